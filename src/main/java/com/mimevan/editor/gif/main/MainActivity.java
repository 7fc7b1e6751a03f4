/*
 * Hosts the app's main menu screen: three conversion buttons, a camera button, a toolbar with
 * output and settings items plus a VIP-dependent item, and an ad area. onCreate wires these in a
 * fixed order: the splash screen before super.onCreate, the VIP-based ad gate before any ad setup,
 * then the lazily built binding, listeners, a lifecycle-bound dialog manager, banner, app-open and
 * interstitial ads, a data-binding job, back handling and a delayed billing guide. Taps on the
 * conversion buttons pass through a permission request to ClickDispatcher, which reaches the view
 * model through getViewModel. The billing guide runnable is kept in a field so the same instance
 * can be posted in onCreate and cancelled when the window loses focus.
 */
package com.mimevan.editor.gif.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.library.ad.AdHost;
import com.library.ad.admob.AdmobOpenAd;
import com.mimevan.editor.gif.widgets.MainButtonView;
import com.mimevan.gif.R;

import ad.core.AdConfig;

import app.ads.AdDayClicksController;
import app.ads.BannerAdLoader;
import app.ads.MainAdConfig;
import app.ads.MainInterstitialPreloader;
import app.ads.PickerBannerConfig;
import app.ads.PickerBannerLogAction;
import app.base.AppUtils;
import app.billing.Billing;
import app.billing.DetachListenerCallback;
import app.billing.VipCheckCallback;
import app.billing.VipCheckRunnable;
import app.billing.VipIconHolder;
import app.editor.main.BackPressCallback;
import app.editor.main.BindDataJob;
import app.editor.main.BillingGuideTask;
import app.editor.main.LaunchDelayCheck;
import app.editor.main.MainVM;
import app.editor.main.OutputMenuItemListener;
import app.editor.main.RecordVideoClickListener;
import app.editor.main.RemoveAdsClickListener;
import app.editor.main.SettingsMenuItemListener;
import app.extensions.ExtensionsKt;
import app.extensions.MainHandlers;
import app.extensions.PermissionUtils;
import app.gif.base.PortraitActivity;
import app.gif.binding.MainMenuBinding;
import app.gif.analytics.FirebaseConfig;
import app.hooks.ResumeHook;
import app.hooks.StartupHook;
import app.rating.CoroutineUtils;
import app.remoteconfig.RemoteConfigDefaults;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MainActivity extends PortraitActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Inflation runs on the first getBinding call, which is setContentView's argument in onCreate.
     * Each required view is looked up in turn, and i2 tracks the id being checked so the exception
     * names the first one missing.
     */
    public final Lazy binding$delegate = CoroutineUtils.lazy(new Function0<MainMenuBinding>() {
        @Override
        public MainMenuBinding invoke() {
            View inflate = MainActivity.this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
            int i2 = R.id.ad_container;

            FrameLayout adContainer = (FrameLayout) inflate.findViewById(R.id.ad_container);
            if (adContainer != null) {
                i2 = R.id.camera2gif;

                MainButtonView camera2gif = (MainButtonView) inflate.findViewById(R.id.camera2gif);
                if (camera2gif != null) {
                    i2 = R.id.compress_gif;

                    MainButtonView compressButton = (MainButtonView) inflate.findViewById(R.id.compress_gif);
                    if (compressButton != null) {
                        i2 = R.id.image2gif;

                        MainButtonView image2gif = (MainButtonView) inflate.findViewById(R.id.image2gif);
                        if (image2gif != null) {
                            i2 = R.id.title_container;

                            LinearLayout titleContainer = (LinearLayout) inflate.findViewById(R.id.title_container);
                            if (titleContainer != null) {
                                i2 = R.id.toolbar;

                                Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    i2 = R.id.video2gif;

                                    MainButtonView video2gif = (MainButtonView) inflate.findViewById(R.id.video2gif);
                                    if (video2gif != null) {
                                        return new MainMenuBinding((ConstraintLayout) inflate, adContainer, camera2gif, compressButton, image2gif, titleContainer, toolbar, video2gif);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns i2 into a readable
            // resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    });
    public final Lazy viewModel$delegate;
    public final Runnable guideRunnable;

    /**
     * Static accessor used by ClickDispatcher. The first call creates MainVM through
     * ViewModelLazy, and later calls return the same instance.
     */
    public static final MainVM getViewModel(MainActivity activity) {
        return (MainVM) activity.viewModel$delegate.getValue();
    }

    public final MainMenuBinding getBinding() {
        return (MainMenuBinding) this.binding$delegate.getValue();
    }

    public MainActivity() {
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // The view model comes from this activity's ViewModelStore and default factory, both
        // fetched only on first access, so constructing the activity touches neither.
        this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainVM.class), new ViewModelStoreProvider(this), factoryProvider);
        this.guideRunnable = new BillingGuideTask(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        StartupHook.onCreate(this);
        long startTime = System.currentTimeMillis();
        // Installed before super.onCreate and setContentView, as the SplashScreen library
        // requires. LaunchDelayCheck receives the start time and this activity and serves as the
        // keep-on-screen condition.
        SplashScreen splashDelegate = SplashScreen.installSplashScreen(this);
        LaunchDelayCheck launchDelayCheck = new LaunchDelayCheck(startTime, this);
        splashDelegate.setKeepOnScreenCondition(launchDelayCheck);


        super.onCreate(bundle);
        AppUtils.isDebuggable();

        ForbiddenAdCheck forbiddenAd = ForbiddenAdCheck.INSTANCE;
        // Set before any ad code below, so the open-ad check further down already sees the VIP
        // gate.
        AdConfig.initCondition = forbiddenAd;


        AdHost adHost = AdHost.INSTANCE;
        // Comparing with the current host keeps a repeated call on the same instance from adding
        // the lifecycle observer twice; a new activity instance replaces the host and registers
        // itself.
        if (!Intrinsics.areEqual(AdHost.host, this)) {
            AdHost.host = this;
            getLifecycle().addObserver(adHost);
        }


        setContentView(getBinding().getRoot());


        MainMenuBinding viewBinding = getBinding();
        viewBinding.compressGif.setOnClickListener(this);
        viewBinding.video2gif.setOnClickListener(this);
        viewBinding.image2gif.setOnClickListener(this);
        TextView camera2gif = viewBinding.camera2gif;
        camera2gif.setOnClickListener(new RecordVideoClickListener(this));

        Toolbar toolbar = viewBinding.toolbar;
        // The output item must stay the first one added, because MainDialogManager.showGuides
        // finds its view through getMenu().getItem(0).
        MenuItem item = toolbar.getMenu().add(R.string.output);
        item.setIcon(R.drawable.ic_folder_special_24);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps both items as toolbar icons rather than
        // in the overflow menu.
        item.setShowAsAction(2);
        item.setOnMenuItemClickListener(new OutputMenuItemListener(this));
        MenuItem item2 = toolbar.getMenu().add(R.string.settings);
        item2.setIcon(R.drawable.ic_settings_24);
        item2.setShowAsAction(2);
        item2.setOnMenuItemClickListener(new SettingsMenuItemListener(this));
        VipIconHolder vipIconHolder = new VipIconHolder();
        RemoveAdsClickListener removeAdsClickListener = new RemoveAdsClickListener(this);
        // Posting defers the VIP item setup until the toolbar's queue runs, using the VIP state
        // read now. The runnable and the callback below receive the same holder and remove-ads
        // listener.
        toolbar.post(new VipCheckRunnable(Billing.INSTANCE.isVip(), toolbar, vipIconHolder, removeAdsClickListener));
        VipCheckCallback vipCheckCallback = new VipCheckCallback(vipIconHolder, toolbar, removeAdsClickListener);
        // Billing.vipListeners is static, so this callback stays reachable after the activity ends
        // unless it is removed; the attach-state listener receives the same callback object.
        Billing.vipListeners.add(vipCheckCallback);
        toolbar.addOnAttachStateChangeListener(new DetachListenerCallback(vipCheckCallback));





        MainDialogManager mainDialogManager = new MainDialogManager(this);
        // Registered here so it sees this activity's ON_RESUME events and can unregister itself on
        // ON_DESTROY.
        getLifecycle().addObserver(mainDialogManager);
        MainAdConfig mainAdConfig = MainAdConfig.INSTANCE;
        FrameLayout adContainer = viewBinding.adContainer;
        // The banner loader runs once per onCreate and targets the ad container from the binding.
        new BannerAdLoader(adContainer).invoke();


        AdmobOpenAd.Companion companion = AdmobOpenAd.Companion;
        Drawable drawable = CoroutineUtils.getDrawable(R.drawable.bg_splash);
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        String adConfig = FirebaseRemoteConfig.getInstance().getString("ad_am_app_open");
        Class[] clsArr = new Class[0];
        // The open ad is set up at most once per process: only when initCondition reports no VIP
        // and no AdmobOpenAd instance exists yet.
        if (!AdConfig.initCondition.invoke().booleanValue() && AdmobOpenAd.instance == null) {
            JSONObject jSONObject = null;
            try {
                // Any parse failure, including a blank config string, leaves jSONObject null and
                // skips the open ad entirely.
                jSONObject = new JSONObject(adConfig);
            } catch (Exception e2) {
                AppUtils.isDebuggable();
            }
            if (jSONObject != null) {
                boolean enabled;
                // Debuggable builds force the open ad off; otherwise a missing "enable" key falls
                // back to AppUtils.isDebuggable().
                if (AppUtils.isDebuggable()) {
                    AdmobOpenAd.Companion companion2 = AdmobOpenAd.Companion;
                    enabled = false;
                } else {
                    enabled = jSONObject.optBoolean("enable", AppUtils.isDebuggable());
                }
                if (enabled) {
                    String unitId = AppUtils.isDebuggable() ? "ca-app-pub-3940256099942544/3419835294" : jSONObject.optString("unitId");
                    // A blank unit id leaves the open ad off even when it is enabled.
                    if (!StringsKt.isBlank(unitId)) {
                        int optInt = jSONObject.optInt("intervalMinute", 0);
                        int optInt2 = jSONObject.optInt("cacheMinute", 60);
                        ExtensionsKt.logDebug("AdmobOpenAd", "unitId=" + unitId + " cacheTime=" + optInt2);
                        // Minutes become milliseconds: intervalMinute 5 gives 300000 ms, a missing
                        // intervalMinute gives 0, and the default cacheMinute 60 gives 3600000 ms.
                        // The ad registers app-wide lifecycle callbacks and is stored as the
                        // single instance checked above.
                        AdmobOpenAd admobOpenAd = new AdmobOpenAd(drawable, unitId, optInt * 60 * 1000L, 1000L * (optInt2 * 60), clsArr);
                        AppUtils.getApp().registerActivityLifecycleCallbacks(admobOpenAd);
                        AdmobOpenAd.instance = admobOpenAd;
                    }
                }
            }
        }


        MainInterstitialPreloader.INSTANCE.invoke();


        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated(new BindDataJob(null));
        // Counter shared with BackPressCallback, starting at 0. Registering with this as the owner
        // ties the callback to this activity's lifecycle.
        Ref.IntRef objectRef = new Ref.IntRef();
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(objectRef, this));
        Intent intent = getIntent();
        // Only launches marked as not user-initiated skip the guide; an intent without the extra
        // counts as a user launch.
        boolean booleanExtra = intent.getBooleanExtra("key_is_user_launch", true);
        if (booleanExtra) {
            // Runs the billing guide after 300 ms unless onWindowFocusChanged removes it first.
            MainHandlers.postDelayed(this.guideRunnable, 300L, null, 4);
        } else {
            ExtensionsKt.logDebug("BillingGuide", "\u7528\u6237\u5f15\u5bfcBilling\u4e0d\u6ee1\u8db3\u6761\u4ef6\uff1a\u4e0d\u662f\u7528\u6237\u70b9\u51fbAppIcon\u542f\u52a8");
        }
    }

    @Override
    public void onResume() {
        ResumeHook.onResume(this);
        super.onResume();
        AdDayClicksController adDayClicksController = AdDayClicksController.INSTANCE;
        // Closes the screen when the app's Firebase id appears in the blacklist, compared without
        // regard to case. The blank check matters because an empty id would be found inside any
        // blacklist string.
        if (!StringsKt.isBlank(FirebaseConfig.getFirebaseAppId()) && StringsKt.contains(AdDayClicksController.blackList, FirebaseConfig.getFirebaseAppId(), true)) {
            finish();
        }
        PickerBannerConfig pickerBannerConfig = PickerBannerConfig.INSTANCE;
        PickerBannerLogAction.INSTANCE.invoke();
    }

    @Override
    public void onClick(View view) {
        // The click is handled only through requestPermissions, which receives a ClickDispatcher
        // for the tapped view to run.
        PermissionUtils.requestPermissions(this, false, new ClickDispatcher(view, this), 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus inside the 300 ms delay, for example to a dialog or another app, cancels
        // the pending billing guide; regaining focus does not post it again.
        if (!hasFocus) {
            MainHandlers.removeCallbacks(this.guideRunnable, null, 2);
        }
    }


}
