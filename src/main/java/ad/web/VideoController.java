/*
 * Declares the playback, seeking, link, dismissal and error-reporting operations of a video ad
 * controller.
 */
package ad.web;

public interface VideoController {

    void onProgressTick();
    void resume();
    void play();
    void dismissWithUrl(String finishUrl);
    void pause2();
    void replay();
    void skipToEnd();
    void reportError(ErrorType errorType);
    void openLink(String link);
    int getVideoDuration();
}
