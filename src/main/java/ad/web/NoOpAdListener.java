/*
 * Implements every AdListener callback as an empty final method, so an instance ignores all ad
 * events and subclasses cannot override them.
 */
package ad.web;

public class NoOpAdListener implements AdListener {
    @Override
    public final void onAdLoaded(String adId) {
    }
    @Override
    public final void onAdShown(String adId) {
    }
    @Override
    public final void onAdFinished(String adId) {
    }
    @Override
    public final void onError(ErrorType errorType, String adId) {
    }
    @Override
    public final void onProgress(String adId, int position, int duration, boolean watchedToEnd) {
    }
    @Override
    public final void onStateChanged(String adId, boolean isReady) {
    }
    @Override
    public final void onClosed() {
    }
}
