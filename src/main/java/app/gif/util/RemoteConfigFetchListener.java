/*
 * Handles completion of a Firebase Remote Config task. Only when the task succeeded and the build
 * is debuggable, it copies each config value as a string into an ordered map. It converts that map
 * to JSON and writes it to remoteConfig.json in the app's external "config" files directory,
 * replacing the previous dump. Otherwise it does nothing. Any throwable raised on the way, checked
 * ones included, is rethrown unchanged.
 */
package app.gif.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class RemoteConfigFetchListener implements OnCompleteListener {

    /**
     * The client whose values are read; getAll is called at completion, so the dump shows the
     * values the client holds at that moment.
     */
    public final /* synthetic */ FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfigClient) {
        this.remoteConfig = remoteConfigClient;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        try {
            FirebaseRemoteConfig $remoteConfig = this.remoteConfig;
            Intrinsics.checkNotNullParameter($remoteConfig, "$remoteConfig");
            Intrinsics.checkNotNullParameter(task, "it");
            // Both conditions are required: a failed fetch writes nothing, and non-debuggable
            // builds skip the dump entirely.
            if (task.isSuccessful() && AppUtils.isDebuggable()) {
                ExtensionsKt.logDebug("RemoteConfig", "拉取远程配置成功");
                // LinkedHashMap keeps the order returned by getAll, so the JSON keys appear in
                // that order.
                Map remoteConfigMap = new LinkedHashMap();

                Map allConfigValue = $remoteConfig.getAll();
                Intrinsics.checkNotNullExpressionValue(allConfigValue, "all");
                ArrayList arrayList = new ArrayList(allConfigValue.size());
                for (Map.Entry entry : (Set<Map.Entry>) allConfigValue.entrySet()) {
                    String key2 = (String) entry.getKey();
                    // Every value goes through asString, so numbers and booleans are stored as
                    // strings, for example true as "true".
                    remoteConfigMap.put(key2, ((FirebaseRemoteConfigValue) entry.getValue()).asString());
                    arrayList.add(Unit.INSTANCE);
                }

                JSONObject json;
                try {
                    json = new JSONObject(remoteConfigMap);
                } catch (Exception e) {
                    if (AppUtils.isDebuggable()) {
                        throw e;
                    }
                    json = null;
                }
                if (json != null) {
                    ExtensionsKt.logDebug("RemoteConfig", "把远程配置写入到本地：" + json);
                    // If external storage is unavailable, getExternalFilesDir returns null and
                    // opening the stream below throws, which propagates out of onComplete.
                    File file = new File(AppUtils.getApp().getExternalFilesDir("config"), "remoteConfig.json");
                    String jSONObject = json.toString();
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "json.toString()");
                    Charset charset = Charsets.UTF_8;
                    Intrinsics.checkNotNullParameter(file, "<this>");
                    Intrinsics.checkNotNullParameter(jSONObject, "text");
                    Intrinsics.checkNotNullParameter(charset, "charset");
                    byte[] bytes = jSONObject.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    Intrinsics.checkNotNullParameter(file, "<this>");
                    Intrinsics.checkNotNullParameter(bytes, "array");
                    // FileOutputStream truncates an existing file, so each successful dump fully
                    // replaces the last one.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(bytes);
                    } catch (Throwable e) {
                        // The stream is closed with the write failure attached before rethrowing;
                        // the success path closes it with no cause.
                        CoroutineUtils.closeFinally(fileOutputStream, e);
                        throw e;
                    }
                    CoroutineUtils.closeFinally(fileOutputStream, null);
                }
            }
        } catch (Throwable thrown) {
            // Rethrown without wrapping, so a checked IOException escapes although onComplete
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    // 不包装地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
