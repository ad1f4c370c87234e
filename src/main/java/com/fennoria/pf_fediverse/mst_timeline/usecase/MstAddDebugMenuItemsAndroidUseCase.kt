/*
 * Adds two debug entries to an icon alert dialog. The first shows a sample Mastodon reply
 * notification one second later, built from the first item of the current timeline tab. The second
 * hands a new-posts notification test to ShowNewPostsNotificationDebugUseCase. The dialog's
 * context serves as the host activity, supplying the current fragment, the coroutine scope and the
 * toast context.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_fediverse.MastodonNotificationDelegate
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.usecase.ShowNewPostsNotificationDebugUseCase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MstAddDebugMenuItemsAndroidUseCase(private val logger: MyLogger) {

    fun addDebugMenuItems(builder: IconAlertDialogBuilder, context: Context) {
        // The cast throws ClassCastException unless the dialog's context is the FennoRiaInterface
        // activity.
        val tpi = context as FennoRiaInterface

        builder.addMenu(MenuIcon(TPIcons.notification), R.string.show_debug_notification) {
            doShowReplyNotificationForDebug(tpi)
        }
        builder.addMenu(MenuIcon(TPIcons.notification), "通知テスト(新着通知、現在のタブに3件)") {
            ShowNewPostsNotificationDebugUseCase(logger).execute(tpi)
        }
    }

    private fun doShowReplyNotificationForDebug(tpi: FennoRiaInterface) {
        val currentFragment = tpi.getCurrentFragmentAs(MstTimelineFragment2::class.java)
        if (currentFragment == null) {
            Toast.makeText(tpi, "このタブではできません", Toast.LENGTH_SHORT).show()
            return
        }

        // getOrNull yields null for an empty list, and null fails the type check below, so an
        // empty tab gets the same toast as a non-Mastodon one.
        val listData: ListData? = currentFragment.viewModel.listItems.getOrNull(0)
        if (listData !is MstStatusListData) {
            Toast.makeText(tpi, "Mastodon タブではありません", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(tpi, "1秒後に通知します(Mastodon)", Toast.LENGTH_SHORT).show()
        // The activity's lifecycleScope cancels the delayed notification if the activity is
        // destroyed within the second. listData is the item captured before the delay, even if the
        // list changes meanwhile.
        tpi.lifecycleScope.launch(Dispatchers.Main) {
            // 1秒待ってから通知する
            delay(1000)

            val accountProvider: AccountProvider = SharedCoreAccountProviderProvider.accountProvider
            MastodonNotificationDelegate(logger, tpi)
                .showMastodonNewReplyNotificationFromListData(
                    accountProvider.getMainAccountIdWIN(),
                    listData,
                    true
                )
        }
    }
}
