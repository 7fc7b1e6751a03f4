package app.editor.video;

import app.extensions.ExtensionsKt;

import g.q.c.m;

/**
 * A stateless error handler shared as a single instance. Every caught exception produces the same
 * failure toast and no detail.
 */
public final class SafeErrorHandler extends m implements g.q.b.l {
    public static final SafeErrorHandler instance = new SafeErrorHandler();

    public SafeErrorHandler() {
        super(1);
    }

    /**
     * Shows the operation failure toast for the caught exception.
     */
    @Override
    public Object invoke(Object exception) {
        g.q.c.l.e((Exception) exception, "$this$safe");
        ExtensionsKt.showOperationFailureToast();
        return g.k_2.a;
    }
}
