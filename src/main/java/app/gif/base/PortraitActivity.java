/*
 * Base activity that locks the screen to portrait.
 */
package app.gif.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.base.BaseActivity;

public abstract class PortraitActivity extends BaseActivity {
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        // The request is made before super.onCreate so that portrait is already set before the
        // base class setup runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
    }
}
