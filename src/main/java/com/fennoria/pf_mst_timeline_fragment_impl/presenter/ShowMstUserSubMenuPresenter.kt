/*
 * Shows a one-entry dialog titled with a user's screen name; the entry opens that user's timeline
 * without reconfirmation.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R

class ShowMstUserSubMenuPresenter(private val fragment: PagerFragmentImpl) {
    fun showUserSubMenu(snu: ScreenNameUserWIN) {
        val activity = fragment.activity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        builder.setTitle("@${snu.screenNameWIN}")

        // メニュー「XX さんのタイムライン」
        builder.addMenu(R.string.menu_user_show_timeline, TPIcons.profile) {
            ShowMstUserTimelinePresenter(fragment).showUserTimeline(snu, false)
            // This runs after the timeline launch is started, so the dialog the fragment keeps as
            // current is closed only once navigation has begun.
            fragment.safeCloseCurrentDialog()
        }
        builder.create().show()
    }
}
