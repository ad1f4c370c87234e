/*
 * Handles one playback tick at cache-relative time ptsUs, but only while the player is PLAYING. It
 * updates the reported position and then picks one of three outcomes. Playback completes when a
 * track has ended and ptsUs is past its last position. Playback stalls when an active track has
 * not buffered up to ptsUs. Otherwise it takes a normal step: it trims the audio chunk queues,
 * hands decoded PCM up to one second ahead to the audio sink thread, renders the latest due video
 * frame and releases the video decoder after the last frame. Completion and stall both stop the
 * timer and both decoders and notify through posted tasks.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaCodec;
import android.os.Handler;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.partialcache.AudioChunk;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioQueueState;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioTrackInitTask;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioTrackWriteTask;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.DequeuedOutput;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.MediaCodecWrapper;
import com.elvovia.ad.internal.movie.partialcache.video.PendingFrameQueue;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoderController;
import com.elvovia.ad.internal.view.AdViewController;
import com.elvovia.ad.internal.view.ViewHideTask;
import com.elvovia.ad.internal.view.ViewShowTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;

// Advances audio and video playback up to ptsUs
public class PlaybackTickListener implements AudioResultCallback {
  public PlaybackTickListener(MoviePlayer player, long ptsUs) {
    this.player = player;
    this.ptsUs = ptsUs;
  }

  @Override
  public final void onResult(Object result) {
    PartialCache cache = (PartialCache) result;
    Handler handler = player.handler;
    AdViewController adViewController = player.adViewController;
    VideoDecoderController videoDecoderController = player.videoDecoderController;
    AudioCache audioCache = player.audioCache;

    // A tick that runs after the player has left PLAYING, for example after a stall or completion,
    // does nothing.
    if (player.state != MoviePlayer.State.PLAYING) {
      return;
    }

    long elapsedTime = player.positionOffset;
    // The reported position adds the player's offset to the cache-relative time, for example
    // 2,000,000 plus 500,000 gives 2,500,000 microseconds.
    player.updatePlaybackPosition((elapsedTime + ptsUs));

    // 0. check if this is the end of playback
    // if there is a audio track, check if 1, ptsUs is past the end of the audio and 2,
    // ptsUs is past the end of the video
    boolean end;
    AudioQueueState audioQueueState = player.audioQueueState;

    // The audio test comes first. Playback ends if audio is enabled, has ended and ptsUs is past
    // its last position. Otherwise the video queue is tested the same way. So either track
    // finishing ends playback: audio that ended at 5,000,000 with ptsUs 5,000,001 completes even
    // though video is still running.
    if (!audioQueueState.enabled || !audioQueueState.ended || ptsUs <= audioQueueState.positionUs) {
      PendingFrameQueue pendingFrameQueue = player.frameQueue;
      if (!pendingFrameQueue.ended || ptsUs <= pendingFrameQueue.positionUs) {
        end = false;
      } else {
        end = true;
      }
    } else {
      end = true;
    }

    if (end) {
      // COMPLETE is set before the timer stops, so any tick still queued returns at the state
      // check.
      player.state = MoviePlayer.State.COMPLETE;
      player.stopPlaybackTimer();

      // release resources
      audioCache.stop(cache);
      VideoDecoderController.stop(cache);

      // show the view
      adViewController.handler.post(new ViewShowTask(adViewController));

      // on completion
      handler.post(new MovieCompletionTask(player));
      return;
    }

    // 1. check if audio or video will skip. If they do, we will stall.
    boolean willStall;
    // A stall happens when a track still receiving data has not buffered up to ptsUs. For example,
    // audio buffered to 3,000,000 with ptsUs 3,100,000 stalls. An ended track cannot cause a
    // stall.
    if (audioQueueState.enabled && !audioQueueState.ended && audioQueueState.positionUs < ptsUs) {
      willStall = true;
    } else {
      PendingFrameQueue pendingFrameQueue = player.frameQueue;
      if (!pendingFrameQueue.ended && pendingFrameQueue.positionUs < ptsUs) {
        willStall = true;
      } else {
        willStall = false;
      }
    }

    // 2. if previous check passes, render video.
    if (!willStall) {
      // render the audio and video

      cache.playbackPositionUs = ptsUs;

      // The audio chunk queues are trimmed unless the audio cache is still in
      // INIT_SOUND_TRACK_LESS.
      if (audioCache.state != AudioCache.State.INIT_SOUND_TRACK_LESS) {
        AudioQueueState audioQueue = cache.audioQueue;

        ArrayDeque<AudioChunk> metadataQueue = audioQueue.metadataQueue;
        ArrayDeque<AudioChunk> audioQueuePendingDecoding = audioQueue.pendingQueue;

        // m counts the leading metadata chunks that start before ptsUs.
        int m = 0;
        Iterator<AudioChunk> metadataIterator = metadataQueue.iterator();
        while (metadataIterator.hasNext() && metadataIterator.next().timeUs < ptsUs) {
          ++m;
        }
        // For example, with starts 0, 100 and 200 and ptsUs 150, m is 2 of 3. The loop removes
        // m-1, one chunk, leaving 100 and 200, so the chunk holding ptsUs is now at the front.
        if (m != metadataQueue.size()) {
          // ptsUs is within the PCM chunk audioDecoder is decoding.
          // Remove elements before the last chunk that doesn't contain ptsUs.
          for (--m; m > 0; --m) {
            metadataQueue.pollFirst();
          }
        } else {
          // m == metadataQueue.size()
          m = 0;
          Iterator<AudioChunk> pendingIterator = audioQueuePendingDecoding.iterator();
          while (pendingIterator.hasNext() && pendingIterator.next().timeUs < ptsUs) {
            ++m;
          }
          if (m != audioQueuePendingDecoding.size()) {
            // For example, with pending starts 300, 400 and 500 and ptsUs 450, m is 2. All
            // metadata is cleared and one pending chunk is dropped, leaving 400 first.
            if (m != 0) {
              // drop all the metadata and the pending chunks before ptsUs
              metadataQueue.clear();
              for (--m; m > 0; --m) {
                audioQueuePendingDecoding.pollFirst();
              }
            } else {
              // Remove elements before the last chunk that doesn't contain ptsUs.
              while (metadataQueue.size() > 1) {
                metadataQueue.pollFirst();
              }
            }
          } else {
            // m == audioQueuePendingDecoding.size()
            // ptsUs is outside of both the playing and pending queues.
            metadataQueue.clear();
            audioQueuePendingDecoding.clear();
          }
        }
      }

      // 2-1. audio decoding
      if (audioCache.state == AudioCache.State.PLAYING_ENABLED) {
        // PCM is handed to the sink only when the audio cache is PLAYING_ENABLED and the decoder
        // is READY or PLAYING.
        AudioDecoder decoder = cache.audioDecoder;
        AudioDecoder.State state = decoder.state;
        ArrayDeque<AudioDecoder.DecodeEvent> decodeOperationsToPlay = decoder.outputs;
        if (state == AudioDecoder.State.READY
            || state == AudioDecoder.State.PLAYING) {

          decoder.state = AudioDecoder.State.PLAYING;
          // hand over outputs up to one second ahead
          decoder.playUntilUs = ptsUs + 1000000;
          while (!decodeOperationsToPlay.isEmpty()) {
            // pts unit for the front element
            long pts =
                decodeOperationsToPlay.peekFirst().type == AudioDecoder.DecodeEventType.OUTPUT_FORMAT_CHANGE
                    ? -1
                    : decodeOperationsToPlay.peekFirst().output.info.presentationTimeUs;
            if (pts >= decoder.playUntilUs) {
              break;
            } else {
              AudioDecoder.DecodeEvent x = decodeOperationsToPlay.pollFirst();
              if (x.type == AudioDecoder.DecodeEventType.OUTPUT_FORMAT_CHANGE) {
                // The format change and the later PCM writes go to the same sink handler, so the
                // track is set up before the samples that follow it are written.
                decoder.audioSink.handler.post(new AudioTrackInitTask(decoder.audioSink, x.format));
              } else {
                int bufferIndex = x.output.index;
                MediaCodec.BufferInfo bufferInfo = x.output.info;
                MediaCodecWrapper codec = decoder.codec;
                ByteBuffer pcm;
                try {
                  // If the codec cannot supply the buffer, the error is reported, the already
                  // removed output is dropped, and the loop carries on with the next one.
                  pcm = codec.mediaCodec.getOutputBuffer(bufferIndex);
                } catch (Exception e) {
                  codec.reportError(
                      new AdError(
                          ErrorCode.MEDIA_CODEC_WRAPPER_ASYNC_MEDIA_CODEC_GET_OUTPUT_BUFFER,
                          null,
                          e));
                  continue;
                }
                ((Buffer) pcm).position(bufferInfo.offset);
                // Only the valid range, from offset for size bytes, is copied into a fresh array.
                // That lets the codec buffer be released at once while the sink writes its own
                // copy later.
                byte[] pcmArray = new  byte[bufferInfo.size];
                pcm.get(pcmArray, 0, bufferInfo.size);
                // Audio buffers are released without rendering because their data has already been
                // copied out.
                decoder.codec.releaseOutputBuffer(x.output, false);
                decoder.audioSink.handler.post(
                    new AudioTrackWriteTask(decoder.audioSink, pcmArray));
              }
            }
          }
        }
      }

      // 2-2. video decoding
      VideoDecoder videoDecoder = cache.videoDecoder;
      PendingFrameQueue frameQueue = cache.frameQueue;
      if (videoDecoder != null) {
        // This is decided before rendering: the video queue has ended and ptsUs is already past
        // its last frame.
        boolean releaseDecoder = frameQueue.ended && ptsUs > frameQueue.positionUs;
        VideoDecoder.State videoState = videoDecoder.state;
        ArrayDeque<DequeuedOutput> pendingFrames = videoDecoder.pendingFrames;
        if (videoState == VideoDecoder.State.READY || videoState == VideoDecoder.State.PLAYING) {
          videoDecoder.state = VideoDecoder.State.PLAYING;
          videoDecoder.positionUs = ptsUs;
          if (videoDecoder.hasFrameToRender(ptsUs)) {
            // drop every due frame except the last one, which is rendered
            DequeuedOutput frame;
            MediaCodecWrapper codec;
            // Each pass removes one due frame and then checks for another. If one remains, the
            // removed frame is released unrendered; the last due frame is rendered. With three due
            // frames, two are dropped and the third is shown.
            while (true) {
              frame = pendingFrames.pollFirst();
              boolean hasMore = videoDecoder.hasFrameToRender(ptsUs);
              codec = videoDecoder.codec;
              if (!hasMore) {
                break;
              }
              codec.releaseOutputBuffer(frame, false);
            }
            codec.releaseOutputBuffer(frame, true);
          }
        }
        long discardBeforeUs = frameQueue.discardBeforeUs;
        ArrayDeque<AudioChunk> frames = frameQueue.frames;
        // The trim runs once for each new discardBeforeUs value, and only after ptsUs has reached
        // it. For example, with a mark of 1,000,000 and ptsUs 1,200,000, chunks starting before
        // 1,000,000 are dropped and the mark is recorded.
        if (discardBeforeUs != frameQueue.discardedBeforeUs && discardBeforeUs <= ptsUs) {
          while (!frames.isEmpty() && frames.peekFirst().timeUs < frameQueue.discardBeforeUs) {
            frames.pollFirst();
          }
          frameQueue.discardedBeforeUs = frameQueue.discardBeforeUs;
        }

        // 2-3. if this is the last video frame we need, release the video decoder
        if (releaseDecoder) {
          VideoDecoder decoder = cache.videoDecoder;
          if (decoder != null) {
            decoder.release();
            // Clearing the field makes the null check above skip video work on later ticks.
            cache.videoDecoder = null;
          }
        }
      }
    } else {
      // A stall stops the timer and both decoders. It hides the view, and MovieStallSyncTask then
      // reports the position to the movie listener.
      player.state = MoviePlayer.State.STALL;
      player.stopPlaybackTimer();

      audioCache.stop(cache);
      VideoDecoderController.stop(cache);

      // hide the view
      adViewController.handler.post(new ViewHideTask(adViewController));

      // on stall
      handler.post(new MovieStallSyncTask(player));

    }
  }

  public final MoviePlayer player;
  /**
   * ptsUs is relative to the cache; the absolute position adds the player's positionOffset.
   */
  public final long ptsUs;
}
