/*
 * A shared one-argument function, kept in instance, that answers a caught exception with the
 * failure toast; super(1) gives its arity.
 */
package app.editor.video;

import app.extensions.ExtensionsKt;

import kotlin.jvm.internal.Lambda;

public final class SafeErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final SafeErrorHandler instance = new SafeErrorHandler();

    public SafeErrorHandler() {
        super(1);
    }

    /**
     * Shows the operation failure toast for the caught exception.
     */
    @Override
    public Object invoke(Object exception) {
        // An argument that is not an Exception fails this cast, and null fails this check, in both
        // cases before any toast.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Exception) exception, "$this$safe");
        ExtensionsKt.showOperationFailureToast();
        return kotlin.Unit.INSTANCE;
    }
}
