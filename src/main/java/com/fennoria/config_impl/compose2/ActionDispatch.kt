/*
 * Gathers seven zero-argument actions into one callable. Kinds 0 to 5 each pick a fixed call, and
 * any other value falls through to BlueskyPublishActivity.createViewModelFactory. In every case
 * target is cast to the type that call expects. Because the else branch catches every unlisted
 * kind, a wrong kind is still dispatched, but its cast can then fail when it runs.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.config_impl.ui.AdvancedSettingsFragment
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository
import com.fennoria.db_impl.TabDataStoreImpl
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2
import com.fennoria.publish_bsky.BlueskyPublishActivity
import kotlin.jvm.internal.d0_2
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class ActionDispatch(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> dismissImportSuccessDialogAndRestartAgain(target as BackupSettingsViewModel)
            1 -> AdvancedSettingsFragment.openFontSelectDialog(target as AdvancedSettingsFragment)
            2 -> MstAnnouncementsRepository.loadedFromApiLogMessage(target as d0_2)
            3 -> TabDataStoreImpl.describeTabs(target as List<*>)
            4 -> BsStatusTapMenuPresenter.describeStatus(target as FeedDefsFeedViewPost)
            5 -> SearchAroundNotesRepository2.getKoinLoggerScope(target as SearchAroundNotesRepository2)
            else -> BlueskyPublishActivity.createViewModelFactory(target as BlueskyPublishActivity)
        }
}
