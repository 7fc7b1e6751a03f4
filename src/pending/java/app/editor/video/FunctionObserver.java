/*
 * Adapts a function to the f0 interface: each value passed to a goes to handler.invoke, and its
 * result is dropped.
 */
package app.editor.video;

import d.o.f0;

public final class FunctionObserver implements f0 {
    public final g.q.b.l handler;

    public FunctionObserver(g.q.b.l handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void a(Object p1) {
        this.handler.invoke(p1);
    }
}
