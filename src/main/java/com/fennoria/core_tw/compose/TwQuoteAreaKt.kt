/*
 * Renders a quoted tweet as a bordered, clickable box. TwQuoteArea shows exactly one of four
 * states, checked in order: a mute reason, a blocking notice, a "(Not Found)" placeholder for a
 * null status, or the full quote. The full quote puts a name row from TwNameRowArea above a row
 * that holds the body text and the media from RenderQuoteMedia. Each annotated string is cached
 * with remember, together with the inline-content map filled while it is built, and is keyed on
 * the inputs that shape it. The box's clickable and the body text are given the same
 * MutableInteractionSource.
 */
package com.fennoria.core_tw.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_tw.util.getToUserWrap
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.domain_tw.FakeStatusImpl
import com.fennoria.emoji_api.EmojiHelper
import twitter4j.Status

@Composable
private fun RenderQuoteMedia(list: List<RenderMediaEntity>, status: Status) {
    val tPConfig2 = TPConfig2
    // A size percent of zero or below turns quote media off before anything is emitted, including
    // the spacer.
    if (tPConfig2.multiPhotoSizePercent.value <= 0) {
        return
    }
    if (list.isEmpty()) {
        return
    }
    Spacer(Modifier.height(4.dp))
    // Since && binds tighter than ||, displayAllImagesAsBlur alone forces blur. Otherwise blur
    // needs both a possibly sensitive status and displaySensitiveImagesAsBlur; for example, a
    // sensitive status with that setting off and all-blur off is shown unblurred.
    QuoteMedia(
        list,
        tPConfig2.displayAllImagesAsBlur.value ||
            status.isPossiblySensitive &&
            tPConfig2.displaySensitiveImagesAsBlur.value
    )
}

@Composable
private fun TwNameRowArea(
    userWrap: UserWrap,
    textSize: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    etEmojiHelper: EmojiHelper?,
    topColor: TPColor,
) {
    val screenName: String = userWrap.screenName
    // The key holds the screen name, the display name, the config, the date text color and the
    // size. A change in any of them rebuilds the cached text.
    val (inlineContent, text) = remember(screenName, userWrap.name, composeUIConfig, theme.dateTextColor, textSize) {
        // The emoji builder fills this map while it appends the name. Returning the map and the
        // string as a pair keeps the inline-content entries matched to the text they were built
        // with.
        val map = LinkedHashMap<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(
                this,
                userWrap.name,
                composeUIConfig,
                map
            ) { append(it) }
            val screenName2 = userWrap.screenName
            // With an empty screen name, no " @" suffix is appended and only the display name is
            // shown.
            if (screenName2.isNotEmpty()) {
                // The suffix size scales with textSize. TwQuoteArea passes 0.8 of the font scale,
                // so a scale of 1.0 gives 11 × 0.8 = 8.8sp. BaselineShift(0.1f) raises the suffix
                // slightly against the name.
                withStyle(
                    SpanStyle(
                        color = theme.dateTextComposeColor(),
                        fontSize = 11.sp * textSize,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        baselineShift = BaselineShift(0.1f)
                    )
                ) {
                    append(" @" + screenName2)
                }
            }
        }
        map to annotatedString
    }
    TPComposeUtil2.NameRowAreaWithText(
        text,
        inlineContent,
        null,
        fontScale = textSize,
        boldName = composeUIConfig.boldName,
        theme = theme,
        color = topColor,
    )
}

