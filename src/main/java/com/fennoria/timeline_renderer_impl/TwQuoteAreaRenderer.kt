/*
 * Fills the quote area of a timeline row for a tweet. renderQuoteTweetArea picks the quoted status
 * id, first from the status's own quote fields, else from Twitter4JUtil.getQuoteTweetStatusId, and
 * hides the area when neither yields one. renderQuoteTweetAreaIn then resolves the status from the
 * shared TwitterDBCache.sStatusCache or the raw data repository. It works out mute and block state
 * before composition and sets a Compose TwQuoteArea into the row's ComposeView. Logger, config,
 * emoji helper, media dispatcher and items all come from the parent TimelineRenderer.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import androidx.compose.runtime.remember
import androidx.core.view.isVisible
import androidx.compose.material.MaterialTheme
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.getColors
import com.fennoria.core_tw.compose.TwQuoteArea
import com.fennoria.core_tw.listdata.loadStatuses
import com.fennoria.core_tw.mediaurldispatcher.getRenderMediaEntities
import com.fennoria.core_tw.usecase.TwMuteChecker
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.Theme
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.pf_api.PagerFragment
import twitter4j.Status
import androidx.compose.ui.platform.ViewCompositionStrategy

class TwQuoteAreaRenderer(
    private val parentRenderer: TimelineRenderer
) {
    private val logger = parentRenderer.logger
    private val muteChecker = TwMuteChecker(logger)

    private val config = parentRenderer.config

    // クォートエリアの表示 for Twitter
    fun renderQuoteTweetArea(
        fragment: PagerFragment?,
        showSensitiveContent: Boolean,
        originalStatus: Status,
        holder: TimelineAdapterViewHolder
    ) {
        // Statusインスタンスがクォート情報を持っていれば
        val quoteStatusId = originalStatus.quotedStatusId
        // Both the id and the embedded object must be present. The object is put into the cache
        // first, so the lookup in renderQuoteTweetAreaIn finds it there and does not load it
        // again.
        if (quoteStatusId >= 0 && originalStatus.quotedStatus != null) {
            val quotedStatus = originalStatus.quotedStatus
            // キャッシュから取り出される可能性が高いのでキャッシュに入れておく
            TwitterDBCache.sStatusCache.put(quoteStatusId, quotedStatus!!)

            // クォートエリアの表示
            renderQuoteTweetAreaIn(fragment, showSensitiveContent, holder, quoteStatusId)
            return
        }

        // bodyTextから判定
        val targetStatusId = Twitter4JUtil.getQuoteTweetStatusId(originalStatus)
        // -1 is the value treated as no quote found in the text. A tweet with no quote fields and
        // no detected quote takes this branch, and the area is hidden.
        if (targetStatusId == -1L) {
            // Statusインスタンスにもクォート情報がなく、本文からも検出せず→隠す
            showQuoteArea(holder, false)
            return
        }

        // 検出した→クォートエリアの表示
        renderQuoteTweetAreaIn(fragment, showSensitiveContent, holder, targetStatusId)
    }

    @SuppressLint("SetTextI18n")
    fun renderQuoteTweetAreaIn(
        fragment: PagerFragment?,
        showSensitiveContent: Boolean,
        holder: TimelineAdapterViewHolder,
        targetStatusId: Long,
        isUnderChange: Boolean = false
    ) {
        // The cache is tried first. Only on a miss is loadStatuses called with the single id, and
        // the cache is passed in too. The result can still be null, and every step below accepts a
        // null status.
        val quoteStatus =
            TwitterDBCache.sStatusCache[targetStatusId]
                ?: parentRenderer.rawDataRepository.loadStatuses(
                    logger,
                    targetStatusId,
                    arrayListOf(targetStatusId),
                    TwitterDBCache.sStatusCache,
                )
        val quoteUser = quoteStatus?.user

        // Muting is only checked when a status was found; a missing status counts as
        // MuteCheckResult.None.
        val mutedTargets = quoteStatus?.let { muteChecker.isMuteTweet(quoteStatus, config.myUserId) } ?: MuteCheckResult.None

        // False when the user is unknown or no block repository is set, because the result is
        // compared with true.
        val isBlocking = quoteUser != null && parentRenderer.blocksUserIdsRepository?.isBlocking(quoteUser.id) == true

        val composeView = holder.binding.quoteAreaComposeView
        composeView.isVisible = true
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached from the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Each bind calls setContent again, replacing the previous row's content with this status.
        composeView.setContent {
            MaterialTheme(Theme.currentTheme.getColors()) {

                val renderMediaEntities =
                    quoteStatus?.let {
                        parentRenderer.mediaUrlDispatcher.getRenderMediaEntities(it)
                    } ?: emptyList()

                // The click lambda reads holder.currentPosition when the click happens, not at
                // bind time, so the item from parentRenderer.items matches the row's position at
                // that moment.
                TwQuoteArea(
                    status = quoteStatus,
                    composeUIConfig = remember { ComposeUIConfig() },
                    etEmojiHelper = parentRenderer.emojiHelper,
                    mediaList = renderMediaEntities,
                    muteCheckResult = mutedTargets,
                    onClickQuoteArea = {
                        val listData = parentRenderer.items[holder.currentPosition]
                        parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(listData, holder.currentPosition)
                    },
                    isBlocking = isBlocking,
                )
            }
        }
        // Asks the composed child, if one exists yet, to lay itself out again after the content
        // was replaced.
        composeView.getChildAt(0)?.requestLayout()
    }
}
