package com.fennoria.publish_common.presenter

import android.app.Activity
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger

/**
 * The hashtag list of the View-based publish screens: the pinned hashtags, then the recent ones
 * (RecentHashtagsRepository); the chosen one (without its '#') goes to onHashtagSelected.
 */
class ShowHashtagListDialogPresenter(private val activity: Activity) {
    private val logger = MyLogger("ShowHashtagListDialogPresenter")

    fun show(onHashtagSelected: (String) -> Unit) {
        val recentHashtags = RecentHashtagsRepository(logger).load()
        val hashtags = recentHashtags.pinnedHashtags + recentHashtags.recentHashtags
        MyAlertDialog.Builder(activity)
            .setItems(hashtags.map { "#$it" }.toTypedArray()) { _, which ->
                logger.dd { "Selected hashtag: ${hashtags[which]}" }
                onHashtagSelected(hashtags[which])
            }
            .show()
    }
}
