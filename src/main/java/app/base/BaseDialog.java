/*
 * Base dialog laid out at full screen width, centred, wrapped in height, with a dimmed translucent
 * window. It ignores touches outside and registers itself as its own dismiss listener on each
 * show.
 */
package app.base;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.mimevan.gif.R;

import app.rating.RateGuideDialog;
import app.extensions.ExtensionsKt;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener
{
	public BaseDialog(Context context, int themeResId, int defaultsMask)
	{
		// Bit 2 of defaultsMask replaces themeResId with Custom_Dialog.
		super(context, (defaultsMask & 2) != 0 ? R.style.Custom_Dialog : themeResId);
		int horizontalMargin = 0;
		int w = ExtensionsKt.getScreenWidth() - horizontalMargin;
		Window wind = getWindow();
		if (wind != null)
		{
			wind.setLayout(w, -2);
			wind.setGravity(17);
			wind.setFormat(-3);
			wind.setWindowAnimations(android.R.style.Animation_Dialog);
			wind.setDimAmount(0.6f);
		}
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back never closes the dialog; it assumes a RateGuideDialog and starts its shake unless
		// that is already running.
		RateGuideDialog dialog = (RateGuideDialog) this;
		if (!((Animator) dialog.shakeAnimator.getValue()).isRunning()) ((Animator) dialog.shakeAnimator.getValue()).start();
	}
	
	@Override
	public void show()
	{
		super.show();
		setOnDismissListener(this);
	}
	
}
