/*
 * Draws the line shown above a boosted status: a repost icon, the booster's avatar, a localized
 * "boosted by" text with the booster's custom emoji and, optionally, a boost count. All text and
 * inline images go into one AnnotatedString builder. Each inline append also registers its
 * placeholder in a shared inline content map, and that same map is then handed to Text. Nothing is
 * drawn when boostedStatusUser is null. The line's base color is the booster's label color, or the
 * theme's date text color when no label is set.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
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
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import app.di2.Res
import app.di2.boosted_by
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.stringResource

@Composable
fun MstBoostLine2(
    instanceName: InstanceName,
    showBoostUsersEnabled: Boolean,
    boostedStatusUser: Account?,
    boostCount: Long,
    emojiHelper: EmojiHelper2?,
    composeUIConfig: ComposeUIConfig,
    showAnimation: Boolean = true,
    textColor: Color,
) {
    // Every size below is multiplied by fontScale, so the icons, thin spaces and text all grow
    // together with the user's font setting.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    if (boostedStatusUser != null) {
        val dateTextColor = theme.dateTextColor
        // The label color lookup is keyed by both instance and account id.
        val boostUserColorInt = ColorLabel.getUserColor(instanceName, boostedStatusUser.id)
        val boostUserColor =
            if (boostUserColorInt == TPColor.LABEL_COLOR_NONE) {
                // boostユーザ色設定無し
                dateTextColor
            } else {
                // ユーザ色設定あり
                boostUserColorInt
            }
        // Filled by the appendIconInlineContent, appendUserIcon2 and emoji helpers below, then
        // read by Text, so every placeholder id in the string has a matching entry here.
        val inlineTextContent = mutableMapOf<String, InlineTextContent>()
        val builder = AnnotatedString.Builder()
        with(TPComposeUtil2) {
            builder.appendIconInlineContent(
                inlineTextContent,
                TPIcons2.BsReposted.withColor(TPColor.ICON_DEFAULT_COLOR),
                "boost",
                1.2.em,
                Modifier.size(30.dp),
            )
            builder.append(" ")
            // At fontScale 1.0 the avatar is 22 × 1.3 = 28.6 dp and its placeholder 1.2 × 1.3 =
            // 1.56 em. At 1.5 they become 42.9 dp and 2.34 em, so the box and the image stay in
            // proportion.
            val iconHeight = 22.dp * fontScale * 1.3f
            builder.appendUserIcon2(
                inlineTextContent,
                boostedStatusUser.avatar,
                "icon of " + boostedStatusUser.displayName,
                "icon of " + boostedStatusUser.displayName,
                Modifier.size(iconHeight).clipIfUseRoundedThumbnail(),
                1.2.em * fontScale * 1.3f,
                PlaceholderVerticalAlign.Bottom,
                showAnimation = showAnimation,
            )
        }
        // A 6 sp space gives a narrow gap between the avatar and the name, narrower than a normal
        // space at the 10.5 sp base size.
        builder.withStyle(
            style = SpanStyle(fontSize = 6.sp * fontScale)
        ) {
            builder.append(" ")
        }
        with(TPComposeEmojiUtil) {
            // The localized text is appended with custom emoji turned into inline content in the
            // same map. textColor is passed only here, so the name part can differ from the line's
            // base color.
            builder.buildEmojiAnnotatedString(
                text = stringResource(Res.string.boosted_by, boostedStatusUser.displayNameOrUserName),
                config = composeUIConfig,
                customEmojiList = boostedStatusUser.emojis.map { it.toTPEmoji },
                inlineContentMap = inlineTextContent,
                type = EmojiSizeType.Name,
                animate = showAnimation,
                color = textColor,
            )
        }
        // For example, boostCount 5 with the setting on appends " (5 BT)" with a thin space. A
        // single boost shows no count.
        if (showBoostUsersEnabled && boostCount >= 2) { // 複数の場合のみ表示
            builder.append(" ($boostCount")
            builder.withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                builder.append(" ")
            }
            builder.append("BT")
            builder.append(")")
        }
        // inlineContent must be the map filled above; the base style sets 10.5 sp scaled by
        // fontScale and the label or date color.
        Text(
            text = builder.toAnnotatedString(),
            modifier = Modifier.padding(start = 0.dp, top = 1.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 10.5.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                color = boostUserColor.toColor,
            ),
            inlineContent = inlineTextContent,
        )
    }
}