@Composable
fun TwQuoteArea(
    status: Status?,
    isUnread: Boolean = false,
    composeUIConfig: ComposeUIConfig = ComposeUIConfig(),
    etEmojiHelper: EmojiHelper? = null,
    mediaList: List<RenderMediaEntity> = emptyList(),
    muteCheckResult: MuteCheckResult,
    onClickQuoteArea: () -> Unit = {},
    onClickUrl: ((String) -> Unit)? = null,
    onClickHashtag: ((String) -> Unit)? = null,
    onClickMention: ((String) -> Unit)? = null,
    isBlocking: Boolean,
) {
    val composeFontScale = FontSize.composeFontScale
    val currentTheme = Theme.currentTheme
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order sets the layout. The top 4dp padding sits outside the click target and the
    // border, while the 8dp padding applied last insets the content inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClickQuoteArea() }
            )
            .border(0.5.dp, Color.Gray, RoundedCornerShape(4.dp))
            .padding(PaddingValues(8.dp))
    ) {
        // Mute takes precedence over blocking, and both take precedence over a missing status. A
        // status that is muted and also blocked shows only the mute reason, as the third preview
        // shows.
        if (muteCheckResult != MuteCheckResult.None) {
            MuteReasonText(muteCheckResult, composeFontScale, currentTheme)
        } else if (isBlocking) {
            BlockingText(composeFontScale, currentTheme)
        } else if (status == null) {
            Text(
                "(Not Found)",
                modifier = Modifier.padding(top = 1.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = currentTheme.dateTextComposeColor(),
                    fontSize = 10.sp * composeFontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily
                )
            )
        } else {
            Column(modifier = Modifier.padding(2.dp)) {
                // When the user or its wrap is null, the name row is skipped and the body text is
                // still rendered.
                val toUserWrap = status.user?.getToUserWrap()
                if (toUserWrap != null) {
                    // The name color comes from the user's color label for the twitter instance
                    // and falls back to the theme's title color through or.
                    TwNameRowArea(
                        toUserWrap,
                        composeFontScale * 0.8f,
                        composeUIConfig,
                        currentTheme,
                        etEmojiHelper,
                        ColorLabel.getUserColor(InstanceName.twitter, toUserWrap.id)
                            .or(currentTheme.titleTextColor)
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // Unread quotes use the body text color and read quotes use the dimmer read
                    // color. The color is applied through the style, so isUnread is not part of
                    // the remember key below.
                    val textColor = if (isUnread) {
                        currentTheme.bodyTextColor.value
                    } else {
                        currentTheme.readTextColor.value
                    }
                    // The cache is rebuilt only when the status, the config or the theme changes.
                    // A new status instance therefore rebuilds the text even if its content is
                    // unchanged.
                    val (inlineContent, text) = remember(status, composeUIConfig, currentTheme) {
                        val map = LinkedHashMap<String, InlineTextContent>()
                        val annotatedString = buildTwitterTextWithEntities(status, composeUIConfig, map, currentTheme)
                        map to annotatedString
                    }
                    // The text takes the row's remaining width through weight(1f) and is cut to 10
                    // lines with an ellipsis. A tap passes its character offset to dispatchAction
                    // with the url, hashtag and mention handlers, and the trailing lambda given as
                    // the fallback opens the quote area. A long press opens the quote area
                    // wherever it lands.
                    MyClickableText(
                        text = text,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp),
                        style = TextStyle(
                            color = Color(textColor),
                            fontSize = 11.sp * composeFontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        onClick = { offset, _, _ ->
                            text.dispatchAction(offset, onClickUrl, onClickHashtag, onClickMention) {
                                onClickQuoteArea()
                            }
                        },
                        onLongClick = { _, _, _ ->
                            onClickQuoteArea()
                        },
                        inlineContent = inlineContent,
                        interactionSource = interactionSource,
                    )

                    // The media is placed in the same Row as the text, to its right, so the text
                    // keeps only the width the media leaves.
                    RenderQuoteMedia(mediaList, status)
                }
            }
        }
    }
}

/**
 * Shows three stacked states: a plain quote, the blocking notice, and a mute reason that wins over
 * blocking.
 */
@Preview
@Composable
private fun TwQuoteAreaPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column {
        val result = MuteCheckResult.None
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = result,
            isBlocking = false
        )
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = result,
            isBlocking = true
        )
        TwQuoteArea(
            FakeStatusImpl(1L, "TwQuoteArea", null, null),
            muteCheckResult = MuteCheckResult.User,
            isBlocking = true
        )
    }
}
