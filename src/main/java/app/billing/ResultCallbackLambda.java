/*
 * Adapts a (result code, Intent) callback into a string callback: it reads the "key_result" extra
 * from the Intent and passes it on.
 */
package app.billing;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackLambda extends Lambda implements Function2 {
    public final Function1<String, Unit> $callback;

    public ResultCallbackLambda(Function1<? super String, Unit> callback) {
        super(2);
        this.$callback = (Function1<String, Unit>) callback;
    }

    @Override
    public Object invoke(Object intValue, Object objectObj) {
        int result = ((Number) intValue).intValue();
        Intent intent = (Intent) objectObj;
        // If there is no callback, nothing is read and the call still returns Unit.
        if (this.$callback != null) {
            // A null Intent or a missing extra both end up as "None", so the callback never
            // receives null.
            String stringExtra = intent != null ? intent.getStringExtra("key_result") : null;
            if (stringExtra == null) {
                stringExtra = "None";
            }
            this.$callback.invoke(stringExtra);
        }
        return Unit.INSTANCE;
    }
}
