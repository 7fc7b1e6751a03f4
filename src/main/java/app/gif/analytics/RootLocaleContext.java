/*
 * Factory that builds an application context whose configuration uses Locale.ROOT, so resources
 * resolved through that context do not follow the device language.
 */
package app.gif.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import app.base.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class RootLocaleContext extends Lambda implements Function0 {
    public static final RootLocaleContext INSTANCE = new RootLocaleContext();

    public RootLocaleContext() {
        super(0);
    }

    // Application context configured with the root locale.
    @Override
    public Object invoke() {
        Locale locale = Locale.ROOT;
        Configuration config = new Configuration();
        // API 24 and newer accept a LocaleList; older releases have only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        Context context = AppUtils.getApp().createConfigurationContext(config);
        return context;
    }
}
