/*
 * Renders one Bluesky profile as a row inside a colored label column. The row shows the avatar,
 * then a name line, then up to three lines of the profile description. The name line can carry
 * mutual-follow, blocking and spam icons and ends with the handle. BsUserItem wraps the content in
 * TPComposeUtil2.ColorLabelColumn and hands one MutableInteractionSource down to
 * UserContentColumns. The inner row takes clicks and long clicks, while the press effect is drawn
 * on the outer label. Taps on the avatar go separately to onIconClick with the basic profile, and
 * all text sizes are multiplied by config.fontScale.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.dateTextColorValue
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.compose.appendMutualFollowMark
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun BsUserItem(
    modifier: Modifier,
    view: ActorDefsProfileView,
    color: TPColor,
    theme: Theme,
    config: ComposeUIConfig,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onIconClick: (ActorDefsProfileViewBasic) -> Unit,
) {
    val fontScale = config.fontScale
    // 押下時のエフェクトはラベル全体に表示し、クリック判定は内側で同じ InteractionSource を使う
    val interactionSource = remember { MutableInteractionSource() }

    val bgColor = theme.bgColor
    // The caller's modifier is not used on this outer column. It is passed on to the inner Row, so
    // this modifier only carries the shared indication and the label padding.
    TPComposeUtil2.ColorLabelColumn(
        modifier = Modifier
            .indication(interactionSource, LocalIndication.current)
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        color = color,
        theme = theme,
        bgColor = bgColor,
        startPadding = 0.dp,
    ) {
        // The last argument is the text color for the name row, built by calling or on the label
        // color with theme.readTextColor.
        UserContentColumns(
            modifier,
            interactionSource,
            onClick,
            onLongClick,
            onIconClick,
            view,
            theme,
            fontScale,
            config,
            color.or(theme.readTextColor)
        )
    }
}

@Composable
private fun UserContentColumns(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onIconClick: (ActorDefsProfileViewBasic) -> Unit,
    view: ActorDefsProfileView,
    theme: Theme,
    fontScale: Float,
    config: ComposeUIConfig,
    color: TPColor,
) {
    val thumbnailSizeDp =
        TPComposeUtil2.rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)
    // Indication is null here because the outer column already draws it from the same
    // interactionSource. Setting one here as well would add a second press effect limited to the
    // row's own bounds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The basic profile is used three times: for the avatar, for the icon click callback, and
        // for the display name and handle text.
        val toUserBasic = view.toUserBasic
        BsUserIconArea(
            toUserBasic,
            null,
            onClickIcon = onIconClick,
            iconSize = thumbnailSizeDp,
        )
        // 名前, @ユーザID
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each appended icon registers its placeholder key in this map while the string is
            // built. The map must therefore be filled in the same pass and passed to
            // NameRowAreaWithText together with the text, or the placeholders would have no icon
            // content.
            val inlineContentMap = mutableMapOf<String, InlineTextContent>()
            val name = buildAnnotatedString {

                // アイコン付きで相互フォローマークを表示
                appendMutualFollowMark(toUserBasic, inlineContentMap)

                // ブロックアイコン表示
                if (view.viewer?.blocking != null) {
                    // The icon shows whenever viewer.blocking is non-null, and a missing viewer
                    // counts as not blocking. with(TPComposeUtil2) brings appendIconInlineContent
                    // into scope inside the builder.
                    with(TPComposeUtil2) {
                        appendIconInlineContent(
                            inlineContentMap = inlineContentMap,
                            icon = TPIcons2.Block.icon,
                            contentDescription = "blocking",
                            iconSize = 1.0.em,
                        )
                    }
                }

                // スパムマークアイコン表示
                val spam = view.labels?.any { it.`val` == "spam" } ?: false
                // The spam flag is true only if some label's val equals exactly "spam". For
                // example, labels ["porn", "spam"] give true, while null labels give false.
                if (spam) {
                    with(TPComposeUtil2) {
                        appendIconInlineContent(
                            inlineContentMap = inlineContentMap,
                            icon = TPIcons2.Spam.icon,
                            contentDescription = "spam",
                            iconSize = 1.0.em,
                        )
                    }
                }

                // The display name is appended without a span style, so NameRowAreaWithText
                // decides its look, including bold via config.boldName.
                append(toUserBasic.displayNameOrHandle)
                // Builds the handle's span style at 12.sp times fontScale, so a fontScale of 1.5
                // gives 18.sp. It uses the date text color, and a positive BaselineShift of 0.1f
                // raises the handle slightly.
                run {
                    val textSize = 12.sp
                    val sizeSp = textSize * fontScale
                    SpanStyle(
                        fontSize = sizeSp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        color = dateTextColorValue(theme),
                        baselineShift = BaselineShift(0.1f),
                    )
                }.also { style ->
                    withStyle(style) {
                        // The handle follows a space and "@", in the form returned by
                        // handleWithoutDefaultDomain.
                        append(" @" + toUserBasic.handleWithoutDefaultDomain)
                    }
                }
            }
            TPComposeUtil2.NameRowAreaWithText(
                name,
                inlineContentMap,
                null,
                fontScale = fontScale,
                boldName = config.boldName,
                theme = theme,
                color = color,
            )

            // A null description becomes an empty Text, which still takes part in layout with its
            // top padding.
            val description = view.description ?: ""
            val textSize = 13.sp
            // 13.sp times fontScale, so a fontScale of 1.2 gives 15.6.sp.
            val sizeSp = textSize * fontScale
            val textStyle = TextStyle(
                fontSize = sizeSp,
                fontFamily = TPComposeFontProvider.myFontFamily,
                color = ThemeColorHelper.bodyTextColorValue(theme), // 既読でも薄くしない
            )
            // Long descriptions are cut to three lines and end with an ellipsis.
            Text(
                text = description,
                modifier = Modifier
                    .padding(top = 4.dp, end = 4.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = textStyle
            )
        }
    }
}
