/*
 * Runs a full-screen video player: an ExoPlayer from MoviePlayerViewModel is shown in a
 * MyPlayerView, with a custom toolbar, a seek bar and a Compose overlay on top. onCreate builds
 * the views and listeners and passes the intent extras to the view model. Each onResume then,
 * after a short delay, either builds a new DefaultTrackSelector and player or reattaches the
 * player the view model already holds. It also starts a loop that refreshes the seek bar about
 * every 20 ms. Paused, muting, loading, seek bar values and time texts live in the view model as
 * observable values; the activity copies them into views and writes user actions back. onPause
 * stops playback and the loop, and onDestroy releases the player unless the screen is only being
 * recreated.
 */
package com.fennoria.movieplayer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.movieplayer.databinding.ActivityMoviePlayerBinding
import com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter
import com.fennoria.movieplayer.presenter.ShowPlaybackSpeedDialogPresenter
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class MoviePlayerActivity : AppCompatActivity() {
    /**
     * viewModels keeps the same view model instance across configuration changes, which is what
     * lets a recreated screen take over the existing player instead of building a new one.
     */
    private val viewModel: MoviePlayerViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }

    private val sharedUtilProvider by inject<SharedUtilProvider>()

    /**
     * Stops the player before finishing so playback does not continue while the screen closes. The
     * caller always gets RESULT_OK, with no result data attached.
     */
    private fun doBack() {
        logger.dd { "loading[${viewModel.getLoading()}]" }
        stopIfPlaying()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private lateinit var binding: ActivityMoviePlayerBinding

    /**
     * Asks for confirmation before leaving the app: only the positive button opens the URL, and
     * the negative button just dismisses the dialog.
     */
    fun doShareByBrowserForToolbar() {
        AlertDialog.Builder(this)
            .setTitle(com.fennoria.public_resource.R.string.browser_share_by_browser_confirm_dialog_title)
            .setMessage(com.fennoria.public_resource.R.string.browser_share_by_browser_confirm_dialog_message)
            .setPositiveButton(com.fennoria.public_resource.R.string.browser_dialog_yes) { _, _ -> doShareByExternalBrowser() }
            .setNegativeButton(com.fennoria.public_resource.R.string.browser_dialog_no, null)
            .create()
            .show()
    }

    private fun doShareByExternalBrowser() {
        // 外部ブラウザで開く
        try {
            val url = viewModel.getBrowseUrl().value
            // A null or empty browse URL does nothing at all, with no dialog or toast.
            if (!url.isNullOrEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (e: Exception) {
            // Any failure, for example no installed app handling ACTION_VIEW for this URI, is only
            // logged, so the user gets no feedback.
            logger.e(e)
        }
    }

    /**
     * Assigned in setupPlayerView. Every member that touches it must run after onCreate has called
     * that method, or the lateinit access throws.
     */
    lateinit var mPlayerView: MyPlayerView

    /**
     * Returns null until loadInitialDataFromIntent attaches a player, and again after onDestroy
     * detaches it during a configuration change.
     */
    fun getPlayer(): Player? {
        return mPlayerView.player
    }

    /**
     * Called from onResume after a 10 ms delay, so it runs on every resume, not just the first.
     * The view model's initialized flag picks the branch. When the flag is set, the existing
     * player is reattached and resumed from its current position. Otherwise a new track selector
     * and player are built and wired to the view model.
     */
    private fun loadInitialDataFromIntent() {
        val url1 = viewModel.getBrowseUrl().value
        val url2 = viewModel.getMovieUrl().value
        logger.i("load from intent(in): [$url1], [$url2]")

        // すでに初期化済みなら再生のみ再開
        if (viewModel.getInitialized()) {
            // 途中から再開（再生位置はそのまま）
            // A screen recreated by a configuration change takes the player from the view model.
            mPlayerView.player = viewModel.getPlayer()
            // The built-in controller stays off in both branches because the toolbar, seek bar and
            // overlay take its place.
            mPlayerView.useController = false
            mPlayerView.player?.playWhenReady = true
            // Clearing the flag here undoes the paused state that onPause set, so the play button
            // observer shows the pause icon again.
            viewModel.getPaused().value = false
            return
        }

        // Track
        trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
        // trackSelector must be assigned before this call because updateTrackSelectorByConfig
        // reads the lateinit field.
        updateTrackSelectorByConfig()

        // Player
        val activity = this
        // The two callbacks send the per-URI load data and each new track list straight back into
        // the view model.
        val exoPlayer = viewModel.initializePlayer(
            this,
            trackSelector,
            { uri, mediaLoadData ->
                activity.viewModel.updateMediaLoadData(uri, mediaLoadData)
            },
            { tracks ->
                // Track情報の収集
                activity.viewModel.updateAvailableFormats(tracks)
            })

        mPlayerView.setPlayer(exoPlayer)

        mPlayerView.useController = false // 標準のコントローラを無効化
        mPlayerView.setDefaultArtwork(null)
        // Replaces the listener set in setupOverlayUI with one that behaves the same way, since a
        // SeekBar holds only one change listener.
        binding.videoSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.setUserSeeking(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The actual seek waits for release: while the user drags, only the time labels
                // move, and the view model gets the final progress value.
                viewModel.seekToPosition(seekBar.progress)
                viewModel.setUserSeeking(false)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val player = mPlayerView.player
                    if (player != null) {
                        val duration = player.duration
                        // When the duration is unknown (TIME_UNSET), the labels are left as they
                        // are.
                        if (duration != C.TIME_UNSET) {
                            // Maps the bar fraction to milliseconds, and the product is computed
                            // in Long because duration is Long. Example with max 10000: progress
                            // 2500 and duration 240000 ms give 2500 * 240000 / 10000 = 60000 ms,
                            // which is passed on as 60 seconds.
                            val pos = progress * duration / seekBar.max
                            // UI only
                            binding.videoTimeTextLeft.text = TimeFormatter.formatTimeText((pos / 1000).toInt())
                            binding.videoTimeTextRight.text = TimeFormatter.formatTimeText((duration / 1000).toInt())
                        }
                    }
                }
            }
        })

        // SeekBar のシークポイント初期化
        binding.videoSeekBar.progress = 0
        // 10000 steps give the ratio above a resolution of 0.01 %. The seekBarMax observer may
        // later overwrite this value.
        binding.videoSeekBar.max = 10000
    }

    private var mUserSeeking = false // user is dragging the seek bar. don't synchronize it while holding the seek bar until released to the app again.

    /**
     * Seeking depends on the commands the player advertises. Media that cannot seek within the
     * current item gets a short toast instead of a silent no-op.
     */
    private fun seekToOrShowErrorToast(player: Player, positionMs: Long) {
        if (player.availableCommands.contains(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            player.seekTo(positionMs)
        } else {
            logger.ii("COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM が使えないのでジャンプしない")
            Toast.makeText(this, "この動画ではジャンプできません", Toast.LENGTH_SHORT).show()
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // UI セットアップ
    ///////////////////////////////////////////////////////////////////////////////
    private fun setupOverlayUI() {
        // SeekBar のリスナーを設定
        binding.videoSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.setUserSeeking(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.seekToPosition(seekBar.progress)
                viewModel.setUserSeeking(false)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val player = mPlayerView.player
                    if (player != null) {
                        val duration = player.duration
                        if (duration != C.TIME_UNSET) {
                            val pos = progress * duration / seekBar.max
                            // UI only
                            binding.videoTimeTextLeft.text = TimeFormatter.formatTimeText((pos / 1000).toInt())
                            binding.videoTimeTextRight.text = TimeFormatter.formatTimeText((duration / 1000).toInt())
                        }
                    }
                }
            }
        })

        // オーバーレイ画面
        val composeView = binding.composeView
        // The overlay uses the theme colors current when setContent runs and gets the same view
        // model instance as the activity.
        composeView.setContent {
            MaterialTheme(colors = Theme.currentTheme.getColors()) {
                MoviePlayerOverlayScreen(viewModel)
            }
        }
    }

    /**
     * Must run first in onCreate because it assigns mPlayerView. Single tap toggles play state,
     * double tap jumps 10 s depending on the side tapped, and long press turns on tapping speed
     * mode until the touch is released.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPlayerView() {
        // プレイヤーView設定
        mPlayerView = binding.playerView

        // Gesture
        mPlayerView.onSingleTapConfirmedAction = { _, _ ->
            viewModel.togglePlayState()
        }
        // ダブルタップで左右に10秒ジャンプ
        mPlayerView.onDoubleTapAction = { view, event ->
            val player = view.player
            if (player != null) {
                // A double tap jumps only when the player is ready and not paused. A null paused
                // value counts as playing.
                if (player.playbackState == Player.STATE_READY && viewModel.getPaused().value != true) {
                    val x = event.x
                    val width = view.width
                    // The right half jumps forward and the left half jumps back, clamped to the
                    // range 0 to duration; with an unknown duration only the lower bound applies.
                    // Example: width 1080 and a tap at x 300, which is left of 540, so from 4000
                    // ms the target is -6000, clamped to 0.
                    val newPosition = (if (x > width / 2.0) {
                        player.currentPosition + 10000
                    } else {
                        player.currentPosition - 10000
                    }).coerceIn(0L, if (player.duration == C.TIME_UNSET) Long.MAX_VALUE else player.duration)
                    logger.dd { "ダブルタップ: x=$x, width=$width, current=${player.currentPosition}, new=$newPosition" }
                    seekToOrShowErrorToast(player, newPosition)
                } else {
                    logger.ii("ローディング中、または一時停止中なのでジャンプしない")
                }
            }
        }
        // 長押ししている間スピードを変更する（離したらもとに戻す）
        mPlayerView.onLongPressAction = { _, _ ->
            viewModel.setTappingSpeedMode(true)
        }
        mPlayerView.onTouchUpAction = { _, _ ->
            viewModel.setTappingSpeedMode(false)
        }
    }

    /**
     * Only wires clicks and static icons here. The play and mute icons come from the observers in
     * setupViewModelObservers.
     */
    private fun setupToolbar() {
        // 操作ボタン（ブラウザ代替機能）
        binding.backImageButton.setOnClickListener { doBack() }
        binding.backImageButton.contentDescription = getString(com.fennoria.public_resource.R.string.browser_back_button)
        binding.backImageButton.setImageDrawable(TPIcons.back.toDrawable(this))

        binding.backwardButton.contentDescription = "backward"
        binding.backwardButton.setImageDrawable(TPIcons.seekToStart.toDrawable(this))
        binding.backwardButton.setOnClickListener { viewModel.seekToStart() }

        binding.playButton.setOnClickListener {
            viewModel.togglePlayState()
        }

        binding.muteUnmuteButton.setOnClickListener {
            // A null muting value counts as false, so the first tap mutes. The muting observer
            // then updates the icon and the player volume.
            viewModel.getMuting().value = !(viewModel.getMuting().value ?: false) // mutingフラグを反転
        }

        binding.openBrowserButton.setOnClickListener { showOptionMenu(it) }
        binding.openBrowserButton.setImageResource(TPIcons.mainToolbarDotsIconResId)

        // 画面回転ボタン
        binding.screenRotationButton.setOnClickListener {
            // In multi-window mode, rotation is refused with a toast before the current
            // configuration is even read.
            if (isInMultiWindowMode) {
                Toast.makeText(this, com.fennoria.public_resource.R.string.cannot_rotate_in_multi_window_mode, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 回転
            val configuration = resources.configuration
            logger.dd { "orientation: ${configuration.orientation}" }
            // Portrait switches to landscape with system UI hidden. Any other orientation value
            // switches to portrait with system UI shown. The requested orientation then stays
            // fixed until the button is pressed again.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 横向きにする
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                MoviePlayerSystemUIUtil.hideSystemUI(true, window)
            } else {
                // 縦向きにする
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                MoviePlayerSystemUIUtil.hideSystemUI(false, window)
            }
        }
        binding.screenRotationButton.setImageResource(
            if (Theme.currentTheme.isLightTheme) {
                R.drawable.ic_screen_rotation_black_24dp
            } else {
                R.drawable.ic_screen_rotation_white_24dp
            }
        )
    }

    /**
     * Each LiveData observer is bound to this activity, so it delivers only while the activity is
     * at least started and is removed on destroy.
     */
    private fun setupViewModelObservers() {
        // Reads the current value rather than the argument. Anything other than true shows the
        // pause icon.
        viewModel.getPaused().observe(this) {
            logger.dd { "paused更新 (${viewModel.getPaused().value})" }
            binding.playButton.apply {
                if (viewModel.getPaused().value == true) {
                    contentDescription = "play"
                    setImageDrawable(TPIcons.play.toDrawable(this@MoviePlayerActivity))
                } else {
                    contentDescription = "stop"
                    setImageDrawable(TPIcons.pause.toDrawable(this@MoviePlayerActivity))
                }
            }
        }

        viewModel.getMuting().observe(this) {
            logger.dd { "muting更新 => ボタン反映(${viewModel.getMuting().value})" }
            binding.muteUnmuteButton.apply {
                if (viewModel.getMuting().value == true) {
                    contentDescription = "unmute"
                    setImageDrawable(TPIcons.muteButton.toDrawable(this@MoviePlayerActivity))
                } else {
                    contentDescription = "mute"
                    setImageDrawable(TPIcons.unmuteButton.toDrawable(this@MoviePlayerActivity))
                }
            }
            logger.dd { "muting更新 => 音量反映(${viewModel.getMuting().value})" }
            // Every muting change, including a value already set when observation starts, is
            // pushed to the player through the view model.
            viewModel.updatePlayerMuting()
        }

        viewModel.getOriginalTitle().observe(this) { title: String ->
            logger.dd { "タイトル反映[$title]" }
            setTitle(title)
        }

        // 再生再開イベントを収集
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // drops below that state. If no ExoPlayer is attached, an event is ignored.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getRestartPlayerEvent().collect {
                    val player = mPlayerView.player as? ExoPlayer ?: return@collect
                    player.seekTo(0L)
                    delay(100) // 先頭へ戻してから少し待って再生する
                    player.playWhenReady = true
                    viewModel.getPaused().value = false
                }
            }
        }

        // viewModelのobserve処理
        viewModel.getLoading().observe(this) {
            // ローディングバー制御
            binding.loadingBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // The view model's selector replaces the activity's field, so later calls to
        // updateTrackSelectorByConfig configure that selector.
        viewModel.trackSelector.observe(this) { trackSelector1: DefaultTrackSelector -> this.trackSelector = trackSelector1 }

        viewModel.seekBarProgress.observe(this) { progress ->
            if (!mUserSeeking) {
                binding.videoSeekBar.progress = progress
            }
        }

        viewModel.seekBarMax.observe(this) { max ->
            binding.videoSeekBar.max = max
        }

        viewModel.currentTimeText.observe(this) { timeText ->
            binding.videoTimeTextLeft.text = timeText
        }

        viewModel.durationTimeText.observe(this) { timeText ->
            binding.videoTimeTextRight.text = timeText
        }
    }

    /**
     * After the dialog, the chosen configuration is applied to trackSelector, which must already
     * be assigned by then.
     */
    fun showMoviePlayerTrackSelectionModeDialog() {
        ShowTrackSelectionModeDialogPresenter(this, viewModel) {
            updateTrackSelectorByConfig()
        }.showDialog()
    }

    fun showPlaybackSpeedDialog() {
        ShowPlaybackSpeedDialogPresenter(this, viewModel).showDialog()
    }

    val logger = MyLogger("MoviePlayer")

    private lateinit var trackSelector: DefaultTrackSelector

    /**
     * Holds the one running seek bar loop, or null when no loop is running.
     */
    private var seekBarUpdateCoroutineJob: Job? = null

    private fun showOptionMenu(view: View) {
        ShowMoviePlayerOptionMenuPresenter(this, viewModel).showOptionMenu(view)
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        // アプリ結合(共通処理)
        sharedUtilProvider.setupApplicationConfig(this, logger)

        // テーマ指定
        sharedUtilProvider.setTheme(this, ThemeType.NoToolbar)

        // The app config and theme are applied before this call and before inflation, so the views
        // inflated below use the chosen theme.
        super.onCreate(savedInstanceState)

        logger.ii("[${Process.myPid()}]")
        // メモリ情報
        MemoryUsageUtil.dumpMemoryUsageLog(logger)

        // 画面 View を設定
        binding = ActivityMoviePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // EdgeToEdge対応
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)

        // 画面をスリープさせない
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 横向きならシステムUIを隠す
        val configuration = resources.configuration
        logger.dd { "orientation: ${configuration.orientation}" }
        // Landscape starts with system UI hidden and portrait with it shown, the same pairing the
        // rotation button uses.
        MoviePlayerSystemUIUtil.hideSystemUI(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, window)

        // 各種ViewObservable設定
        setupPlayerView()
        setupOverlayUI()
        setupToolbar()
        // Order matters: setupPlayerView assigns mPlayerView, which the seek listener and the
        // restart-event collector read later.
        setupViewModelObservers()

        setTitle("") // title固定化

        // Intentからデータを読み込む
        val extras = intent.extras
        // Only passes the extras to the view model. The player is not built until onResume calls
        // loadInitialDataFromIntent.
        viewModel.loadFromIntent(extras)
    }

    override fun onDestroy() {
        // Playback is stopped and the player released when the activity is destroyed for good. On a
        // configuration change the player lives on for the recreated screen, which gets it from the
        // view model, and only this view lets go of it.
        super.onDestroy()
        logger.dd { "destroy" }
        if (isChangingConfigurations) {
            mPlayerView.player = null
        } else {
            stopIfPlaying()
            mPlayerView.player?.release()
        }
    }

    override fun onPause() {
        super.onPause()

        // バックグランド再生しないようにする
        mPlayerView.player?.playWhenReady = false
        // The paused flag follows the stopped player, so the play button shows the play icon while
        // the screen is in the background.
        viewModel.getPaused().value = true

        // シークバーアップデートは停止
        stopSeekBarUpdateCoroutine()
    }

    override fun onResume() {
        super.onResume()

        logger.ii("paused[${viewModel.getPaused().value}], muting[${viewModel.getMuting().value}]")

        // Loading runs in a coroutine after a 10 ms delay, so it happens after onResume returns.
        // onPause does not cancel it; only the end of lifecycleScope does.
        lifecycleScope.launch {
            delay(10)
            loadInitialDataFromIntent()
        }

        // シークバー更新
        startSeekBarUpdateCoroutine()
    }

    private fun stopIfPlaying() {
        val player = mPlayerView.player
        player?.stop()
    }

    private fun startSeekBarUpdateCoroutine() {
        // Cancelling first ensures repeated resumes never leave two loops running.
        stopSeekBarUpdateCoroutine()

        // Runs until it is cancelled by onPause or by lifecycleScope ending on destroy. Each pass
        // waits and then asks the view model to recompute the seek bar values.
        seekBarUpdateCoroutineJob = lifecycleScope.launch(Dispatchers.Main) {
            while (true) {
                delay(SEEK_BAR_UPDATE_INTERVAL_MSEC)
                viewModel.updateSeekBarPosition()
            }
        }
    }

    private fun stopSeekBarUpdateCoroutine() {
        seekBarUpdateCoroutineJob?.cancel()
        seekBarUpdateCoroutineJob = null
    }

    /**
     * Throws if trackSelector has not yet been assigned by loadInitialDataFromIntent or by the
     * view-model observer.
     */
    private fun updateTrackSelectorByConfig() {
        viewModel.updateTrackSelectorByConfig(trackSelector)
    }

    companion object {
        /**
         * Delay between seek bar refreshes, in milliseconds, giving about 50 updates per second
         * while the screen is resumed.
         */
        private const val SEEK_BAR_UPDATE_INTERVAL_MSEC: Long = 20
    }
}
