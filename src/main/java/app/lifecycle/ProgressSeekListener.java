/*
 * SeekBar listener with empty bodies for all three callbacks; subclasses override only those they
 * need.
 */
package app.lifecycle;

import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
	
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	
	}
}
