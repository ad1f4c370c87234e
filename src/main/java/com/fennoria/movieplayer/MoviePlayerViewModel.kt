/*
 * Runs a single movie playback screen. It builds an ExoPlayer for the URL taken from the intent
 * extras. It keeps buffering, paused and muted flags in LiveData, with most fields backed by
 * SavedStateHandle. It turns the player position into seek bar progress and time text, and it
 * publishes track selector, format and media-load data for the UI. loadFromIntent must run before
 * initializePlayer, because initializePlayer reads movieUrl to choose both the data source and the
 * media source. The player is held only weakly, so every control method does nothing until
 * initializePlayer has run or once the player is gone. Restarting after playback has ended is only
 * signalled through a shared flow, not handled here.
 */
package com.fennoria.movieplayer

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import com.fennoria.core.MoviePlayerTrackSelectionMode
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Fields read with savedStateHandle.getLiveData are kept under their string keys, so they come
 * back when the ViewModel is recreated from saved state.
 */
class MoviePlayerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val logger = MyLogger("MoviePlayerVM")

    /**
     * Pairs a load event with the URI it was loaded from; these are the values of the map keyed by
     * media start time.
     */
    @OptIn(UnstableApi::class)
    data class MediaLoadDataWithUri(val mediaLoadData: MediaLoadData, val uri: Uri)

    /**
     * Lives only in a StateFlow and is not saved in SavedStateHandle, so highSpeedMode starts as
     * false again whenever the ViewModel is recreated.
     */
    data class UIState(val highSpeedMode: Boolean = false)

    /**
     * The empty-string default is used only when no value is saved under the key.
     */
    private val browseUrl = savedStateHandle.getLiveData("browseUrl", "")
    private val movieUrl = savedStateHandle.getLiveData("movieUrl", "")
    private val originalTitle = savedStateHandle.getLiveData("originalTitle", "")
    private val saveFilename = savedStateHandle.getLiveData("saveFilename", "")

    // 一時状態
    private val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState>
        get() = _uiState // Restricts mutable access
    /**
     * No default is given, so these hold null until initializePlayer or a restore sets them;
     * checks compare with == true, so null behaves as false.
     */
    private val muting = savedStateHandle.getLiveData<Boolean>("muting")
    private val paused = savedStateHandle.getLiveData<Boolean>("paused")

    private var initialized = false
    /**
     * A weak reference, so the ViewModel does not keep the player alive; callers must keep their
     * own strong reference.
     */
    private var playerRef: WeakReference<ExoPlayer>? = null
    /**
     * A var because setLoading can swap in another LiveData object; observers of the replaced
     * object stop getting updates.
     */
    private var loading = MutableLiveData(false)
    /**
     * While true, updateSeekBarPosition leaves the progress alone, so the bar is not moved under
     * the user's finger.
     */
    private var userSeeking = false
    @OptIn(UnstableApi::class)
    private val _trackSelector = MutableLiveData<DefaultTrackSelector>()
    @OptIn(UnstableApi::class)
    val trackSelector: LiveData<DefaultTrackSelector>
        get() = _trackSelector
    private val _actualPlayingFileUri = MutableLiveData<Uri?>()
    val actualPlayingFileUri: LiveData<Uri?>
        get() = _actualPlayingFileUri
    private val _availableFormats = MutableLiveData<List<Format>?>()
    val availableFormats: LiveData<List<Format>?>
        get() = _availableFormats
    /**
     * Keyed by mediaStartTimeMs, so a later load with the same start time replaces the earlier
     * entry.
     */
    private val _currentPlayingMediaLoadDataMap =
        MutableLiveData<Map<Long, MediaLoadDataWithUri>?>()
    val currentPlayingMediaLoadDataMap: LiveData<Map<Long, MediaLoadDataWithUri>?>
        get() = _currentPlayingMediaLoadDataMap
    private val _currentPlayingMediaLoadData = MutableLiveData<MediaLoadDataWithUri?>()
    val currentPlayingMediaLoadData: LiveData<MediaLoadDataWithUri?>
        get() = _currentPlayingMediaLoadData
    private val _playbackSpeed = MutableLiveData(1f)
    val playbackSpeed: LiveData<Float>
        get() = _playbackSpeed

    private val _seekBarProgress = MutableLiveData(0)
    val seekBarProgress: LiveData<Int>
        get() = _seekBarProgress
    /**
     * Seek bar scale: progress 0 to 10000 covers 0 to the full duration.
     */
    private val _seekBarMax = MutableLiveData(10000)
    val seekBarMax: LiveData<Int>
        get() = _seekBarMax
    private val _currentTimeText = MutableLiveData("0:00")
    val currentTimeText: LiveData<String>
        get() = _currentTimeText
    private val _durationTimeText = MutableLiveData("0:00")
    val durationTimeText: LiveData<String>
        get() = _durationTimeText

    @OptIn(UnstableApi::class)
    @Suppress("SameParameterValue")
    fun initializePlayer(
        context: Context,
        trackSelector: DefaultTrackSelector,
        onVideoSize: (videoSize: Uri, mediaLoadData: MediaLoadDataWithUri) -> Unit,
        onFormats: (formatList: List<Format>) -> Unit
    ): ExoPlayer {
        // Falls back to "?" when the package lookup fails; a null versionName would show up as
        // "null" in the string.
        val versionName = try {
            context.packageName.let { packageName ->
                context.packageManager.getPackageInfo(packageName, 0).versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }
        // Sent on HTTP requests through the OkHttp factory only; the DefaultDataSource branch does
        // not set it.
        val userAgent = "FennoRia/$versionName (Linux;Android ${Build.VERSION.RELEASE}) AndroidXMedia3/1.9.1"
        logger.dd {
            "UserAgent:[$userAgent]"
        }
        // initial bitrate estimates per network type
        val networkHeaders = HashMap<Int, Long>(8)
        // The estimate is in bits per second, so an unknown network starts from 1,000,000 bit/s.
        networkHeaders[C.NETWORK_TYPE_UNKNOWN] = 1 * 1000 * 1000L
        networkHeaders[C.NETWORK_TYPE_WIFI] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_2G] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_3G] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_4G] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_5G_NSA] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_5G_SA] = C.TIME_UNSET
        networkHeaders[C.NETWORK_TYPE_ETHERNET] = C.TIME_UNSET

        // The same meter goes to the player and is set as transfer listener on the data source, so
        // real downloads update its estimate.
        val trackSelectorWithMap = DefaultBandwidthMeter.Builder(context.applicationContext).apply {
            networkHeaders.forEach { (networkType, estimate) ->
                setInitialBitrateEstimate(networkType, estimate)
            }
        }.build()

        // The trackSelector comes from the caller, so the same instance can later be tuned by
        // updateTrackSelectorByConfig.
        val player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setBandwidthMeter(trackSelectorWithMap)
            .build()
        this.initialized = true

        val isHttp = movieUrl.value?.let {
            it.startsWith("http://") || it.startsWith("https://")
        } ?: false
        val dataSourceFactory = if (isHttp) {
            val okHttpDataSourceFactory = OkHttpDataSource.Factory(
                context.asMainOkHttpClientProvider().provideOkHttpClient
            )
            okHttpDataSourceFactory.setUserAgent(userAgent)
            okHttpDataSourceFactory.setTransferListener(trackSelectorWithMap)
            okHttpDataSourceFactory
        } else {
            val httpDataSourceFactory = DefaultDataSource.Factory(context)
            httpDataSourceFactory.setTransferListener(trackSelectorWithMap)
            httpDataSourceFactory
        }

        val cache = ExoPlayerCache.getExoPlayerCache(context)
        val cacheDataSourceFactory = if (isHttp) {
            // HTTPのときは MediaSource にキャッシュを処理してもらう
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
        } else {
            dataSourceFactory
        }

        // メディアソース生成
        val mediaItem = Uri.parse(movieUrl.value ?: "").let { uri ->
            MediaItem.fromUri(uri)
        }
        @OptIn(UnstableApi::class)
        val mediaSource = if (movieUrl.value?.endsWith(".m3u8") == true) {
            HlsMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(mediaItem)
        } else {
            val extractorsFactory = DefaultExtractorsFactory()
            ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
                .createMediaSource(mediaItem)
        }

        // Forwards video size and format events to the two callbacks.
        player.addAnalyticsListener(
            PlayerAnalyticsListener(
                onVideoSize,
                onFormats,
                logger
            )
        )
        player.setMediaSource(mediaSource)
        // prepare starts loading, and playWhenReady makes playback begin on its own once the
        // player reaches READY.
        player.prepare()
        player.playWhenReady = true
        // Must be set before updatePlayerMuting below, which reaches the player only through this
        // reference.
        this.playerRef = WeakReference(player)

        paused.value = false
        loading.value = true
        // Each new player starts muted or unmuted from config, whatever value was saved before.
        muting.value = TPConfig2.isMoviePlayerInitialMute
        logger.dd { "muting[${muting.value}]" }
        updatePlayerMuting()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
                val playbackStateStr = playbackStateToText(playbackState)
                logger.dd { "playbackState[$playbackState][$playbackStateStr]" }
                handlePlaybackStateChange(playbackState, player)
            }

            // Clears loading so the UI stops showing progress; paused is left as it was.
            override fun onPlayerError(error: PlaybackException) {
                this@MoviePlayerViewModel.loading.value = false
            }
        })
        return player
    }

    /**
     * BUFFERING sets loading and READY clears it, so loading tracks buffering. ENDED hands over to
     * the repeat-or-stop logic.
     */
    fun handlePlaybackStateChange(@Player.State playbackState: Int, player: ExoPlayer) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                loading.value = true
            }
            Player.STATE_READY -> { // 動画読み込み完了
                if (loading.value == true) {
                    loading.value = false
                }
            }
            Player.STATE_ENDED -> { // 動画再生終了
                doLoopPlayback(player)
            }
            Player.STATE_IDLE -> { // プレイヤーストップ
            }
        }
    }

    /**
     * When repeating, the seek back to 0 leaves playWhenReady unchanged, and paused is set false
     * to match. Otherwise paused becomes true, so later toggles see the stopped state.
     */
    private fun doLoopPlayback(player: ExoPlayer) {
        if (TPConfig2.isMoviePlayerRepeating) {
            // 無限ループ
            player.seekTo(0)
            paused.value = false
        } else {
            // プレイヤー停止
            player.pause()
            paused.value = true
        }
    }

    /**
     * browseUrl is cleared first, so null extras leave it empty. movieUrl and originalTitle become
     * null when their keys are missing, while the other two fall back to "".
     */
    fun loadFromIntent(extras: Bundle?) {
        browseUrl.value = ""
        if (extras != null) {
            browseUrl.value = extras.getString("LOCATION") ?: ""
            logger.dd { "browse url[${browseUrl.value}]" }
            movieUrl.value = extras.getString("MOVIE_URL")
            logger.dd { "movie url[${movieUrl.value}]" }
            originalTitle.value = extras.getString("TITLE")
            logger.dd { "original title: ${originalTitle.value}" }
            saveFilename.value =
                extras.getString("SAVE_FILENAME") ?: ""
        }
    }

    /**
     * Most getters hand out the mutable LiveData itself, so callers can write these values
     * directly.
     */
    fun getInitialized(): Boolean { return initialized }
    fun getPlayer() = playerRef?.get()
    fun getLoading() = loading
    fun getMovieUrl() = movieUrl
    fun getMuting() = muting
    fun getPaused() = paused
    /**
     * Returns the current Boolean, not an observable.
     */
    fun getUserSeeking() = userSeeking
    fun getBrowseUrl() = browseUrl
    fun getOriginalTitle() = originalTitle

    fun getSaveFilename() = saveFilename
    fun getLogger() = logger
    fun getRestartPlayerEvent() = _restartPlayerEvent.asSharedFlow()
    /**
     * No replay, so an emit made while nothing collects is lost; while collectors exist, emit
     * suspends until they take it.
     */
    private val _restartPlayerEvent = MutableSharedFlow<Unit>()

    fun play() {
        playerRef?.get()?.run {
            play()
            paused.value = false
        }
    }

    fun pause() {
        playerRef?.get()?.run {
            pause()
            paused.value = true
        }
    }

    /**
     * Only READY rewinds in place and resumes. ENDED asks for a restart through the event.
     * BUFFERING and IDLE are ignored.
     */
    fun seekToStart() {
        playerRef?.get()?.run {
            val state = playbackState
            logger.dd { "state[${playbackStateToText(state)}]" }
            when (state) {
                Player.STATE_BUFFERING -> {
                }
                Player.STATE_READY -> {
                    seekTo(0)
                    play()
                    paused.value = false
                }
                Player.STATE_IDLE -> {
                }
                Player.STATE_ENDED -> {
                    viewModelScope.launch {
                        _restartPlayerEvent.emit(Unit)
                    }
                }
            }
        }
    }

    /**
     * Maps progress to milliseconds: position 2500 of max 10000 with a duration of 120000 ms seeks
     * to 30000 ms.
     */
    fun seekToPosition(position: Int) {
        playerRef?.get()?.run {
            val dur = duration
            val newPosition = position / seekBarMax.value!!.toDouble() * dur
            seekTo(newPosition.toLong())
        }
    }

    fun setUserSeeking(b: Boolean) {
        userSeeking = b
    }

    /**
     * Skipped while paused, loading, dragging or with an unknown duration. Example: cur 30000, dur
     * 120000 and max 10000 give progress 2500.
     */
    fun updateSeekBarPosition() {
        playerRef?.get()?.run {
            if (paused.value == true || loading.value == true || userSeeking) return
            val dur = duration
            if (dur == C.TIME_UNSET) return
            val cur = currentPosition
            _seekBarProgress.value = (seekBarMax.value!!.toDouble() * (cur.toDouble() / dur)).toInt()
            updateTimeText(cur, dur)
        }
    }

    /**
     * Milliseconds are cut to whole seconds before formatting, so 59999 ms shows as 59 seconds.
     */
    private fun updateTimeText(cur: Long, dur: Long) {
        _currentTimeText.value = TimeFormatter.formatTimeText((cur / 1000).toInt())
        _durationTimeText.value = TimeFormatter.formatTimeText((dur / 1000).toInt())
    }

    /**
     * Full volume or silence only; a null muting value means unmuted.
     */
    fun updatePlayerMuting() {
        playerRef?.get()?.run {
            @Suppress("UNNECESSARY_SAFE_CALL")
            if (muting?.value == true) {
                this.volume = 0f
            } else {
                this.volume = 1f
            }
        }
    }

    /**
     * In READY, the state is switched through the ViewModel's own play and pause, not the
     * player's, so the paused LiveData stays in step. this@ is needed because inside run these
     * names would resolve to ExoPlayer.
     */
    fun togglePlayState() {
        playerRef?.get()?.run {
            val state = playbackState
            logger.dd { "state[${playbackStateToText(state)}]" }
            when (state) {
                Player.STATE_BUFFERING -> {
                }
                Player.STATE_READY -> {
                    if (paused.value == true) {
                        this@MoviePlayerViewModel.play()
                    } else {
                        this@MoviePlayerViewModel.pause()
                    }
                }
                Player.STATE_IDLE -> {
                }
                Player.STATE_ENDED -> {
                    viewModelScope.launch {
                        _restartPlayerEvent.emit(Unit)
                    }
                }
            }
        }
    }

    /**
     * Each mode sets both force flags, so changing modes never leaves the other flag on. The
     * selector is then published for observers.
     */
    @OptIn(UnstableApi::class)
    fun updateTrackSelectorByConfig(trackSelector: DefaultTrackSelector) {
        when (TPConfig2.moviePlayerTrackSelectionMode) {
            MoviePlayerTrackSelectionMode.Auto -> {
                val params = trackSelector.buildUponParameters()
                    .setForceLowestBitrate(false)
                    .setForceHighestSupportedBitrate(false)
                    .build()
                trackSelector.setParameters(params)
            }
            MoviePlayerTrackSelectionMode.DataSaver -> {
                val params = trackSelector.buildUponParameters()
                    .setForceLowestBitrate(true)
                    .setForceHighestSupportedBitrate(false)
                    .build()
                trackSelector.setParameters(params)
            }
            MoviePlayerTrackSelectionMode.HIghQuality -> {
                val params = trackSelector.buildUponParameters()
                    .setForceLowestBitrate(false)
                    .setForceHighestSupportedBitrate(true)
                    .build()
                trackSelector.setParameters(params)
            }
        }
        _trackSelector.value = trackSelector
    }

    @OptIn(UnstableApi::class)
    fun updateAvailableFormats(formats: List<Format>) {
        _availableFormats.value = formats
    }

    /**
     * The uri argument is stored apart from info.uri. Loads with a negative start time, such as
     * C.TIME_UNSET, are kept out of the map but still become the current entry. A fresh map is
     * built each time, so observers receive a new instance.
     */
    @OptIn(UnstableApi::class)
    fun updateMediaLoadData(uri: Uri, info: MediaLoadDataWithUri) {
        _actualPlayingFileUri.value = uri
        if (info.mediaLoadData.mediaStartTimeMs >= 0) {
            val mapData = _currentPlayingMediaLoadDataMap.value ?: mapOf()
            val newMapData = mapData.toMutableMap()
            newMapData[info.mediaLoadData.mediaStartTimeMs] = info
            _currentPlayingMediaLoadDataMap.value = newMapData
        }
        _currentPlayingMediaLoadData.value = info
    }

    /**
     * Activation is ignored unless the player is READY and not paused. Double speed is used only
     * when the chosen speed is 1f; at any other speed, activating sets highSpeedMode false and
     * reapplies that speed. Deactivating always restores _playbackSpeed, falling back to 1f if it
     * is null.
     */
    fun setTappingSpeedMode(activate: Boolean) {
        playerRef?.get()?.run {
            // only while the movie is actually playing
            if (activate && (playbackState != Player.STATE_READY || paused.value == true)) {
                // do nothing
            } else {
                val fastMode = if (activate) {
                    playbackSpeed.value == 1f
                } else {
                    false
                }
                _uiState.value = _uiState.value.copy(highSpeedMode = fastMode)
                if (fastMode) {
                    logger.dd { "再生速度を 2f に変更" }
                    this.setPlaybackParameters(PlaybackParameters(2.0f))
                } else {
                    logger.dd { "再生速度を ${_playbackSpeed.value} に戻す" }
                    val speed = _playbackSpeed.value
                    this.setPlaybackParameters(PlaybackParameters(speed ?: 1f))
                }
            }
        }
    }

    /**
     * The speed is stored even with no player, so setTappingSpeedMode can restore it later.
     */
    fun setPlaybackSpeed(speed: Float) {
        _playbackSpeed.value = speed
        playerRef?.get()?.run {
            setPlaybackParameters(PlaybackParameters(speed))
        }
    }

    /**
     * Replaces the whole LiveData; existing observers keep watching the old object.
     */
    fun setLoading(value: MutableLiveData<Boolean>) {
        this.loading = value
    }

    fun setInitialized(value: Boolean) {
        this.initialized = value
    }

    companion object {
        /**
         * Used for log text; any value outside the four states maps to "(unknown)".
         */
        @OptIn(UnstableApi::class)
        fun playbackStateToText(@Player.State playbackState: Int): String {
            val playbackStateStr = when (playbackState) {
                Player.STATE_IDLE -> { "idle" }
                Player.STATE_BUFFERING -> { "buffering" }
                Player.STATE_READY -> { "ready" }
                Player.STATE_ENDED -> { "ended" }
                else -> { "(unknown)" }
            }
            return playbackStateStr
        }
    }
}
