/*
 * Renders the quoted note (the renote) of a Misskey note into the row's quote-area Compose view.
 * renderQuoteNoteArea hides the area when there is no renote. Otherwise renderQuoteNoteAreaIn
 * computes the mute result once, then composes LegacyMkyQuoteArea with media, cached emojis and an
 * emoji-animation flag. The click and emoji-size callbacks passed into the composable route back
 * to this class. They use the parent renderer's items, config and fragment, which all rows
 * rendered by that parent share.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import androidx.compose.material.MaterialTheme
import com.fennoria.core.EmojiImageGetterUtil2
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.presenter.MkyRenderDelegate
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.domain.Theme
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.timeline_renderer_impl.compose.LegacyMkyQuoteArea
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.Note
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Keeps no per-row state: everything row-specific arrives with the holder on each call, while
 * logger, config and the mute checker are shared by every row this parent renders.
 */
class MkyQuoteAreaRenderer(private val parentRenderer: TimelineRenderer) {
    private val logger = parentRenderer.logger
    private val config = parentRenderer.config
    private val muteChecker = MkyMuteChecker(logger)

    /**
     * Reads the holder's position when the click happens, not when the row was bound. It uses that
     * position both to fetch the item from the parent's items and as the index passed to the
     * listener; with no quote-area listener configured, nothing happens.
     */
    private fun onQuoteAreaClicked(holder: TimelineAdapterViewHolder) {
        val position = holder.currentPosition
        val data = parentRenderer.items[position]
        parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(data, position)
    }

    /**
     * Does nothing while the parent has no fragment; otherwise it passes that fragment's lifecycle
     * scope to the emoji image size repository.
     */
    private fun saveEmojiImageSizes() {
        parentRenderer.mFragment?.lifecycleScope?.let {
            EmojiImageGetterUtil2.misskeyEmojiImageSizeRepository.reserveToSave(it)
        }
    }

    fun renderQuoteNoteArea(
        sensitive: Boolean,
        originalStatus: Note,
        holder: TimelineAdapterViewHolder
    ) {
        val quoteNote = originalStatus.renote
        // A note without a renote has nothing to quote, so the quote area is hidden and no
        // composition is set up.
        if (quoteNote == null) {
            holder.showQuoteArea(false)
            return
        }
        renderQuoteNoteAreaIn(sensitive, holder, quoteNote)
    }

    @SuppressLint("SetTextI18n")
    fun renderQuoteNoteAreaIn(sensitive: Boolean, holder: TimelineAdapterViewHolder, quotedNote: Note) {
        // Evaluated once per bind, outside setContent, so recompositions reuse the same result
        // instead of rechecking mute rules.
        val muteResult = muteChecker.isMuteNote(quotedNote, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)
        val quoteAreaComposeView = holder.binding.quoteAreaComposeView
        quoteAreaComposeView.visibility = View.VISIBLE
        // Keeps the composition alive across detach and disposes it only when the view tree's
        // lifecycle is destroyed.
        quoteAreaComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        quoteAreaComposeView.setContent {
            MaterialTheme(Theme.currentTheme.getColors()) {
                val enableComposeEmojiAnimation =
                    EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                // remember keeps one ComposeUIConfig for the life of this composition instead of
                // creating one on every recomposition.
                val uiConfig = remember { ComposeUIConfig() }
                val renderMediaList = MkyRenderDelegate.convertToRenderMediaEntities(
                    quotedNote,
                    parentRenderer.instanceName
                )
                // Null when the fragment is absent, is not a LegacyTimelineFragmentInterface, or
                // has no view model; the composable then receives no cached emoji map.
                val emojis = (parentRenderer.mFragment as? LegacyTimelineFragmentInterface)
                    ?.viewModel?.misskeyCachedEmojiMap
                val emojiHelper = parentRenderer.emojiHelper
                val instanceName = parentRenderer.instanceName

                // Emoji animation needs both the global config switch and the controller state.
                // Because the latter is collected as state, toggling it recomposes the quote area.
                LegacyMkyQuoteArea(
                    quotedNote,
                    sensitive,
                    uiConfig,
                    emojiHelper,
                    emojis,
                    renderMediaList,
                    muteResult,
                    { onQuoteAreaClicked(holder) },
                    isDirectMessage = false,
                    instanceName,
                    { saveEmojiImageSizes() },
                    TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation.value,
                )
            }
        }

        // 先頭の子Viewを再レイアウトする
        quoteAreaComposeView.getChildAt(0)?.requestLayout()
    }
}
