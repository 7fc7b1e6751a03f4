/*
 * Shows the billing_details_content string resource, rendered as HTML, in the details TextView.
 */
package com.mimevan.billing;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mimevan.gif.R;

import f.b.c.g_2;

/**
 * 计费消息细节
 */
public final class BillingDetailsActivity extends g_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_details);
        // On API 24 and above, the two-argument fromHtml is used in legacy mode; older releases
        // only have the deprecated one-argument form.
        String content = getString(R.string.billing_details_content);
        ((TextView) findViewById(R.id.details_content)).setText(Build.VERSION.SDK_INT >= 24 ?
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(content));
    }
}
