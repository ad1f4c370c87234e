/*
 * Builds a quick-action popup anchored to the given view from the view model's current values and
 * stored config. Labels and icons are fixed when the menu is built, and each item's action runs
 * later on tap: opening the property, track-mode or speed dialog, flipping the repeat preference,
 * starting a download worker, or opening the browse URL. Most items are conditional, so the menu's
 * length varies with the media state, and the animation and vertical offset are set last, just
 * before it shows.
 */
package com.fennoria.movieplayer.presenter

import android.content.res.Configuration
import android.view.View
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.android_core.util.QuickActionUtil
import com.fennoria.android_core.util.addItem
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.MoviePlayerTrackSelectionMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.movieplayer.MoviePlayerViewModel
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import jp.quasatro.util.TkUtil
import java.util.Date

class ShowMoviePlayerOptionMenuPresenter(private val activity: MoviePlayerActivity, private val viewModel: MoviePlayerViewModel) {

    fun showOptionMenu(view: View) {
        val qa = QuickActionUtil.create(view)

        val movieUrl = viewModel.getMovieUrl().value
        activity.logger.dd({ "movieUrl: $movieUrl" })

        activity.logger.dd({ "actualPlayingFileUri: ${viewModel.actualPlayingFileUri.value}" })

        // The property item needs a non-null playing file URI and a non-empty format list. These
        // are checked here, but the dialog reads the view model again when tapped.
        if (viewModel.availableFormats.value != null) {
            viewModel.actualPlayingFileUri.value?.run {
                if (!viewModel.availableFormats.value.isNullOrEmpty()) {
                    qa.addItem(
                        activity,
                        activity.getString(R.string.movie_player_show_property),
                        TPIcons.property
                    ) {
                        showMoviePropertyDialog(movieUrl)
                    }
                }
            }
        }

        // オプションメニューから画質選択を可能にする
        viewModel.currentPlayingMediaLoadData.value?.mediaLoadData?.trackFormat?.run {
            // A height of 0 or less leaves out the quality item. Otherwise the label joins the
            // mode text and the height, so a 720-pixel track in Auto mode shows the Auto string
            // followed by "(720p)".
            if (height > 0) {
                val trackSelectionMode = TPConfig2.moviePlayerTrackSelectionMode
                val trackSelectionModeString = when (trackSelectionMode) {
                    MoviePlayerTrackSelectionMode.Auto -> activity.getString(R.string.movie_player_track_selection_auto)
                    MoviePlayerTrackSelectionMode.HIghQuality -> activity.getString(R.string.movie_player_track_selection_high_quality)
                    MoviePlayerTrackSelectionMode.DataSaver -> activity.getString(R.string.movie_player_track_selection_data_saver)
                }
                val label = "$trackSelectionModeString(${height}p)"
                qa.addItem(activity, label, TPIcons.previewVideo) {
                    // モード選択ダイアログ表示
                    activity.showMoviePlayerTrackSelectionModeDialog()
                }
                qa.popupWidth = 250
            }
        }
        // True only when the URL text ends in ".m3u8"; a null URL counts as not HLS.
        val isHLS = movieUrl?.endsWith(".m3u8") ?: false

        // With no speed set yet, 1.0 is assumed, so the label ends in "x1.0"; a speed of 1.5 gives
        // "x1.5".
        val currentPlaybackSpeed: Float = viewModel.playbackSpeed.value ?: 1.0f
        val label = activity.getString(R.string.movie_player_playback_speed) + ": x" + currentPlaybackSpeed
        qa.addItem(activity, label, TPIcons.speed) {
            activity.showPlaybackSpeedDialog()
        }

        // The flag is read once here, so the icon shows the state at build time, and a tap writes
        // its inverse under the "MoviePlayerRepeating" key.
        val enableRepeating = TPConfig2.isMoviePlayerRepeating
        qa.addItem(
            activity,
            activity.getString(R.string.config_movie_player_repeating),
            if (enableRepeating) TPIcons.loop else TPIcons.nonLoop
        ) {
            PrefUtil2.current.edit {
                putBoolean("MoviePlayerRepeating", !enableRepeating)
            }
        }

        // The empty fallback only lets the prefix test run. The separate null check still keeps
        // the download item out when there is no movie URL.
        val url = movieUrl ?: ""
        val isLocalUrl = url.startsWith("file:///")
        if (movieUrl != null && !isLocalUrl) {
            qa.addItemByAction(activity, MenuActionType.Download) {
                // The filename comes from the view model when it is set, otherwise from the date
                // at the moment of the tap.
                val saveFilename = viewModel.getSaveFilename().value
                    ?: MediaDownloadDelegate.createDisplayNameByDate(
                        Date()
                    )
                // HLS URLs pass a "video/mp4" MIME type and an "mp4" extension; other URLs pass a
                // null MIME type and no extension argument.
                if (isHLS) {
                    MediaDownloadWorker.startVideoDownload(activity, activity.logger, url, "video/mp4", saveFilename, "mp4")
                } else {
                    MediaDownloadWorker.startVideoDownload(activity, activity.logger, url, null, saveFilename)
                }
            }
        }

        // Webで開くの追加
        val browseUrl = viewModel.getBrowseUrl().value ?: ""
        if (browseUrl.isNotEmpty() && !browseUrl.startsWith("file:///")) {
            // ローカルファイルは表示なし
            qa.addItemByAction(activity, MenuActionType.OpenBrowser) {
                activity.doShareByBrowserForToolbar()
            }
        }

        qa.animStyle = 5
        // ナビゲーションバーの高さを補正
        qa.setAnimStyleNeededOffsetY(
            -(if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                0
            } else {
                TkUtil.getNavBarHeight(activity)
            })
        )
        qa.show(0)
    }

    /**
     * Values are read at tap time and asserted non-null with !!, and the duration is null when the
     * activity has no player.
     */
    private fun showMoviePropertyDialog(movieUrl: String?) {
        ShowMoviePropertyPresenter(activity).run {
            showMovieProperty(
                availableFormats = viewModel.availableFormats.value!!,
                currentPlayingMediaLoadDataMap = viewModel.currentPlayingMediaLoadDataMap.value!!,
                actualPlayingFileUri = viewModel.actualPlayingFileUri.value!!,
                movieUrl = movieUrl,
                durationMs = activity.getPlayer()?.duration
            )
        }
    }
}
