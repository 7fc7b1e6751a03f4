package app.extensions;

/**
 * Lifecycle observer that runs the block once, on ON_DESTROY only.
 */
public final class BlockDestroyObserver implements d.o.s {
    public final g.q.b.a block;

    public BlockDestroyObserver(g.q.b.a block) {
        this.block = block;
    }

    public final void c(d.o.u source, d.o.o.a event) {
        if (event == d.o.o.a.ON_DESTROY) {
            block.d();
        }
    }
}
