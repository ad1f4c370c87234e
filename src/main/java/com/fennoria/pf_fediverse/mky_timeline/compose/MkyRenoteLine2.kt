/*
 * Renders the one-line header above a renoted note: a boost icon, the renoting user's avatar, a
 * localized "renoted by" phrase with inline custom emojis, and optionally a renote count. The
 * icon, avatar and emoji helpers all register their inline content in one map while the annotated
 * string is built. The same map is then passed to Text so every placeholder in the string resolves
 * to its content. When the renoting user is null, nothing is drawn.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.displayName
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import misskey4j.entity.Emoji
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as FediverseStrings
import resources.renoteByXXXYYYY
import resources.renoteBy
import misskey4j.entity.User

@Composable
fun MkyRenoteLine2(
    instanceName: InstanceName,
    showRnCount: Boolean,
    repostedUser: User?,
    repostedCount: Long,
    emojiHelper: EmojiHelper2?,
    composeUIConfig: ComposeUIConfig,
    customEmojiMap: Map<String, Emoji>?,
    useRoundedThumbnail: Boolean = true,
    annotation: String? = null,
) {
    val fontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme
    // Returning here emits no UI at all, so notes without a renoting user get no header and take
    // no space for one.
    if (repostedUser == null) return
    // A color label set for this user on this instance wins. TPColor.LABEL_COLOR_NONE means no
    // label, so the theme's date text color is used instead.
    val textColor =
        ColorLabel.getUserColor(instanceName, repostedUser.id).let { userColor ->
            if (userColor != TPColor.LABEL_COLOR_NONE) userColor else theme.dateTextColor
        }
    // Filled by the helpers below and read later by Text; any id appended without an entry here
    // has no content to draw.
    val inlineContents = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        with(TPComposeUtil2) {
            appendIconInlineContent(
                inlineContents,
                TPIcons2.BsReposted.withColor(TPColor.ICON_DEFAULT_COLOR),
                "boost",
                1.2.em,
                Modifier.size(30.dp)
            )
            // Scales with the font scale. At fontScale 1.0 the placeholder is 1.2em × 1.3 = 1.56em
            // and the avatar modifier below is 22 × 1.3 = 28.6dp.
            val userIconSize = 1.2.em * fontScale * 1.3f
            append(" ")
            appendUserIcon2(
                inlineContents,
                repostedUser.avatarUrl,
                "icon of " + repostedUser.displayName,
                "icon of " + repostedUser.displayName,
                Modifier.size((22 * fontScale * 1.3f).dp).clipIfUseRoundedThumbnail(),
                userIconSize,
                PlaceholderVerticalAlign.Bottom,
                useRoundedThumbnail = useRoundedThumbnail
            )
        }
        // A 6sp space, times the font scale, leaves a narrower gap after the avatar than a space
        // in the 10.5sp body text would.
        withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
            append(" ")
        }
        // Custom emojis of the map come first, followed by the user's own emojis
        val userEmojis = repostedUser.emojis?.map { it.toTPEmoji } ?: emptyList()
        val customEmojis = customEmojiMap?.values?.map { it.toTPEmoji } ?: emptyList()
        val emojis = customEmojis + userEmojis
        // With an annotation, the two-argument string gets both the display name and the
        // annotation; otherwise the string gets only the display name.
        val renotePhrase = if (annotation != null) {
            stringResource(FediverseStrings.renoteByXXXYYYY, repostedUser.displayName, annotation)
        } else {
            stringResource(FediverseStrings.renoteBy, repostedUser.displayName)
        }
        with(TPComposeEmojiUtil) {
            // The phrase goes through the emoji builder with the combined emoji list and the
            // shared inline map, using name-sized emojis.
            buildEmojiAnnotatedString(
                text = renotePhrase,
                config = composeUIConfig,
                customEmojiList = emojis,
                inlineContentMap = inlineContents,
                type = EmojiSizeType.Name,
            )
        }

        // A single renote shows no count. For example, repostedCount 5 with showRnCount appends "
        // (5 RN)", with the space before RN set at 6sp.
        if (showRnCount && repostedCount >= 2) {
            append(" ($repostedCount")

            withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                append(" ")
            }
            append("RN")

            append(")")
        }
    }
    // The 10.5sp base size is multiplied by the font scale. inlineContent must be the map filled
    // above so the icon, avatar and emoji placeholders can be drawn.
    Text(
        modifier = Modifier.padding(top = 1.dp),
        text = annotatedString,
        textAlign = TextAlign.Start,
        inlineContent = inlineContents,
        style = TextStyle(
            fontSize = 10.5.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            color = textColor.toColor
        )
    )
}
