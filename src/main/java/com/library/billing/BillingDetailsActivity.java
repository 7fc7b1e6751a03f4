/*
 * Shows a static details page. A toolbar with a mirrored back arrow, whose click listener is given
 * this activity, sits above a text view filled from a string resource parsed as HTML.
 */
package com.library.billing;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.billing.FinishDetailsClickListener;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;
import com.mimevan.gif.R;

import androidx.appcompat.app.AppCompatActivity;

public final class BillingDetailsActivity extends AppCompatActivity {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ExtensionsKt.setStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new FinishDetailsClickListener(this));
        Drawable navigationIcon = CoroutineUtils.getDrawable(R.drawable.ic_arrow_back_white_24dp);
        navigationIcon.setAutoMirrored(true);
        toolbar.setNavigationIcon(navigationIcon);
        // API 24 and above use the flags overload with 0, the legacy mode, and older versions use
        // the single-argument form. Both parse the string's HTML markup into styled text.
        String content = getString(R.string.billing_details_content);
        ((TextView) findViewById(R.id.details_content))
                .setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(content, 0) : Html.fromHtml(content));
    }
}
