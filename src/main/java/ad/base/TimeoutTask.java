/*
 * Fails its loader when the timeout delay elapses. timedOut is set first, so fail logs it and a
 * later success reports it.
 */
package ad.base;

public final class TimeoutTask implements Runnable {
    public final BaseAdLoader loader;

    public TimeoutTask(BaseAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        //广告请求超时
        loader.timedOut = true;
        loader.fail("local_timeout", null);
    }
}
