/*
 * Toggles media-only display for the current timeline pane and then has the host view model
 * refresh unread counts. It skips a user's media tab, where null pane info counts as not a media
 * tab, and a current fragment that isn't a TimelineFragmentInterface.
 */
package com.fennoria.main.usecase

import com.fennoria.FennoRia
import com.fennoria.pf_timeline_fragment_api.TimelineFragmentInterface
import jp.quasatro.util.MyLog

class MediaOnlyModeUseCase(private val fennoRia: FennoRia) {

    fun toggle() {
        // メディアタブの場合は、メディアのみの表示モードは切り替え不可
        val userTweetMediaTabFlag =
            (fennoRia.viewModel.currentPaneInfo?.param?.isUserTweetMediaTab() == true)

        if (userTweetMediaTabFlag) {
            MyLog.dd("メディアタブなのでメディアのみ表示モード変更不可")
            return
        }

        val fragment = fennoRia.getCurrentFragmentAs(TimelineFragmentInterface::class.java)
        if (fragment != null) {
            fragment.viewModel.toggleMediaOnlyMode()
            fennoRia.viewModel.unreadCountUpdated()
        }
    }
}
