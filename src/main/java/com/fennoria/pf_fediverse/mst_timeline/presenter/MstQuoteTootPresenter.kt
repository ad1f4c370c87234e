/*
 * Opens the publish screen prefilled to quote a status. If the target (the boosted status for a
 * boost) is not quotable, a message is shown and nothing opens. Otherwise the target is cached
 * under its id and an intent is built for the tab account. A coroutine on the fragment's lifecycle
 * then reads the instance info on IO. Based on that info it chooses either a text quote in the
 * body or a QUOTE_ID extra, then launches the intent through tweetReplyLauncher and calls
 * doCancelTask.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Intent
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core_fediverse.isQuotable
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.public_resource.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstQuoteTootPresenter(
    private val fragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) : KoinComponent {
    private val logger = viewModel.logger

    private val activityProvider: ActivityProvider by inject()

    val pagerFragmentViewModel: AndroidPagerFragmentViewModel = viewModel.pagerFragmentViewModel

    fun startQuoteToot(status: Status) {
        // For a boost, the id, url and quotability all come from the inner boosted status.
        val targetStatus = status.getBoostedStatusOrStatus()
        if (!targetStatus.isQuotable()) {
            logger.dd { "Quote not allowed by author: ${targetStatus.id}" }
            pagerFragmentViewModel.showSnackbarOrToast(R.string.quote_not_allowed_by_author)
            return
        }

        // Keyed by the same id that is written to IN_REPLY_TO_STATUS_ID and, on the Mastodon path,
        // QUOTE_ID.
        FediverseDBCache2.sMstStatusCache.put(targetStatus.id, targetStatus)
        val intent: Intent = activityProvider.createMastodonPublishActivityIntent(
            fragment.requireActivity(),
            viewModel.tabAccountIdWIN
        )

        // ステータスIDと本文のセット
        intent.putExtra("IN_REPLY_TO_STATUS_ID", targetStatus.id)

        // The instance info is read off the main thread before the publish screen opens; a null
        // result falls back to the Mastodon quote path.
        fragment.lifecycleScope.launch {
        val instanceInfo = withContext(Dispatchers.IO) {
            loadMstInstanceInfoFromFileOrNull(
                viewModel.mainActivityViewModel.currentTabAccountIdWIN.instanceName,
                logger
            )
        }
        // Only an instance whose capabilities list contains "kmyblue_quote" takes the text path; a
        // null info or list yields false through the == true comparison.
        val supportFedibirdCustom =
            instanceInfo?.fedibirdCapabilitiesList?.contains("kmyblue_quote") == true
        if (supportFedibirdCustom) {
            // Fedibird仕様の引用
            val quoteText = " QT ${targetStatus.url}"
            intent.putExtra("BODY", quoteText)
            intent.putExtra("INIT_CURSOR_START", 0)
            intent.putExtra("INIT_CURSOR_END", 0)
        } else {
            // Mastodonの引用リンク転送
            intent.putExtra("QUOTE_ID", targetStatus.id)
            intent.putExtra("BODY", "")
            intent.putExtra("INIT_CURSOR_START", 0)
            intent.putExtra("INIT_CURSOR_END", 0)
        }

        // Launch and doCancelTask run inside the coroutine, so they wait for the file read and
        // never happen if the lifecycle scope is cancelled first.
        fragment.tweetReplyLauncher.launch(intent)
        fragment.doCancelTask()
        }
    }
}
