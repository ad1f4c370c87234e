/*
 * Shows a video in Compose with ExoPlayer, reading through a shared disk cache, and reports player
 * events through the caller's callbacks. A single SimpleCache in VideoCacheHolder is created under
 * a lock on first use. Each URL change builds an HTTP, default and cache data source chain and
 * prepares a new media source. Listeners forward video size, first frame, state, end and error,
 * reading the latest lambdas through rememberUpdatedState. Lifecycle observers pause and resume
 * playback and signal onLoad, the AndroidView update block pushes play, volume, speed and resize
 * mode, and leaving composition detaches the view and releases the player.
 */
package player.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.google.android.gms.internal.ads.tl
import player.compose.ControlsContent
import kotlinx.coroutines.awaitCancellation
import style.PlaybackSpeed
import player.compose.PlayerStyle
import java.io.File

/**
 * ExoPlayer を使用してネイティブの動画を Jetpack Compose 画面に表示するコンポーネント。
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    url: String,
    enabled: Boolean,
    onStart: (Boolean) -> Unit,
    onEnd: (Long) -> Unit,
    muted: Boolean,
    volume: Float?,
    playbackSpeed: PlaybackSpeed,
    style: PlayerStyle,
    onError: (Boolean) -> Unit,
    content: () -> Unit,
    resizeMode: Boolean,
    seekSeconds: Float,
    loop: Boolean,
    showControls: Boolean,
    onLoad: (Boolean) -> Unit,
    onDispose: (Exception) -> Unit,
    tags: Map<String, String>,
    interaction: ControlsContent,
    shape: PlayerShape,
    playerView: PlayerConfigurator,
    elevation: PlayerColors,
    tint: (VideoSize) -> Unit,
    onClick: (String) -> Unit,
    onLongClick: (Int) -> Unit
) {
    val context = LocalContext.current
    // findActivity unwraps wrappers, so activity is null only when no Activity sits in the context
    // chain.
    val activity = findActivity(context)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Both owners come from the same composition local; one observer set handles playback, the
    // other handles onLoad.
    val playerLifecycleOwner = LocalLifecycleOwner.current

    // キャッシュディレクトリの設定
    val cache = remember(context) {
        // The lock makes the null check and creation one step, so concurrent first compositions
        // share one SimpleCache for the directory. refCount rises on every remember, including
        // repeats after a context change.
        synchronized(VideoCacheHolder.lock) {
            if (VideoCacheHolder.cache == null) {
                val cacheDir = File(context.applicationContext.cacheDir, "video_cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // The database helper and provider are each created at most once and then reused
                // for as long as the holder keeps them.
                if (VideoCacheHolder.databaseHelper == null) {
                    VideoCacheHolder.databaseHelper = MediaCacheDatabaseHelper(
                        context.applicationContext.applicationContext, "media3_cache.db", null, 1
                    )
                }
                if (VideoCacheHolder.databaseProvider == null) {
                    VideoCacheHolder.databaseProvider = tl(VideoCacheHolder.databaseHelper!!)
                }
                // LRU eviction removes least recently used data once the total passes 100 * 1024 *
                // 1024 = 104,857,600 bytes.
                VideoCacheHolder.cache = SimpleCache(
                    cacheDir,
                    LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L), // 100MB
                    VideoCacheHolder.databaseProvider!!
                )
            }
            VideoCacheHolder.refCount++
            VideoCacheHolder.cache!!
        }
    }

    // Remembered once, so the track-selection effects below keep configuring the same selector the
    // player was built with.
    val trackSelector = remember { DefaultTrackSelector(context) }

    // Built on every recomposition, but only the instance from the composition that created the
    // remembered player is used. Values in ms: minimum buffer 2500, maximum 30000, 500 buffered
    // before playback starts, 1000 before it resumes after a rebuffer.
    val loadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(2500, 30000, 500, 1000)
        .build()

    // ExoPlayer インスタンスの構築
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                repeatMode = Player.REPEAT_MODE_OFF
                // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
                setHandleAudioBecomingNoisy(true)
            }
    }

    // These holders let the listener, registered once per player, call the latest url and
    // callbacks without being re-registered.
    val currentUrl by rememberUpdatedState(url)
    val currentTint by rememberUpdatedState(tint)
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    // The listener lives until this coroutine is cancelled, when the player instance changes or
    // the composable leaves; finally removes it in both cases.
    LaunchedEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                currentTint(videoSize)
            }

            override fun onRenderedFirstFrame() {
                currentOnClick(currentUrl)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                currentOnLongClick(playbackState)
            }
        }
        exoPlayer.addListener(listener)
        try {
            awaitCancellation()
        } finally {
            exoPlayer.removeListener(listener)
        }
    }

    // トラック選択条件の反映
    LaunchedEffect(shape) {
        // Each config is re-applied to the shared selector only when that object changes by
        // equality, so an unchanged argument causes no work.
        shape.applyTo(trackSelector)
    }
    LaunchedEffect(playerView) {
        playerView.applyTo(trackSelector)
    }
    LaunchedEffect(elevation) {
        elevation.applyTo(trackSelector)
    }

    // URLの変更監視
    LaunchedEffect(url) {
        // Exceptions thrown while building the source or preparing go to onDispose; playback
        // errors arrive later through onPlayerError instead.
        try {
            // DefaultDataSource handles non-HTTP URIs itself and passes http(s) to the wrapped
            // factory, which sends tags as default request headers on every request.
            val upstreamFactory = DefaultDataSource.Factory(
                context,
                DefaultHttpDataSource.Factory().setDefaultRequestProperties(tags)
            )
            // Reads try the shared cache first and fall back upstream, so replaying a URL can be
            // served from disk.
            val dataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
            exoPlayer.setMediaSource(interaction.createMediaSource(dataSourceFactory, MediaItem.fromUri(url)))
            // REPEAT_MODE_ONE restarts the same item at its end, so STATE_ENDED is not reached
            // while loop is set.
            exoPlayer.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            exoPlayer.prepare()
        } catch (e: Exception) {
            onDispose(e)
        }
    }

    // Records whether playback was running at the last ON_PAUSE, so ON_RESUME restarts only a
    // player that the pause interrupted.
    val wasPlaying = remember { mutableStateOf(false) }

    // ライフサイクル管理
    DisposableEffect(playerLifecycleOwner, wasPlaying.value, showControls, enabled) {
        // The effect is keyed on wasPlaying.value, showControls and enabled, so the observer is
        // replaced whenever they change and reads current values. With showControls true, a pause
        // leaves playback running.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    wasPlaying.value = exoPlayer.isPlaying
                    if (!showControls) {
                        exoPlayer.pause()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    // Example: playing at ON_PAUSE with enabled true gives wasPlaying true and
                    // play() on resume. A player already paused at ON_PAUSE stays paused.
                    if (enabled && wasPlaying.value) {
                        exoPlayer.play()
                    }
                }
                else -> {}
            }
        }
        playerLifecycleOwner.lifecycle.addObserver(observer)
        this.onDispose {
            playerLifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Created once per context with its own controller and buffering indicator turned off. ZOOM is
    // only the initial mode, because the update block sets style.resizeMode.
    val videoView = remember(context) {
        PlayerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setUseController(false)
            setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        }
    }

    val currentPlayer by rememberUpdatedState(exoPlayer)
    LaunchedEffect(currentPlayer) {
        videoView.player = currentPlayer
    }

    DisposableEffect(videoView) {
        this.onDispose {
            videoView.player = null
        }
    }

    val hasError = remember { mutableStateOf(false) }
    // Runs on first composition with false and again whenever onPlayerError flips the flag, so
    // onError sees both the initial state and the error state.
    LaunchedEffect(hasError.value) {
        onError(hasError.value)
    }

    LaunchedEffect(exoPlayer) {
        // Reports the position once per player instance, when this effect first starts.
        onEnd(exoPlayer.currentPosition)
    }

    LaunchedEffect(videoView) {
        // Keeps the display awake while this view is attached to a window.
        videoView.keepScreenOn = true
    }

    DisposableEffect(activity) {
        // showControls is read when the effect starts. Both calls use that value, because the only
        // key is activity.
        if (showControls) {
            onLoad(true)
        }
        this.onDispose {
            if (showControls) {
                onLoad(false)
            }
        }
    }

    DisposableEffect(lifecycleOwner) {
        // Set by a stop that sent onLoad(false), so the next start sends onLoad(true) again.
        var stopped = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && showControls && activity?.isChangingConfigurations != true) {
                stopped = true
                onLoad(false)
            } else if (event == Lifecycle.Event.ON_START && stopped) {
                stopped = false
                onLoad(true)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        this.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Box {
        // The update block runs after the view is created and again on recomposition. Volume is 0
        // when muted, otherwise volume, otherwise seekSeconds; for example, muted false, volume
        // null and seekSeconds 0.4 give 0.4.
        AndroidView(
            factory = { videoView },
            modifier = modifier,
            // プレイヤー制御条件の更新
            update = {
                exoPlayer.playWhenReady = enabled
                exoPlayer.volume = if (muted) 0f else volume ?: seekSeconds
                exoPlayer.setPlaybackSpeed(playbackSpeed.speed)
                videoView.setResizeMode(style.resizeMode)
            }
        )

        // Read inside the listener, so STATE_ENDED uses whatever onEnd, resizeMode and content the
        // latest composition passed.
        val currentOnStart by rememberUpdatedState(onStart)
        val currentOnEnd by rememberUpdatedState(onEnd)
        val currentResizeMode by rememberUpdatedState(resizeMode)
        val currentContent by rememberUpdatedState(content)
        val currentOnDispose by rememberUpdatedState(onDispose)
        DisposableEffect(exoPlayer) {
            // Muting applies when this effect starts; the update block keeps volume at zero while
            // muted.
            if (muted) {
                exoPlayer.volume = 0f
            }
            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    currentOnStart(isPlaying)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        currentOnEnd(exoPlayer.currentPosition)
                        if (currentResizeMode) {
                            currentContent()
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    // Setting the flag relaunches the effect that calls onError(true); the
                    // exception itself goes to onDispose.
                    hasError.value = true
                    currentOnDispose(error)
                }
            }
            exoPlayer.addListener(listener)
            this.onDispose {
                exoPlayer.removeListener(listener)
            }
        }

        // Keyed on Unit, so release happens only when the composable leaves composition, after the
        // view has let go of the player.
        DisposableEffect(Unit) {
            this.onDispose {
                videoView.player = null
                exoPlayer.release()
            }
        }
    }
}

fun findActivity(context: Context): Activity? {
    // Walks the ContextWrapper chain through baseContext. For example, a ContextThemeWrapper
    // around an Activity returns that Activity, and an application context returns null.
    if (context is Activity) return context
    if (context is ContextWrapper) return findActivity(context.baseContext)
    return null
}
