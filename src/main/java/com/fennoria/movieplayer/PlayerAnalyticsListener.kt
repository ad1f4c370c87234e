/*
 * Listens to Media3 player analytics events and passes two of them on to the caller through the
 * constructor callbacks. Only two overrides have bodies: the three-argument onLoadStarted and
 * onTracksChanged. When a load starts, its URI and MediaLoadData are wrapped in
 * MoviePlayerViewModel.MediaLoadDataWithUri, handed to onMediaLoadDataUpdate, and logged. When
 * tracks change, the formats that report a bitrate are gathered into a list and handed to
 * onTracksChanged. Every other method body is empty, so those events have no effect. The class
 * keeps no state between events beyond the two callbacks and the logger.
 */
package com.fennoria.movieplayer

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import jp.quasatro.util.MyLogger
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

/**
 * onMediaLoadDataUpdate gets the URI twice, alone and inside the wrapper, and both come from the
 * same value. onTracksChanged gets the filtered format list. logger defaults to the
 * PlayerAnalytics tag and can be replaced through the constructor.
 */
class PlayerAnalyticsListener(
    private val onMediaLoadDataUpdate: (Uri, MoviePlayerViewModel.MediaLoadDataWithUri) -> Unit,
    private val onTracksChanged: (List<Format>) -> Unit,
    private val logger: MyLogger = MyLogger("PlayerAnalytics"),
) : AnalyticsListener {
    /**
     * The empty overrides from here on take no action, so audio, DRM, decoder and state events
     * reach the caller only if they show up in load or track data.
     */
    override fun onAudioAttributesChanged(
        eventTime: AnalyticsListener.EventTime,
        audioAttributes: AudioAttributes
    ) {
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
    }

    /**
     * The deprecated overload and the four-argument one below are both empty, so audio decoder
     * setup is never reported.
     */
    @Deprecated("Deprecated in Java")
    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long
    ) {
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
    }

    override fun onAudioDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
    }

    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
    }

    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) {
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
    }

    override fun onAudioTrackInitialized(
        eventTime: AnalyticsListener.EventTime,
        audioTrackConfig: AudioTrackConfig
    ) {
    }

    override fun onAudioTrackReleased(eventTime: AnalyticsListener.EventTime, audioTrackConfig: AudioTrackConfig) {
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
    }

    override fun onAvailableCommandsChanged(
        eventTime: AnalyticsListener.EventTime,
        availableCommands: Player.Commands
    ) {
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
    }

    override fun onCues(eventTime: AnalyticsListener.EventTime, cueGroup: CueGroup) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(eventTime: AnalyticsListener.EventTime, cues: List<Cue>) {
    }

    override fun onDeviceInfoChanged(eventTime: AnalyticsListener.EventTime, deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Int, muted: Boolean) {
    }

    /**
     * Empty, so a change in the format being played is not reported; formats reach the caller only
     * as mediaLoadData at load start or as the list built in onTracksChanged.
     */
    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
    }

    fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime, drmInfo: DrmSession) {
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
    }

    @Deprecated("Deprecated in Java")
    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
    }

    fun onDroppedSeeksWhileScrubbing(eventTime: AnalyticsListener.EventTime, droppedSeeks: Int) {
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
    }

    /**
     * The batched onEvents hook is empty, so all handling happens in the per-event callbacks, each
     * called on its own.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
    }

    /**
     * Load cancel, completion and error are all left empty, so the receiver of
     * onMediaLoadDataUpdate learns that a load started but never that it finished, failed or was
     * dropped.
     */
    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
    }

    /**
     * Runs for each load the player starts, including manifest and media segment requests, and
     * reports each one on its own call.
     */
    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Taken once so the key argument and the URI inside the wrapper always match within one
        // call.
        val uri = loadEventInfo.uri
        // The callback runs synchronously inside this event, before the log message is built; a
        // new wrapper object is created on every call.
        onMediaLoadDataUpdate(uri, MoviePlayerViewModel.MediaLoadDataWithUri(mediaLoadData, uri))
        val dataSpec = loadEventInfo.dataSpec
        // The message is a lambda, so whether the string is built depends on MyLogger. bytesLoaded
        // and loadDurationMs count up to the event time, so at load start they are normally zero.
        // A load with no media time range, such as a manifest, shows C.TIME_UNSET for start and
        // end and may have a null trackFormat.
        logger.dd {
            "[${eventTime.eventPlaybackPositionMs}ms] " +
                "Loading segment" +
                "[$uri]" +
                ", bytesLoaded[${loadEventInfo.bytesLoaded}]" +
                ", loadDurationMs[${loadEventInfo.loadDurationMs}]" +
                ", dataSpec[$dataSpec]" +
                ", format[${mediaLoadData.trackFormat}]" +
                ", start-end[${mediaLoadData.mediaStartTimeMs}-${mediaLoadData.mediaEndTimeMs}]"
        }
    }

    /**
     * The overload with retryCount is empty, so only the three-argument version above forwards
     * load data.
     */
    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        retryCount: Int
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(
        eventTime: AnalyticsListener.EventTime,
        maxSeekToPreviousPositionMs: Long
    ) {
    }

    override fun onMediaItemTransition(
        eventTime: AnalyticsListener.EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
    }

    override fun onMediaMetadataChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaMetadata: MediaMetadata
    ) {
    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        reason: Int
    ) {
    }

    override fun onPlaybackParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters
    ) {
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackSuppressionReason: Int
    ) {
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
    }

    override fun onPlayerErrorChanged(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException?
    ) {
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
    }

    override fun onPlaylistMetadataChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaMetadata: MediaMetadata
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) {
    }

    override fun onRendererReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        rendererIndex: Int,
        readyChanged: Boolean
    ) {
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(eventTime: AnalyticsListener.EventTime, seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(
        eventTime: AnalyticsListener.EventTime,
        seekForwardIncrementMs: Long
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(
        eventTime: AnalyticsListener.EventTime,
        skipSilenceEnabled: Boolean
    ) {
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        trackSelectionParameters: TrackSelectionParameters
    ) {
    }

    /**
     * Builds a fresh list on each track change and hands it over whole, so the receiver gets a
     * full replacement rather than a difference. If no track reports a bitrate, the list is empty
     * and is still sent.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // Example: a video group with renditions at 800000, 1500000 and 3000000 bps plus an audio
        // group whose one track has bitrate NO_VALUE gives a list of the three video formats, in
        // that order.
        val trackList = mutableListOf<Format>()
        // Visits every group and every track index without checking whether a track is supported
        // or selected, so formats of unselected or unplayable tracks are kept too.
        tracks.groups.forEachIndexed { groupIndex, trackGroup ->
            repeat(trackGroup.length) { trackIndex ->
                val format = trackGroup.getTrackFormat(trackIndex)
                // only tracks that report a bitrate are collected
                if (format.bitrate != Format.NO_VALUE) {
                    // List order follows group order, then track index within the group.
                    trackList.add(format)
                    // Logging happens only inside the bitrate check, so tracks that are skipped
                    // leave no log line.
                    logger.dd { "[${eventTime.eventPlaybackPositionMs}ms]: track group[$groupIndex], track[$trackIndex]" }
                    logger.dd { " MimeType: ${format.sampleMimeType}" }
                    logger.dd { " bitrate: ${format.bitrate}" }
                    // For tracks without picture size, such as audio, width and height log as
                    // Format.NO_VALUE, which is -1.
                    logger.dd { " width: ${format.width}" }
                    logger.dd { " height: ${format.height}" }
                }
            }
        }
        // Called exactly once per track-change event, after all groups are scanned.
        onTracksChanged(trackList)
    }

    override fun onUpstreamDiscarded(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
    }

    @Deprecated("Deprecated in Java")
    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long
    ) {
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
    }

    override fun onVideoDecoderReleased(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String
    ) {
    }

    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int
    ) {
    }

    /**
     * Empty, so switches between the formats listed in onTracksChanged are not reported to either
     * callback.
     */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
    }

    @Deprecated("Deprecated in Java")
    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
    }
}
