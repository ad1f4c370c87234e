/*
 * Adds two debug entries to an icon alert dialog, each showing a test notification through the
 * host activity. One entry builds a Misskey reply notification from the first item of the current
 * tab's timeline, and the other hands off to ShowNewPostsNotificationDebugUseCase. The reply path
 * first checks the tab and its first item, showing a toast and stopping if either check fails.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fennoria.domain.TPIcons
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_fediverse.MisskeyNotificationDelegate
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.usecase.ShowNewPostsNotificationDebugUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MkyAddDebugMenuItemsAndroidUseCase(private val logger: MyLogger) {
    /**
     * Only registers click handlers; nothing is shown until the dialog's caller displays it and a
     * user picks an entry.
     */
    fun addDebugMenuItems(alertbuilder: IconAlertDialogBuilder, activity: Context) {
        // The caller must pass an activity that implements FennoRiaInterface, or this cast throws
        // ClassCastException.
        val fennoRiaInterface = activity as FennoRiaInterface

        alertbuilder.addMenu(MenuIcon(TPIcons.notification), R.string.show_debug_notification) {
            doShowReplyNotificationForDebug(fennoRiaInterface)
        }

        alertbuilder.addMenu(
            MenuIcon(TPIcons.notification),
            "通知テスト(新着通知、現在のタブに3件)"
        ) {
            ShowNewPostsNotificationDebugUseCase(logger).execute(fennoRiaInterface)
        }
    }

    private fun doShowReplyNotificationForDebug(activity: FennoRiaInterface) {
        // Tabs whose fragment is not MkyTimelineFragment2 get a toast and return before any list
        // access.
        val currentFragment = activity.getCurrentFragmentAs(MkyTimelineFragment2::class.java) ?: run {
            Toast.makeText(activity, "このタブではできません", Toast.LENGTH_SHORT).show()
            return
        }
        // On an empty list getOrNull gives null, which fails the type check below, so an empty tab
        // shows the same toast as a non-Misskey tab.
        val item = currentFragment.viewModel.listItems.getOrNull(0)
        if (item !is MkyNoteListData) {
            Toast.makeText(activity, "Misskey タブではありません", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(activity, "1秒後に通知します(Misskey)", Toast.LENGTH_SHORT).show()
        // Running in the activity's lifecycleScope cancels the pending notification if that
        // lifecycle is destroyed during the one-second delay.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000) // 1秒後に通知
            // The account provider is read after the delay, so the main account at firing time is
            // used, while the item was captured before the delay.
            val accountProvider = SharedCoreAccountProviderProvider.accountProvider
            val delegate = MisskeyNotificationDelegate(logger, activity)
            delegate.showMisskeyNewReplyNotificationFromListData(accountProvider.mainAccountIdWIN, item, true)
        }
    }
}
