/*
 * Shows a dialog of eight fixed playback speeds, marks the current one with a checked icon, and
 * sets the tapped speed on the view model.
 */
package com.fennoria.movieplayer.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.movieplayer.MoviePlayerViewModel
import com.fennoria.public_resource.R

class ShowPlaybackSpeedDialogPresenter(
    private val activity: MoviePlayerActivity,
    private val viewModel: MoviePlayerViewModel,
) {
    fun showDialog() {

        val dialog = activity.createIconAlertDialogBuilderFromIconProvider()

        // An unset speed counts as 1.0, so the x1.0 item is checked.
        val currentPlaybackSpeed: Float = viewModel.playbackSpeed.value ?: 1.0f

        val title = activity.getString(R.string.movie_player_playback_speed_selection)
        dialog.setTitle(title)

        // A speed outside this list leaves every item unchecked.
        listOf<Float>(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f).forEach {
            val checked = (currentPlaybackSpeed == it)
            dialog.addMenu(MenuIcon(TPIcons.checkedOrTransparentIcon(checked)), "x$it") {
                // Each item captures its own list value, so tapping "x0.75" sets 0.75.
                viewModel.setPlaybackSpeed(it)
            }
        }

        // The OK handler does nothing but return Unit, and the annotation silences the warning
        // about that.
        @Suppress("RedundantUnitExpression")
        dialog.setPositiveButton(R.string.common_ok) {
            Unit
        }
        dialog.show()
    }
}
