/*
 * Runs the purchase screen: VIP users see the purchases Billing already holds, or an empty
 * message, and other users get product details loaded in a coroutine. Each purchase update sets a
 * status string and shows a toast, and a success also posts a delayed finish. finish() returns
 * that status as an extra with RESULT_OK. A style of 0 or 1, taken from saved state or the launch
 * intent, picks the navigation icon and, for 1, a slide-up exit.
 */
package com.library.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import app.billing.*;
import app.extensions.ExtensionsKt;
import app.extensions.MainHandlers;
import app.rating.CoroutineUtils;
import com.mimevan.gif.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Shared key for the style, used in both the launch intent extras and the saved instance
     * state.
     */
    private static final String KEY_STYLE = "key_style";
    private static final String KEY_RESULT = "key_result";
    private static final String RESULT_NONE = "None";
    private static final String RESULT_SUCCESS = "Success";
    private static final String RESULT_CANCEL = "Cancel";
    private static final String RESULT_FAILURE = "Failure";

    public static final BillingActivity.Companion Companion = new BillingActivity.Companion(null);
    public int style;
    /**
     * Stays None until a purchase update arrives, so leaving without buying reports None.
     */
    public String resultStatus = RESULT_NONE;
    /**
     * Lazily created runnable that finishes this activity. Because it is one cached instance, the
     * removal in onDestroy matches the runnable posted on success.
     */
    public final kotlin.Lazy delayedFinish;

    public BillingActivity() {
        final class DelayedFinishFactory extends Lambda implements kotlin.jvm.functions.Function0 {
            public DelayedFinishFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new FinishActivityRunnable(BillingActivity.this);
            }
        }
        delayedFinish = ExtensionsKt.lazyValue(new DelayedFinishFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        // For the clamp below, an extra of 5 gives min(5,1)=1 and -3 gives max(-3,0)=0, and a
        // missing key gives 0.
        Intent intent = getIntent();
        // A saved style wins over the launch intent; the value is clamped to 0..1
        style = Math.max(Math.min(savedInstanceState != null
                        ? savedInstanceState.getInt(KEY_STYLE, 0)
                        : intent.getIntExtra(KEY_STYLE, 0), 1),
                0);
        setContentView(R.layout.activity_billing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ExtensionsKt.setStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));
        // Style 1 pairs a close icon with the slide-up exit in finish(), and style 0 uses a back
        // arrow.
        int iconRes = style == 1 ? R.drawable.ic_close_white_24
                : R.drawable.ic_arrow_back_white_24dp;
        Drawable toolbarIcon = androidx.core.content.ContextCompat.getDrawable(this, iconRes);
        // The drawable may be null, and setNavigationIcon then clears the icon. Mirroring flips it
        // in right-to-left layouts.
        if (toolbarIcon != null) {
            toolbarIcon.setAutoMirrored(true);
        }
        toolbar.setNavigationIcon(toolbarIcon);
        TextView terms = (TextView) findViewById(R.id.terms);
        terms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Drawable gavel = CoroutineUtils.getDrawable(R.drawable.ic_gavel);
        int tintColor = CoroutineUtils.getColor(R.color.colorToolbar);
        if (Build.VERSION.SDK_INT >= 26) {
            gavel.setTint(tintColor);
        } else {
            gavel.setTint(tintColor);
        }
        ExtensionsKt.scaleDrawable(gavel, 1.0F);
        // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
        // so sizing must happen before this call.
        terms.setCompoundDrawables(gavel, null, null, null);
        terms.setOnClickListener(new OpenDetailsClickListener(this));
        TextView empty = (TextView) findViewById(R.id.empty_or_vip);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Billing billing = Billing.INSTANCE;
        if (billing.isVip()) {
            List<Purchase> purchases = Billing.purchases;
            if (purchases.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                empty.setText(getString(R.string.sku_details_empty));
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new ItemSpacingDecoration());
                recyclerView.setAdapter(new PurchaseAdapter(purchases));
            }
        } else {
            // Non-VIP users get product details loaded in a coroutine launched with this activity
            // as scope. The loader receives the list and the empty-state text to fill.
            CoroutineUtils.launchInScope(this, new ProductDetailsLoader(recyclerView, empty, this));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the shared runnable from the main handler as the activity is destroyed.
        MainHandlers.removeCallbacks((Runnable) delayedFinish.getValue(), null, 2);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity keeps the same icon and exit animation, since onCreate
        // prefers this value over the intent.
        outState.putInt(KEY_STYLE, style);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Every call to finish() returns RESULT_OK, so callers must read the key_result extra to
        // tell success, cancel, failure and None apart.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, resultStatus);
        setResult(RESULT_OK, intent);
        super.finish();
        // The transition override must follow super.finish() to replace the exit animation.
        if (style == 1) {
            overridePendingTransition(0, R.anim.slide_out_up);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // In Play Billing, code 0 is OK and 1 is a user cancel; every other code counts as a
        // failure.
        switch (result.getResponseCode()) {
            case 0:
                resultStatus = RESULT_SUCCESS;
                ExtensionsKt.showToast(getString(R.string.operation_success), 0);
                // The activity closes 500 ms after a success. If it is destroyed first, onDestroy
                // removes this pending runnable.
                MainHandlers.postDelayed((Runnable) delayedFinish.getValue(), 500L, null, 4);
                break;
            case 1:
                resultStatus = RESULT_CANCEL;
                ExtensionsKt.showToast(getString(R.string.operation_canceled), 0);
                break;
            default:
                resultStatus = RESULT_FAILURE;
                ExtensionsKt.showToast(getString(R.string.operation_failure), 0);
                break;
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
    }
}
