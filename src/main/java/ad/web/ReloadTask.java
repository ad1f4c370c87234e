/*
 * Runnable that, when run, passes its stored URL to the cache listener's onAdStarted;
 * AdCacheCleaner.listener must be set first.
 */
package ad.web;

public final class ReloadTask implements Runnable
{
    public final String webUrl;

    public ReloadTask(final String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public final void run() {
        ((CacheEventHandler) AdCacheCleaner.listener).onAdStarted(this.webUrl);
    }
}
