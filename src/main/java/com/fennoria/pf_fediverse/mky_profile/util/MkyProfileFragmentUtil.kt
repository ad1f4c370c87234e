/*
 * Builds the profile header text in a caller-supplied SpannableStringBuilder: a centered row of
 * role badges and a profile description rendered from MFM. addRoles turns each role into a
 * bordered badge, optionally with its icon drawable, and centers the whole row.
 * makeDescriptionFromNote works in a fixed order: it renders the MFM, adds link and tag spans,
 * then swaps emoji codes for image spans. Both methods append to the builder, so text already in
 * it stays in front.
 */
package com.fennoria.pf_fediverse.mky_profile.util

import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.presenter.MkyRenderDelegate
import com.fennoria.core_fediverse.toARGBInt
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiImageSpan
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.CoreEmojiUtil
import jp.quasatro.util.StringUtil
import misskey4j.entity.Emoji
import misskey.MisskeyRoleEntity

object MkyProfileFragmentUtil {
    fun addRoles(
        context: Context,
        ssb: SpannableStringBuilder,
        imageGetter: EmojiImageGetter,
        roles: List<MisskeyRoleEntity>?
    ) {
        // A null or empty role list appends nothing, not even the trailing blank lines.
        if (roles != null && roles.isNotEmpty()) {
            // Marks where the badges start, so the centering span below covers only the badges and
            // not earlier text in ssb.
            val baseLength = ssb.length
            val resources = context.resources
            // Higher displayOrder comes first, so roles with orders 5 and 1 show as 5 then 1.
            for (role in roles.sortedByDescending { it.displayOrder }) {
                val ss = SpannableString(role.name)
                var emojiImageSpan: EmojiImageSpan? = null
                // If iconUrl is null or getDrawable returns null, emojiImageSpan stays null and
                // the badge has text only.
                role.iconUrl?.let { emojiUrl ->
                    imageGetter.getDrawable(
                        emojiUrl,
                        EmojiSizeType.Name,
                        1f,
                        1f
                    )?.let { drawable ->
                        val emj = EmojiImageSpan(drawable, emojiUrl)
                        emojiImageSpan = emj
                        // The icon span is zero-length at position 0, and the same instance is
                        // also passed to ImageAndTextBorderedSpan below.
                        ss.setSpan(emojiImageSpan, 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // A role with no color falls back to gray text.
                val fgColor = role.color?.toARGBInt ?: TPColor.COLOR_GRAY.value
                // The background is chosen from the theme active at call time, so badges built
                // earlier keep their old colors after a theme switch.
                val bgColor = if (Theme.currentTheme.isLightTheme) {
                    TPColor.rgb(15790320) // 240, 240, 240
                } else {
                    TPColor.rgb(3158064) // 48, 48, 48
                }
                val border = ImageAndTextBorderedSpan(
                    resources,
                    fgColor,
                    bgColor.value,
                    emojiImageSpan
                )
                // The border covers the whole role name.
                ss.setSpan(border, 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(ss)
                // Each badge is followed by a separating space, shrunk with relativeSize(0.7f).
                ssb.appendWith(" ").relativeSize(0.7f)
            }
            val start = baseLength
            // The centering runs from baseLength to the current end, trailing space included;
            // INCLUSIVE_EXCLUSIVE keeps the newlines appended next outside it.
            ssb.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                start, ssb.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append("\n")
            ssb.append("\n")
        }
    }

    fun extractTags(text: String?): Array<String> {
        // Null text yields an empty array rather than null.
        if (text == null) return emptyArray()
        // Every match must begin with '#'.
        val regex = "#(w*[\u4e00-\u9fa0_\u3041-\u3093_\u30a1-\u30f4\u30fc\uff41-\uff5a\uff21-\uff3aa-zA-Z0-9]+|[a-zA-Z0-9_]+|[a-zA-Z0-9_]w*)"
        return StringUtil.extractMatchStrings(regex, text)
    }

    fun makeDescriptionFromNote(
        ssb: SpannableStringBuilder,
        text: String?,
        emojis: List<Emoji>,
        imageGetter: EmojiImageGetter,
        emojiHelper: EmojiHelper,
        instanceEmojisMap: Map<String, Emoji>?,
        userHost: String?, // ユーザーのホスト
        accountInstanceName: InstanceName,
        mfmToSpannedConverter: MfmToSpannedConverter,
        textSize: Float,
    ) {
        // Null text leaves ssb untouched.
        if (text == null) return

        // MFM 本文をレンダリング
        val spanned = mfmToSpannedConverter.convertMfmToSpanned(text, textSize)
        ssb.append(spanned)

        // レンダリング済みの spanned にリンクとタグをつける
        MkyRenderDelegate.applyUrlSpanToLinks(ssb)
        // Tags are taken from the raw MFM text, not from the rendered output.
        MkyRenderDelegate.applyUrlSpanToTags(
            ssb,
            extractTags(text).toList(),
            userHost,
            accountInstanceName
        )

        // 絵文字(通常と外部インスタンス)を用意
        val tpEmojis = MkyUtil.convertToTPEmojis(ssb.toString(), emojis, instanceEmojisMap)

        // 絵文字タグを見つけて画像に置き換える
        CoreEmojiUtil.replaceTPEmojiToImageSpan(
            ssb,
            emojiHelper,
            imageGetter,
            tpEmojis,
            EmojiSizeType.Body
        )
    }
}
