/*
 * Shows a dialog for picking the movie player's track selection mode, pausing playback while it is
 * open and resuming it when the dialog is dismissed. When the currently playing track format
 * reports a height, the title shows that resolution and bitrate. Each of the three menu entries
 * writes its mode to the global TPConfig2 setting and then runs the callback passed in by the
 * caller, so the caller can react to the new value. The checkmark marks whichever mode was stored
 * when the dialog was built.
 */
package com.fennoria.movieplayer.presenter

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.core.MoviePlayerTrackSelectionMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.movieplayer.MoviePlayerViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.toCommaSeparatedString

class ShowTrackSelectionModeDialogPresenter(
    private val activity: MoviePlayerActivity,
    private val viewModel: MoviePlayerViewModel,
    private val onTrackSelectionModeChange: () -> Unit,
) {
    fun showDialog() {
        // Paired with the dismiss listener below, which calls play, so the movie stays paused only
        // while the dialog is visible.
        viewModel.pause()

        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        viewModel.currentPlayingMediaLoadData.value?.mediaLoadData?.trackFormat?.let {
            // A height of zero or less means the format has no usable video size, so the title is
            // skipped. For example, height 720 and bitrate 2500000 give "720p, 2,500 kbps",
            // because the bitrate is divided by 1000.
            if (it.height > 0) {
                dialogBuilder.setTitle(
                    activity.getString(R.string.video_quality) + ": ${it.height}p, ${(it.bitrate / 1000).toCommaSeparatedString} kbps"
                )
            }
        }
        dialogBuilder.apply {
            // The mode is read once, so all three checkmarks are compared against the same value.
            val trackSelectionMode = TPConfig2.moviePlayerTrackSelectionMode
            addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(trackSelectionMode == MoviePlayerTrackSelectionMode.Auto)),
                SpannableStringBuilder().apply {
                    // Each label is two lines: the mode name, then its description appended at 80%
                    // text size.
                    append(activity.getString(R.string.movie_player_track_selection_auto)).append("\n")
                    appendWith(activity.getString(R.string.movie_player_track_selection_auto_desc))
                        .relativeSize(0.8f)
                }) {
                // The config is written before the callback runs, so the callback reads the new
                // mode.
                TPConfig2.moviePlayerTrackSelectionMode = MoviePlayerTrackSelectionMode.Auto
                onTrackSelectionModeChange()
            }
            addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(trackSelectionMode == MoviePlayerTrackSelectionMode.HIghQuality)),
                SpannableStringBuilder().apply {
                    append(activity.getString(R.string.movie_player_track_selection_high_quality)).append("\n")
                    appendWith(activity.getString(R.string.movie_player_track_selection_high_quality_desc))
                        .relativeSize(0.8f)
                }) {
                TPConfig2.moviePlayerTrackSelectionMode = MoviePlayerTrackSelectionMode.HIghQuality
                onTrackSelectionModeChange()
            }
            addMenu(
                MenuIcon(TPIcons.checkedOrTransparentIcon(trackSelectionMode == MoviePlayerTrackSelectionMode.DataSaver)),
                SpannableStringBuilder().apply {
                    append(activity.getString(R.string.movie_player_track_selection_data_saver)).append("\n")
                    appendWith(activity.getString(R.string.movie_player_track_selection_data_saver_desc))
                        .relativeSize(0.8f)
                }) {
                TPConfig2.moviePlayerTrackSelectionMode = MoviePlayerTrackSelectionMode.DataSaver
                onTrackSelectionModeChange()
            }
        }
        // The OK handler is empty. It only closes the dialog, and that dismissal resumes playback.
        dialogBuilder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { }
        dialogBuilder.setOnDismissListener {
            // 動画を再開する
            viewModel.play()
        }
        dialogBuilder.show()
    }
}
