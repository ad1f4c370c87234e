/*
 * Loads a saved draft back into the publish screen. One state update copies the draft's text,
 * attached media and metadata (reply and quote targets, threadgate, quote disabling, languages,
 * sensitivity) into the UI state. Then, for each reply or quote URI that is present, it logs the
 * URI and loads that post.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.publish_bsky.compose.RestoredDraft
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update

suspend fun BlueskyPublishViewModel.restoreDraftPosts(restoredDraft: RestoredDraft) {
    _uiState.update { state ->
        state.copy(
            contentBody = restoredDraft.contentBody,
            // cursor placed at the end of the restored text
            textFieldValue =
                TextFieldValue(
                    text = restoredDraft.contentBody,
                    selection = TextRange(restoredDraft.contentBody.length, restoredDraft.contentBody.length),
                ),
            replyToUri = restoredDraft.metadata.inReplyToPostUri,
            quoteUri = restoredDraft.metadata.quoteUri,
            attachedMedias = restoredDraft.attachedMedias,
            threadgateValue = restoredDraft.metadata.threadgateValue,
            disableQuote = restoredDraft.metadata.disableQuote,
            langs = restoredDraft.metadata.langs,
            sensitiveType = restoredDraft.metadata.sensitiveType,
        )
    }
    // These loads run only after the state update. A null URI skips both its log line and its
    // load. When both URIs are set, the reply post is loaded before the quote post.
    restoredDraft.metadata.inReplyToPostUri?.let { postUri ->
        logger.dd { BLUESKY_RESTORE_DRAFT_LOG_REPLY_PREFIX + postUri }
        loadReplyPost(postUri)
    }
    restoredDraft.metadata.quoteUri?.let { postUri ->
        logger.dd { BLUESKY_RESTORE_DRAFT_LOG_QUOTE_PREFIX + postUri }
        loadQuotePost(postUri)
    }
}

/**
 * Log prefixes in Japanese; each has the post URI appended after it.
 */
private val BLUESKY_RESTORE_DRAFT_LOG_REPLY_PREFIX = "返信先ポストを読み込む: "

private val BLUESKY_RESTORE_DRAFT_LOG_QUOTE_PREFIX = "引用ポストを読み込む: "
