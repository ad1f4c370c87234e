/*
 * Shows the status quoted by a Mastodon post inside a timeline row, using a ComposeView in the row
 * holder. The entry method hides the area when there is no quoted status. Otherwise it stores the
 * quoted status in the shared memory cache and binds it. Binding works out the muted and blocked
 * flags and the media list, then sets Compose content whose click goes back to the row's own item
 * through the parent renderer's listeners. The logger, config and shared data all come from the
 * parent TimelineRenderer.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.timeline_renderer_impl.compose.LegacyMstQuoteArea
import com.fennoria.ui_core.EmojiAnimationController
import torvanix.api.entity.Status

/**
 * Holds one MstMuteChecker for its lifetime, built with the parent renderer's logger.
 */
class MstQuoteAreaRenderer(private val parentRenderer: TimelineRenderer) {
    private val logger = parentRenderer.logger
    private val muteChecker = MstMuteChecker(logger)
    private val config = parentRenderer.config

    /**
     * Mastodon 引用Quoteを表示
     */
    fun renderQuoteTootArea(isThumbnailLoadEnabled: Boolean, originalStatus: Status, holder: TimelineAdapterViewHolder) {
        // The area is hidden both when there is no quote and when the quote has no quotedStatus.
        val quoteStatus = originalStatus.quote?.quotedStatus
        if (quoteStatus == null) {
            // データが無いので非表示
            holder.showQuoteArea(false)
        } else {
            // メモリキャッシュに登録
            FediverseDBCache2.sMstStatusCache.put(quoteStatus.id, quoteStatus)

            // 表示
            renderQuoteTootAreaIn(isThumbnailLoadEnabled, holder, quoteStatus)
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderQuoteTootAreaIn(isThumbnailLoadEnabled: Boolean, holder: TimelineAdapterViewHolder, status: Status) {
        // The account can be null, and then the status counts as not blocked.
        val user = status.account
        // The mute check uses the configured own user ID and the instance name of the parent
        // renderer's account.
        val isMuted = muteChecker.isMuteToot(status, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)
        // This is false when there is no account or no blocks repository.
        val isBlocked = user?.let { parentRenderer.blocksUserIdsRepository?.isBlocking(it.idAsLong) } ?: false
        val quoteAreaComposeView = holder.binding.quoteAreaComposeView
        // Visibility is set here because the entry method hides this view for rows with no quote,
        // and holders may be reused.
        quoteAreaComposeView.visibility = View.VISIBLE
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached, so a reused holder keeps its composition until setContent replaces it.
        quoteAreaComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Each bind replaces the previous content of this view with the new status.
        quoteAreaComposeView.setContent {
            MaterialTheme(colors = Theme.currentTheme.getColors()) {
                // The media list is built inside the composable, so it is rebuilt on every
                // recomposition.
                val list = MstRenderDelegate.convertToRenderMediaEntities(status, parentRenderer.instanceName)
                // Collecting this as state recomposes the area when the controller's flag changes.
                // Emoji animation runs only when both this flag and the config flag are on.
                val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                LegacyMstQuoteArea(
                    status = status,
                    isThumbnailLoadEnabled = isThumbnailLoadEnabled,
                    uiConfig = remember { ComposeUIConfig() },
                    emojiHelper = parentRenderer.emojiHelper,
                    list = list,
                    isMuted = isMuted,
                    onClickQuoteArea = { onQuoteAreaClick(holder) },
                    isBlocked = isBlocked,
                    instanceName = parentRenderer.instanceName,
                    enableAnimationEmoji = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation,
                )
            }
        }
        // Asks the composed child, if one exists yet, to lay out again, so the row measures the
        // new content.
        quoteAreaComposeView.getChildAt(0)?.requestLayout()
    }

    /**
     * Reads the position when the click happens, not when the row is bound, so it follows the item
     * that the holder shows now.
     */
    private fun onQuoteAreaClick(holder: TimelineAdapterViewHolder) {
        val status = parentRenderer.items[holder.currentPosition]
        // The listener gets the row's own item, not the quoted status, along with its position.
        // Nothing happens when no listener is set.
        parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(status, holder.currentPosition)
    }
}
