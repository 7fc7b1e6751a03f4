/*
 * Adapts a Kotlin one-argument function to ActivityResultCallback for contracts whose result is a
 * Boolean, such as VideoCaptureContract. Each result is cast to Boolean and passed straight to the
 * function.
 */
package app.gif.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// 回调Boolean返回值的接口适配
public final class CallbackAdapter implements androidx.activity.result.ActivityResultCallback {

    public final /* synthetic */ Function1 callback;

    public CallbackAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 function1 = this.callback;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(bool);
    }

}
