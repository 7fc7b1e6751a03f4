/*
 * Counts ad clicks per day and decides whether more ads may be clicked today. The static block
 * reads the fun_ads_controller Remote Config JSON for report thresholds, a daily click cap and a
 * black list. On a bad value, release builds fall back to defaults and debuggable builds rethrow.
 * Each onAdClick updates the stored "<timestamp>,<clicks>" pair, and once the count reaches the
 * cap it calls reportDayClicks, which logs an analytics event only when no event was already
 * reported on the same day. isUnderDailyLimit reads the same pair to compare today's count with
 * the cap.
 */
package app.ads;

import android.os.Bundle;

import ad.base.AdEventListener;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.extensions.PreferenceDelegate;
import app.gif.analytics.Analytics;
import app.gif.analytics.FirebaseConfig;
import app.rating.CoroutineUtils;
import app.remoteconfig.RemoteConfigDefaults;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AdDayClicksController implements AdEventListener {
    /**
     * Property references passed as the key to the preference delegates; index 0 always goes with
     * dayClicksState and index 1 with reportedTimeState.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public static final AdDayClicksController INSTANCE = new AdDayClicksController();
    /**
     * Value of black_list from the config, or an empty string when it is absent or the JSON fails
     * to parse in a release build.
     */
    public static final String blackList;
    // Stored as "<timestamp>,<clicks>"
    public static final PreferenceDelegate dayClicksState = new PreferenceDelegate(System.currentTimeMillis() + ",0", "ads");
    public static final String controllerConfig;
    /**
     * Daily cap: isUnderDailyLimit returns false, and onAdClick starts reporting, once today's
     * count reaches it; 10 when the config omits it or fails to parse in a release build.
     */
    public static final int maxDailyClicks;
    /**
     * Time passed to the last reportDayClicks call that logged an event; it starts at 0 until the
     * first event is logged.
     */
    public static final PreferenceDelegate reportedTimeState = new PreferenceDelegate(0L, "ads");
    /**
     * Click counts that can trigger a report, in the order given by config; the default is [5, 8,
     * 10].
     */
    public static final List<Integer> reportThresholds;

    static {
        KProperty<Object>[] kPropertyArr = new KProperty[2];
        MutablePropertyReference1Impl propertyReference1Impl = new MutablePropertyReference1Impl(AdDayClicksController.class, "adDayClicks", "getAdDayClicks()Ljava/lang/String;", 0);
        kPropertyArr[0] = propertyReference1Impl;
        MutablePropertyReference1Impl propertyReference1Impl2 = new MutablePropertyReference1Impl(AdDayClicksController.class, "adDayClicksReportedTime", "getAdDayClicksReportedTime()J", 0);
        kPropertyArr[1] = propertyReference1Impl2;
        delegatedProperties = kPropertyArr;
        // Touching the defaults holder makes sure the Remote Config defaults are registered first
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        String string = FirebaseRemoteConfig.getInstance().getString("fun_ads_controller");
        controllerConfig = string;
        List list = null;
        try {
            // getString throws when day_clicks_report is missing, and parseInt throws on any piece
            // that is not a number, for example "5, x" or an empty string, so every bad value
            // lands in the catch below.
            String string2 = new JSONObject(string).getString("day_clicks_report");
            List split$default = string2 != null ? StringsKt.split(string2, new String[]{","}, false, 0) : null;
            if (!(split$default == null || split$default.isEmpty())) {
                list = new ArrayList(CoroutineUtils.collectionSizeOrDefault(split$default, 10));
                Iterator it = split$default.iterator();
                while (it.hasNext()) {
                    // Each piece is trimmed first, so "5, 8, 10" gives [5, 8, 10].
                    list.add(Integer.parseInt(StringsKt.trim((CharSequence) it.next()).toString()));
                }
            }
        } catch (Exception e2) {
            // Debuggable builds surface the config error; release builds fall back to the default
            // thresholds below.
            if (AppUtils.isDebuggable()) {
                throw rethrowUnchecked(e2);
            }
            list = null;
        }
        if (list == null) {
            list = (List) ArraysKt.toCollection(new Integer[]{5, 8, 10}, new ArrayList());
        }
        reportThresholds = list;
        Integer num = null;
        try {
            // optInt returns 10 when day_max_clicks is missing or not numeric, so only JSON that
            // cannot be parsed reaches the catch.
            num = Integer.valueOf(new JSONObject(controllerConfig).optInt("day_max_clicks", 10));
        } catch (Exception e3) {
            if (AppUtils.isDebuggable()) {
                throw rethrowUnchecked(e3);
            }
        }
        maxDailyClicks = num != null ? num.intValue() : 10;
        String str = null;
        try {
            // optString gives an empty string when black_list is missing.
            str = new JSONObject(controllerConfig).optString("black_list");
        } catch (Exception e4) {
            if (AppUtils.isDebuggable()) {
                throw rethrowUnchecked(e4);
            }
        }
        blackList = str == null ? "" : str;
    }

    @Override
    public void onAdShown(String str) {
    }

    @Override
    public void onAdClosed(String str) {
    }

    public final boolean isUnderDailyLimit() {
        Integer num;
        try {
            KProperty<Object>[] kPropertyArr = delegatedProperties;
            // A stored value without a comma makes get(1) throw, which the catch turns into a
            // count of 0 in release builds.
            List split$default = StringsKt.split((String) dayClicksState.getValue(kPropertyArr[0]), new String[]{","}, false, 0);
            String str = (String) split$default.get(0);
            String str2 = (String) split$default.get(1);
            // A count stored on an earlier day no longer applies and is treated as 0.
            if (CoroutineUtils.isSameDay(Long.parseLong(str), System.currentTimeMillis())) {
                num = Integer.valueOf(Integer.parseInt(str2));
            } else {
                num = null;
            }
        } catch (Exception e2) {
            if (AppUtils.isDebuggable()) {
                throw e2;
            }
            num = null;
        }
        // Example: a stored count of 10 today with the default cap of 10 gives 10 < 10, so false;
        // a count of 9 gives true.
        return (num != null ? num.intValue() : 0) < maxDailyClicks;
    }

    /**
     * Logs the day-clicks event for click count i at time j. Returns Unit.INSTANCE, or null when a
     * release build swallows an exception.
     */
    public final Unit reportDayClicks(long j, int i) {
        Unit unit = null;
        try {
            // Skipped entirely when an event was already reported on the same day as j.
            if (!CoroutineUtils.isSameDay(j, ((Number) reportedTimeState.getValue(delegatedProperties[1])).longValue())) {
                // Walking the thresholds backwards picks the last one in config order that i
                // reaches: with [5, 8, 10] and i = 9 it checks 10, then matches 8, giving
                // ad_day_clicks_8.
                Iterator it = CollectionsKt.reversed(reportThresholds).iterator();
                Object obj;
                // Find the first threshold that the click count has reached
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (i >= ((Number) obj).intValue()) {
                        break;
                    }
                }
                Integer num = (Integer) obj;
                // When no threshold is reached, nothing is logged and the reported time stays
                // unchanged, so a later call on the same day can still report.
                if (num != null) {
                    String eventName = "ad_day_clicks_" + num.intValue();
                    ExtensionsKt.logDebug("AdDayClicks", "report " + eventName + " times=" + i + " appId=" + FirebaseConfig.getFirebaseAppId());
                    // Recording j here makes any further call on the same day stop at the check
                    // above.
                    reportedTimeState.setValue(delegatedProperties[1], Long.valueOf(j));
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", i);
                    bundle.putString("id", FirebaseConfig.getFirebaseAppId());
                    Analytics.logEvent(eventName, bundle);
                }
            }
            unit = Unit.INSTANCE;
        } catch (Exception e2) {
            if (AppUtils.isDebuggable()) {
                throw e2;
            }
        }
        return unit;
    }

    /**
     * Counts one click by continuing today's count or restarting at 1 on a new day, then stores
     * the current time with the new count. Example: stored "<today>,9" becomes "<now>,10", which
     * meets the default cap of 10 and calls reportDayClicks; with the default thresholds that call
     * logs ad_day_clicks_10.
     */
    @Override
    public void onAdClick(String str) {
        try {
            KProperty<Object>[] kPropertyArr = delegatedProperties;
            int i = 1;
            List split$default = StringsKt.split((String) dayClicksState.getValue(kPropertyArr[0]), new String[]{","}, false, 0);
            String str2 = (String) split$default.get(0);
            String str3 = (String) split$default.get(1);
            long currentTimeMillis = System.currentTimeMillis();
            if (CoroutineUtils.isSameDay(Long.parseLong(str2), currentTimeMillis)) {
                i = 1 + Integer.parseInt(str3);
            }
            // The timestamp is refreshed on every click, so the day check always compares against
            // the latest click.
            dayClicksState.setValue(kPropertyArr[0], currentTimeMillis + "," + i);
            ExtensionsKt.logDebug("AdDayClicks", "oldTimes=" + str3 + " newTimes=" + i);
            // Below the cap nothing is reported, so with a cap of 10 a count of 9 logs no event
            // even though it passes the thresholds 5 and 8.
            if (i >= maxDailyClicks) {
                reportDayClicks(currentTimeMillis, i);
            }
        } catch (Exception e2) {
            if (AppUtils.isDebuggable()) {
                throw e2;
            }
        }
    }

    // Rethrows a checked exception from the static initializer without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
