/*
 * A billing screen that lists BillingManager's purchases, records the outcome of the callback e
 * and returns it to the caller. A style of 0 or 1, taken from saved state or the launching intent,
 * picks a back arrow or a close icon, and style 1 also gives a slide-out-up exit. The list is
 * filled at once when the manager is ready; otherwise a ReadyCallback is registered. A success
 * result posts the lazily built task after 500 ms, and onDestroy removes it.
 */
package com.mimevan.billing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.mimevan.base.os.HandlerHolder;
import com.mimevan.base.util.ExtensionsKt;
import com.mimevan.util.KotlinUtils;

import d.b.a.a.f_2;

import f.b.c.g_2;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/** 计费页面 */
public final class BillingActivity extends g_2 implements d.b.a.a.g_2 {

    /**
     * 伴生
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    public static final BillingActivity.Companion COMPANION = new BillingActivity.Companion(null);

    /**
     * 购买成功后延迟执行的任务
     */
    public final Lazy delayedTask = KotlinUtils.lazy(new DelayedTaskInitializer());

    /** 结果 */
    public String result = "None";

    @Override
    public void e(f_2 billingResult, List<Purchase> list) {
        // Code 0 counts as success and 1 as cancel; every other code, negative ones included, is
        // recorded as Failure.
        switch (billingResult.a) {
            case 0:
                result = "Success";
                String successful = getString(com.mimevan.gif.R.string.operation_success);
                ExtensionsKt.toast(successful, 0, 2);
                // The same lazily built Runnable is posted here and removed in onDestroy, so the
                // removal there matches this post on the shared handler.
                Runnable task = (Runnable) delayedTask.getValue();
                Handler handler = HandlerHolder.getHandler();
                handler.postDelayed(task, 500L);
                break;
            case 1:
                result = "Cancel";
                String canceled = getString(com.mimevan.gif.R.string.operation_canceled);
                ExtensionsKt.toast(canceled, 0, 2);
                break;
            default:
                result = "Failure";
                ExtensionsKt.toastError(0, 1);
                break;
        }
    }

    /** 样式 */
    public int style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Clamps the style to 0..1, so a stored 5 becomes 1 and -3 becomes 0. Saved state is read
        // before the intent, so a recreated activity keeps the style it had.
        style = Math.max(Math.min(savedInstanceState == null ? intent.getIntExtra("key_style", 0) : savedInstanceState.getInt("key_style", 0), 1), 0);
        setContentView(com.mimevan.gif.R.layout.activity_billing);
        ((Toolbar) findViewById(com.mimevan.gif.R.id.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
        Drawable drawable = d.g.b.c.b.i.f_2.M(style == 1 ? com.mimevan.gif.R.drawable.ic_close_24 : com.mimevan.gif.R.drawable.ic_arrow_back_24);
        drawable.setAutoMirrored(true);
        ((Toolbar) findViewById(com.mimevan.gif.R.id.toolbar)).setNavigationIcon(drawable);
        TextView termsView = (TextView) findViewById(com.mimevan.gif.R.id.terms);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; setting it this way replaces the view's existing
        // paint flags rather than adding to them.
        termsView.setPaintFlags(8);
        Drawable gavelDrawable = d.g.b.c.b.i.f_2.M(com.mimevan.gif.R.drawable.ic_gavel);
        int tint = d.g.b.c.b.i.f_2.L(com.mimevan.gif.R.color.colorToolbar);
        gavelDrawable.setTint(tint);
        ExtensionsKt.setBoundsScale(gavelDrawable, 1.0f);
        termsView.setCompoundDrawables(gavelDrawable, null, null, null);
        termsView.setOnClickListener(new TermsClickListener(this));
        TextView emptyOrVipView = (TextView) findViewById(com.mimevan.gif.R.id.empty_or_vip);
        RecyclerView recyclerView = (RecyclerView) findViewById(com.mimevan.gif.R.id.recycler_view);
        BillingManager billingManager = BillingManager.INSTANCE;
        boolean resume = billingManager.isReady();
        if (resume) {
            List<Purchase> VIPPurchase = BillingManager.purchases;
            // An empty purchase list hides the RecyclerView and shows the empty text instead;
            // visibility 8 is View.GONE and 0 is View.VISIBLE.
            if (VIPPurchase.isEmpty()) {
                recyclerView.setVisibility(8);
                emptyOrVipView.setText(getString(com.mimevan.gif.R.string.sku_details_empty));
                emptyOrVipView.setVisibility(0);
            } else {
                emptyOrVipView.setVisibility(8);
                recyclerView.setVisibility(0);
                LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
                layoutManager.y1(1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.f(new PurchaseDecoration());
                recyclerView.setAdapter(new PurchaseAdapter(VIPPurchase));
            }
        } else {
            // When the manager is not ready, both views and this activity are handed to a
            // ReadyCallback registered with the manager instead of being filled now.
            billingManager.whenReady(new ReadyCallback(recyclerView, emptyOrVipView, this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key the intent uses, so onCreate reads either source with one key.
        outState.putInt("key_style", style);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("key_result", result);
        // Result code -1 is Activity.RESULT_OK and is sent for Cancel and Failure too; callers
        // tell outcomes apart only by the key_result extra, which stays None if e never ran.
        setResult(-1, data);
        super.finish();
        // overridePendingTransition takes effect only when called after finish; enter animation 0
        // means none.
        if (style == 1) {
            overridePendingTransition(0, com.mimevan.gif.R.anim.slide_out_up);
        }
    }

    @Override
    public void onDestroy() {
        // getValue builds the task if e never ran, so removeCallbacks always has an instance to
        // match.
        Runnable task = (Runnable) delayedTask.getValue();
        Handler handler = HandlerHolder.getHandler();
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    /** 创建延迟任务 */
    private final class DelayedTaskInitializer extends Lambda implements Function0 {
        DelayedTaskInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PurchaseSuccessRunnable(BillingActivity.this);
        }
    }
}
