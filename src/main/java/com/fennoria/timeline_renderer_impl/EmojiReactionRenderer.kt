/*
 * Appends emoji reactions to a SpannableStringBuilder as clickable spans. renderEmojiReactions
 * trims the reaction list and matches each reaction to a custom Emoji by shortcode. It calls
 * appendEmojiReaction for each one, optionally adds an add button and a "more" button, and ends
 * with a newline. Each reaction becomes an image span, a Twitter-emoji image span or a styled text
 * span, always wrapped in a URLSpan built from directActionUrlHead plus query parameters.
 * misskeyMode chooses how selected and selectable reactions are decorated.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain_fediverse.EmojiReactionDecorationType
import com.fennoria.emoji_api.EmojiCache
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.public_resource.R
import com.fennoria.timeline_renderer_impl.ui.EmojiReactionImageSpan
import com.fennoria.timeline_renderer_impl.ui.EmojiReactionMoreButtonTextSpan
import com.fennoria.timeline_renderer_impl.ui.EmojiReactionTextSpan
import com.fennoria.ui_core.appendWith
import torvanix.api.entity.Emoji
import torvanix.api.entity.EmojiReaction

/**
 * リアクション絵文字レンダリング担当（Mastodon/Misskey統一対応）
 */
class EmojiReactionRenderer(
    private val parentRenderer: TimelineRenderer,
    private val misskeyMode: Boolean,
) {
    private val emojiHelper = parentRenderer.emojiHelper

    private fun SpannableStringBuilder.appendAddEmojiReactionButton(directActionUrlHead: String) {
        val resources = parentRenderer.mActivity.resources
        // Only this placeholder's url is read, as the image span's url argument.
        val dummyEmojiReaction = EmojiReaction("➕", 0, null, null, null, 20, 10, null)
        val drawableForPlusButton = directActionUrlHead + "&addReaction=true"
        val text = "+"

        val spannedDrawable =
            DrawableUtil.loadDrawable(resources, TPIcons.addEmojiReactionDrawableRes, 20F ) ?: return
        appendWith(text)
            .relativeSize(1.8F)
            .apply(
                EmojiReactionImageSpan(
                    resources,
                    spannedDrawable,
                    "",
                    EmojiReactionDecorationType.NewButton,
                    dummyEmojiReaction.url,
                )
            )
            .apply(URLSpan(drawableForPlusButton))
        appendWith(" ")
            .relativeSize(0.8F)
    }

    private fun SpannableStringBuilder.appendShowMoreReactionsButton(directActionUrlHead: String) {
        val resources = parentRenderer.mActivity.resources
        val text = "  " + resources.getString(R.string.spoiler_more) + "...  "
        val url = directActionUrlHead + "&showMoreReactions=true"

        // Two relative sizes are applied: the 0.8 base, and the reaction size setting read as a
        // percentage (for example 150 gives 1.5).
        appendWith(text)
            .relativeSize(0.8F)
            .relativeSize(TPConfig2.customEmojiSizeForReaction.value / 100F)
            .apply(EmojiReactionMoreButtonTextSpan(resources))
            .apply(URLSpan(url))
        appendWith(" ")
            .relativeSize(0.8F)
    }

    /**
     * 1つのリアクション絵文字を描画する
     */
    fun appendEmojiReaction(
        ssb: SpannableStringBuilder,
        directActionUrlHead: String,
        e: EmojiReaction,
        imageGetterForEmojiReactions: EmojiImageGetter,
        eMap: Emoji?,
        hideCount: Boolean,
    ) {
        val resources = parentRenderer.mActivity.resources

        // The reaction's own image url comes first, with the matched custom emoji's url as the
        // fallback. If both are null, the reaction takes the Twitter-emoji or text route below.
        val urlStr = e.url ?: eMap?.url
        // A zero count shows no number, the same as hideCount: count 3 gives "3", count 0 gives
        // "".
        val count = if (hideCount || e.count == 0) { "" } else { e.count.toString() }
        val tweetUrl = directActionUrlHead + "&emojiName=" + e.name
        // Example: head H, name :x:, domain d gives H&emojiName=:x:&host=d. The host parameter is
        // added only when the reaction has a domain.
        val url = if (e.domain != null) { tweetUrl + "&host=" + e.domain } else { tweetUrl }

        // Your own reactions are marked selected in either mode. In Misskey mode, other reactions
        // are selectable only when local (empty or null domain); in the other mode they stay
        // normal.
        val decorationType = when {
            e.me == true -> {
                if (misskeyMode) {
                    EmojiReactionDecorationType.SelectedMisskey
                } else {
                    EmojiReactionDecorationType.SelectedMastodon
                }
            }
            misskeyMode -> {
                if (e.domain.isNullOrEmpty()) { // ローカルリアクションは追加可能
                    EmojiReactionDecorationType.Selectable
                } else { // リモートリアクションは非活性
                    EmojiReactionDecorationType.Normal
                }
            }
            else -> {
                EmojiReactionDecorationType.Normal
            }
        }

        if (urlStr != null) {
            // 画像URLがあれば画像として表示する
            val reactionName = ":" + e.name + ":"
            EmojiCache.putMastodonEmojiUrlToSizeMap(urlStr, e.width, e.height)
            val spannedDrawable =
                imageGetterForEmojiReactions.getDrawable(
                    urlStr,
                    EmojiSizeType.Reaction,
                    1.0F,
                    1.0F
                )
            ssb.appendWith(reactionName)
                .relativeSize(1.8F)
                .apply(EmojiReactionImageSpan(resources, spannedDrawable!!, count, decorationType, e.url))
                .apply(URLSpan(url))
        } else {
            // Twitterの絵文字を表示するか
            val renderTwitterEmoji = TPConfig2.showTwitterEmoji

            // Turns each emoji image url the helper finds into a reaction span that shares this
            // reaction's count and decoration.
            val emojiGetter = { url: String ->
                val spannedDrawable =
                    imageGetterForEmojiReactions.getDrawable(
                        url,
                        EmojiSizeType.Reaction, 1.0F, 1.0F
                    )
                EmojiReactionImageSpan(resources, spannedDrawable!!, count, decorationType, null)
            }
            // True only when the Twitter-emoji setting is on and the helper replaced at least one
            // emoji in the name; false falls through to the text span.
            val replaced = kotlin.run {
                if (!renderTwitterEmoji) {
                    return@run false
                }
                val str = SpannableStringBuilder()
                str.append(e.name)
                val num: Int = emojiHelper.replaceEmojiToEmojiImageSpan(str, emojiGetter)
                if (num < 1) {
                    return@run false
                }
                ssb.appendWith(str)
                    .relativeSize(1.8F)
                    .apply(URLSpan(url))
                ssb.appendWith(" ")
                    .relativeSize(0.8F)
                true
            }
            if (replaced) {
                // The Twitter-emoji route has already appended its own trailing space, so
                // returning here avoids adding a second one.
                return
            }
            ssb.appendWith(e.name)
                .relativeSize(1.8F)
                .relativeSize(TPConfig2.customEmojiSizeForReaction.value / 100F)
                .apply(EmojiReactionTextSpan(resources, count, decorationType))
                .apply(URLSpan(url))
        }
        // A small 0.8-size space separates this reaction from the next item.
        ssb.appendWith(" ")
            .relativeSize(0.8F)
    }

    fun renderEmojiReactions(
        ssb: SpannableStringBuilder,
        directActionUrlHead: String,
        emojiReactions: List<EmojiReaction>,
        displayRowsLimit: Int?,
        emojiList: List<Emoji>,
        showAddEmojiReactionButton: Boolean,
        showMoreReactionsButton: Boolean,
        hideCount: Boolean,
    ) {
        val imageGetterForEmojiReactions = parentRenderer.config.mImageGetterForEmojiReactions
        // Nothing is appended, not even the buttons or the newline, when there are no reactions or
        // no reaction image getter is set.
        if (emojiReactions.isNotEmpty()) {
            if (imageGetterForEmojiReactions != null) {
                // 表示するリアクションを絞り込む
                val targetEmojiReactions = if (displayRowsLimit == null) {
                    emojiReactions
                } else if (displayRowsLimit == 0) {
                    listOf() // この場合は何もレンダリングしない
                } else {
                    emojiReactions.subList(0, displayRowsLimit) // 頭から指定された数だけリストに追加
                }
                targetEmojiReactions.forEach { e ->
                    val eMap = emojiList.find { ":" + it.shortcode + ":" == e.name }
                    appendEmojiReaction(ssb, directActionUrlHead, e, imageGetterForEmojiReactions, eMap, hideCount)
                }

                // AddEmojiReactionボタン
                if (showAddEmojiReactionButton) {
                    ssb.appendAddEmojiReactionButton(directActionUrlHead)
                }

                // MoreReactionsボタン
                if (showMoreReactionsButton) {
                    ssb.appendShowMoreReactionsButton(directActionUrlHead)
                }

                ssb.append("\n")
            }
        }
    }

}
