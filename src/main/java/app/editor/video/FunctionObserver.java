package app.editor.video;

import androidx.lifecycle.Observer;

/**
 * Adapts a one-argument function to the observer interface, forwarding each value unchanged.
 */
public final class FunctionObserver implements Observer {
    public final kotlin.jvm.functions.Function1 handler;

    public FunctionObserver(kotlin.jvm.functions.Function1 handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object p1) {
        this.handler.invoke(p1);
    }
}
