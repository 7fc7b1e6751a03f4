/*
 * A shared one-argument function that logs an analytics event named Iap_Main_ followed by the
 * string it receives; remove-ads purchases use it as their result callback.
 */
package app.editor.main;

import app.base.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IapLogger extends Lambda implements Function1 {
    public static final IapLogger INSTANCE = new IapLogger();

    public IapLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String result = (String) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        AppUtils.logEvent("Iap_Main_" + result);
        return Unit.INSTANCE;
    }


}
