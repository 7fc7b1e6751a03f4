/*
 * Lifecycle observer that runs the given block when its lifecycle emits ON_DESTROY and ignores
 * every other event. It does not remove itself.
 */
package app.extensions;

public final class BlockDestroyObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final kotlin.jvm.functions.Function0 block;

    public BlockDestroyObserver(kotlin.jvm.functions.Function0 block) {
        this.block = block;
    }

    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            block.invoke();
        }
    }
}
