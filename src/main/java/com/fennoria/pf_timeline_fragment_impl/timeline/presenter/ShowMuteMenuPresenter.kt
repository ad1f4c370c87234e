/*
 * Shows a mute menu for one status, with an entry for its author, one for the posting app and one
 * for each hashtag. Each entry passes its target to a newly created confirm step instead of muting
 * directly.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.MuteAppUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.MuteHashtagUseCase
import com.fennoria.shared_core.util.Twitter4JUtil
import twitter4j.Status

class ShowMuteMenuPresenter(val f: TimelineFragment) {
    fun showMuteMenu(status: Status) {
        val activity = f.activity ?: return
        val alertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()

        alertDialogBuilder.setTitle("Mute Target")
        // A status without a user gives an empty screen name instead of failing.
        val screenName = ScreenName(status.user?.screenName ?: "")
        alertDialogBuilder.addMenu("user:@$screenName", TPIcons.muteUser) {
            MuteUserPresenter(f).confirmUserMute(screenName)
        }
        val appName = Twitter4JUtil.getSourceName(status.source)
        alertDialogBuilder.addMenu("app:$appName", TPIcons.muteApp) {
            MuteAppUseCase(f).confirmAppMute(appName)
        }
        val hashtagEntities = status.hashtagEntities
        // With hashtags a and b this adds the entries #a and #b, and the chosen one is confirmed
        // as #a or #b. With no hashtags, only the user and app entries remain.
        for (hashtagEntity in hashtagEntities) {
            alertDialogBuilder.addMenu("#" + hashtagEntity.text, TPIcons.muteHashtag) {
                MuteHashtagUseCase(f).confirmHashtagMute("#" + hashtagEntity.text)
            }
        }
        alertDialogBuilder.create().show()
    }
}
