/*
 * Callback contract for ad events in a zone: loading, showing, playback start and finish,
 * progress, errors, readiness changes and closing.
 */
package ad.web;

public interface AdListener {
    void onAdLoaded(String zoneId);

    void onAdShown(String zoneId);

    void onAdStarted(String zoneId);

    void onAdFinished(String zoneId);

    void onError(ErrorType reason, String zoneId);

    void onProgress(String zoneId, int position, int duration, boolean mute);

    void onStateChanged(String zoneId, boolean isLoadReady);

    void onClosed();
}
