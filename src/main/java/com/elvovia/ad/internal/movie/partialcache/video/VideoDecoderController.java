/*
 * Starts and releases the VideoDecoder held in a PartialCache on behalf of a MoviePlayer.
 * startDecoder first returns every pending frame to the head of the ready queue and then continues
 * only from INIT. From there it marks the decoder FIRST_FRAME_RENDERING, creates a MediaCodec for
 * the format's MIME type, wraps it with the VideoDecoder as listener on that decoder's looper, and
 * starts it on the surface.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Surface;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.AudioChunk;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.MediaCodecWrapper;

import java.util.ArrayDeque;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoDecoderController implements VideoDecoder.Listener {

    public interface VideoDecoderEvent {

    }

    @NonNull public final Handler handler;
    @NonNull public final PartialCache cache;
    /**
     * Receives codec creation errors from startDecoder and callback errors from CallbackTask.
     */
    @NonNull public final MoviePlayer movePlayer;

    public VideoDecoderController(@NonNull Looper looper,
                                  @NonNull PartialCache cache,
                                  @NonNull MoviePlayer movePlayer) {
        handler = new Handler(looper);
        System.identityHashCode(this);
        this.cache = cache;
        this.movePlayer = movePlayer;
    }

    /**
     * A null videoDecoder makes this a no-op.
     */
    public static void releaseDecoder(@NonNull PartialCache cache) {
        VideoDecoder videoDecoder = cache.videoDecoder;
        if (videoDecoder != null) {
            videoDecoder.release();
        }
    }

    /**
     * Needs a non-null cache.videoDecoder, because its state is read without a check.
     */
    public static void startDecoder(@NonNull PartialCache cache,
                                    @NonNull Surface surface) {
        // 未処理のフレームを順番を保ったまま readyFrames の先頭に戻す
        PendingFrameQueue frameQueue = cache.frameQueue;
        ArrayDeque<AudioChunk> pendingFrames = frameQueue.pendingFrames;
        // Example: pending [a,b,c] and ready [d,e] give ready [c,d,e], then [b,c,d,e], then
        // [a,b,c,d,e]. This requeue happens even when the state check below returns early.
        while (!pendingFrames.isEmpty()) {
            frameQueue.readyFrames.addFirst(pendingFrames.pollLast());
        }
        VideoDecoder videoDecoder = cache.videoDecoder;
        long startPosition = cache.startPosition;
        VideoDecoder.State state = videoDecoder.state;
        MediaFormat format = videoDecoder.format;
        // The state is set before the codec is created, so a second call stops at this check.
        if (state != VideoDecoder.State.INIT) {
            return;
        }
        videoDecoder.state = VideoDecoder.State.FIRST_FRAME_RENDERING;
        MediaCodec codec;
        try {
            codec = MediaCodec.createDecoderByType(format.getString("mime"));
        } catch (Exception e) {
            VideoDecoder.Listener listener = videoDecoder.listener;
            AdError error = new AdError(ErrorCode.VIDEO_DECODER_CREATE_FAILED, null, e);
            ((VideoDecoderController) listener).movePlayer.onError(error);
            return;
        }
        // The wrapper reports to videoDecoder and runs on its handler's looper; startPosition is
        // copied from the cache before start.
        MediaCodecWrapper decoder = videoDecoder.decoder = new MediaCodecWrapper(codec,
                videoDecoder, videoDecoder.handler.getLooper());
        videoDecoder.startPosition = startPosition;
        decoder.start(format, surface);
    }
}
