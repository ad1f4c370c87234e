/*
 * Drives a fullscreen video ad: it starts and pauses the player on the UI thread, seeks, opens
 * links, ends the activity, and reports progress and errors to the ad's listener. play starts the
 * player and schedules a ProgressUpdateTask on a new Timer at the holder's interval. It posts a
 * start notification only the first time. onProgressTick reports position and duration in whole
 * seconds, posts one progress event per controller, and then cancels the timer.
 */
package ad.web;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.internal.ads.xo0;

import java.util.Timer;

import jp.maio.sdk.android.AdFullscreenActivity;

public final class VideoAdController implements VideoController
{
    public final AdFullscreenActivity activity;
    public final PlayerControl player;
    public final PlaybackTracker playbackTracker;
    public final ProgressTimerHolder progressTimer;
    public final AdInfo adInfo;
    /**
     * Each flag limits its event to one post per controller, even when resume calls play again.
     */
    public boolean progressEventSent = false;
    public boolean startEventSent = false;

    public VideoAdController(AdFullscreenActivity activity, VideoPlayer player, PlaybackTracker playbackTracker,
                             ProgressTimerHolder progressTimer, AdInfo adInfo) {
        this.activity = activity;
        // The constructor takes a VideoPlayer but stores it as a PlayerControl; several methods
        // cast it back.
        this.player = player;
        this.playbackTracker = playbackTracker;
        this.progressTimer = progressTimer;
        this.adInfo = adInfo;
    }

    @Override
    public final void onProgressTick() {
        // Integer division by 1000 truncates; for example, 15999 becomes 15.
        final int currentPosition = this.player.getCurrentPosition() / 1000;
        final int duration = this.player.getDuration() / 1000;
        ((StatsReporter) this.playbackTracker).reportProgress(currentPosition, duration, ((VideoPlayer) this.player).lastPosition, true);
        if (!this.progressEventSent) {
            this.progressEventSent = true;
            final String adId = this.adInfo.adId;
            final AdListener listener = AdEvents.getListener(adId);
            if (listener != null) {
                MainThread.handler.post(new ProgressEventTask(listener, currentPosition, true, duration, adId));
            }
        }
        // Every call cancels the timer, so another play is needed before more scheduled ticks.
        this.progressTimer.cancelTimer();
    }

    @Override
    public final void resume() {
        this.play();
    }

    @Override
    public final void play() {
        final Activity activity = this.activity;
        // Only an exception thrown while posting to the UI thread reaches this catch; failures
        // inside the posted Runnable are not caught here.
        try {
            activity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public final void run() {
                    ((VideoPlayer) VideoAdController.this.player).start();
                    final ProgressTimerHolder progressTimer = VideoAdController.this.progressTimer;
                    progressTimer.timer = new Timer();
                    // Each play creates a new Timer; the first tick runs at once (delay 0) and
                    // then every intervalMs.
                    progressTimer.timer.schedule(new ProgressUpdateTask(progressTimer), 0L, progressTimer.intervalMs);
                    if (!VideoAdController.this.startEventSent) {
                        VideoAdController.this.startEventSent = true;
                        final String adId = VideoAdController.this.adInfo.adId;
                        final AdListener listener = AdEvents.getListener(adId);
                        if (listener != null) {
                            MainThread.handler.post(new ScriptTask(listener, adId));
                        }
                    }
                }
            });
        }
        catch (Exception ex) {
            xo0.a(ex);
            // The failure is reported to the ad's listener as a VIDEO error, and then the activity
            // is closed.
            AdEvents.onError(ErrorType.VIDEO, this.adInfo.adId);
            activity.finish();
        }
    }

    @Override
    public final void pause2() {
        this.activity.runOnUiThread((Runnable) new Runnable() {
            @Override
            public final void run() {
                ((VideoPlayer) VideoAdController.this.player).pause();
            }
        });
    }

    @Override
    public final void replay() {
        final VideoPlayer videoPlayer = (VideoPlayer) this.player;
        try {
            // Seeks to 0 percent, the start. On failure, the player's own listener gets a VIDEO
            // error and the player's activity closes.
            videoPlayer.seekToPercent(0);
        }
        catch (Exception ex) {
            videoPlayer.listener.onError(ErrorType.VIDEO, videoPlayer.adInfo.adId);
            videoPlayer.activity.finish();
        }
    }

    @Override
    public final void skipToEnd() {
        final VideoPlayer videoPlayer = (VideoPlayer) this.player;
        try {
            // Seeks to 100 percent, the end, with the same failure handling as replay.
            videoPlayer.seekToPercent(100);
        }
        catch (Exception ex) {
            videoPlayer.listener.onError(ErrorType.VIDEO, videoPlayer.adInfo.adId);
            videoPlayer.activity.finish();
        }
    }

    @Override
    public final void openLink(final String s) {
        IntentLauncher.launchUrl(this.activity.getBaseContext(), Uri.parse(s));
        // If launchUrl throws, the click is not reported.
        AdEvents.onAdClicked(this.adInfo.adId);
    }

    @Override
    public final void dismissWithUrl(String finishUrl) {
        // The timer is cancelled before the activity finishes, so no task keeps ticking after it
        // closes.
        this.progressTimer.cancelTimer();
        final AdFullscreenActivity activity = this.activity;
        activity.h.c(finishUrl);
        activity.finish();
    }

    @Override
    public final void reportError(ErrorType errorType) {
        AdEvents.onError(errorType, this.adInfo.adId);
    }

    @Override
    public final int getVideoDuration() {
        final PlayerControl player = this.player;
        try {
            ((VideoPlayer) player).waitUntilPrepared();
        }
        catch (InterruptedException ex) {}
        return player.getDuration();
    }

}
