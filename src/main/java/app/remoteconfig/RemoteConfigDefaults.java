/*
 * Builds the in-app default value for each Remote Config key listed below and registers them with
 * FirebaseRemoteConfig when the class first initializes. The config classes touch INSTANCE before
 * calling getString, which forces this static block to run first. Each default is a JSON string
 * that its reader parses; for example, AdDayClicksController parses fun_ads_controller for its
 * thresholds, daily cap and black list.
 */
package app.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigDefaults {
    public static final RemoteConfigDefaults INSTANCE = null;
    /**
     * Keys are the Remote Config parameter names that the config classes pass to getString.
     */
    public static final HashMap<String, Object> defaults;

    static {
        HashMap<String, Object> hashMap = new HashMap<>();
        defaults = hashMap;
        hashMap.put("ad_am_app_open", "{\"unitId\":\"ca-app-pub-0000000000000000/0000000000\",\"intervalMinute\":210,\"cacheMinute\":240,\"enable\":false}");
        hashMap.put("ad_app_open", "{\"unitId\":\"YOUR_APP_OPEN_UNIT_ID\", \"type\":\"al\", \"intervalMinute\":210,\"cacheMinute\":240,\"enable\":true}");
        // Matches AdDayClicksController's own fallbacks: thresholds 5, 8 and 10, at most 10 clicks
        // a day and an empty black list.
        hashMap.put("fun_ads_controller", "{\"day_clicks_report\":\"5, 8, 10\",\"day_max_clicks\":10,\"black_list\":\"\"}");
        hashMap.put("ad_main_banner", "[{\"source\":\"al\",\"unitId\":\"YOUR_MAIN_BANNER_UNIT_ID\",\"type\":\"banner\",\"priority\":2,\"enable\":true}]");
        hashMap.put("fun_billing_guide", "{\"animateIcon\":true,\"userGuide\":false,\"guideMaxTimes\":2,\"guideIntervalDays\":1}");
        hashMap.put("ad_main_interstitial", "[{\"source\":\"al\",\"unitId\":\"YOUR_MAIN_INTERSTITIAL_UNIT_ID\",\"type\":\"interstitial\",\"priority\":2,\"enable\":true}]");
        hashMap.put("ad_picker_banner", "[{\"source\":\"al\",\"unitId\":\"YOUR_PICKER_BANNER_UNIT_ID\",\"type\":\"banner\",\"priority\":2,\"enable\":true}]");
        hashMap.put("ad_result_interstitial", "[{\"source\":\"al\",\"unitId\":\"YOUR_RESULT_INTERSTITIAL_UNIT_ID\",\"type\":\"interstitial\",\"priority\":2,\"enable\":true}]");
        hashMap.put("fun_rate_guide", "{\"isLegacyStyle\":true,\"minRateStars\":4,\"delayTime\":0}");
        // The no-argument getInstance is the same Remote Config instance that the config classes
        // read from.
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        HashMap hashMap2 = new HashMap();
        Set<Map.Entry<String, Object>> entrySet = hashMap.entrySet();
        // Only string values are registered: a byte[] is decoded with the platform default
        // charset, and anything else goes through toString, which leaves the current string values
        // unchanged.
        for (Map.Entry next : entrySet) {
            Object value = next.getValue();
            if (value instanceof byte[]) {
                hashMap2.put(next.getKey(), new String((byte[]) value));
            } else {
                hashMap2.put(next.getKey(), value.toString());
            }
        }
        // Register the string defaults with Remote Config
        instance.setDefaultsAsync(hashMap2);
    }
}
