/*
 * Renders one social post as a Compose row: a background picked from the post's state, a color
 * label strip, the user icon, a name line, body text built through MFM or plain emoji conversion,
 * media, an optional quoted post, a card and optional action buttons. UniversalPostView is the
 * public entry point: it resolves the background and main text color, then hands everything to
 * PostView, which lays out the column and calls NameArea, BodyArea, QuoteArea and the shared
 * TPComposeUtil helpers. Each text area creates its own inline content map and fills it while
 * building its annotated string, so the map given to Text matches the placeholders in that same
 * string.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

import com.fennoria.core_compose.mfm_converter.MfmToAnnotatedStringConverter
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser

import java.util.Date

import jp.quasatro.util.MyLogger

/**
 * Draws the post body: picks a color, joins any spoiler to the text, converts the result to an
 * annotated string whose inline emoji entries land in a local map, then shows it at 13sp times
 * fontScale.
 */
@Composable
private fun BodyArea(
    post: UniversalPost,
    theme: Theme,
    fontScale: Float,
    helper: EmojiHelper?
) {
    //  本文
    val bodyTextColor = when {
        // Order matters: an own post that also mentions or replies to me still gets the own-post
        // color, because the first matching branch wins.
        post.isMyPost -> theme.mytweetTextColor.toColor
        post.isMentionToMe -> theme.mentionTextColor.toColor
        post.isReplyToMe -> theme.mentionTextColor.toColor
        else -> theme.bodyTextColor.toColor
    }

    // Copied to a local val so the null check smart-casts it. A non-empty spoiler goes on its own
    // line above the text, e.g. spoiler "CW" and text "hi" give "CW\nhi". A null or empty spoiler
    // gives the text alone.
    val spoilerText = post.spoilerText
    val text = if (spoilerText != null && spoilerText.isNotEmpty()) {
        "$spoilerText\n${post.text}"
    } else {
        post.text
    }

    // Built again on every recomposition and filled as a side effect by whichever converter runs
    // below, so it must be read only after the annotated string exists.
    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
    val annotatedString = if (post.misskeyMfmMode) {
        // MFMの変換
        // MFM変換器に渡すカウンタ
        val animationTick = remember { mutableIntStateOf(0) }
        LaunchedEffect(animationTick.intValue) {
        }
        // MFM path: the converter receives the theme, emoji helper, shared inline map, body size
        // type and tick counter, and converts the joined text using the post's emojis.
        MfmToAnnotatedStringConverter(
            MyLogger(""),
            theme,
            helper,
            inlineContentMap,
            EmojiSizeType.Body,
            animationTick,
        ).convertMfmToAnnotatedString(text, post.emojis)
    } else {
        // Plain path: inside TPComposeEmojiUtil's scope, the emoji builder appends into this
        // builder and registers its inline entries in the same map.
        buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    text,
                    helper,
                    post.emojis,
                    inlineContentMap,
                    EmojiSizeType.Body,
                )
            }
        }
    }
    // The color is set both as a parameter and in the style. Font size scales linearly, e.g.
    // fontScale 1.5 gives 19.5sp, and the line height is derived from that same scaled size.
    Text(
        annotatedString,
        color = bodyTextColor,
        inlineContent = inlineContentMap,
        style = TextStyle(
            color = bodyTextColor,
            fontSize = 13.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
            lineHeight = TPComposeUtil2.calcLineHeight(13.sp * fontScale),
        ),
    )
}

/**
 * Builds the name line string (display name with its emojis, then the screen name in the date
 * color) and passes it with the post date to the shared name-row composable, along with the
 * caller's main text color.
 */
@Composable
private fun NameArea(
    post: UniversalPost,
    fontScale: Float,
    theme: Theme,
    helper: EmojiHelper?,
    mainTextColor: TPColor
) {
    // ユーザー名、スクリーン名、日時
    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        // ユーザー名+絵文字
        with(TPComposeEmojiUtil) {
            buildEmojiAnnotatedString(
                post.user.name,
                helper,
                post.user.emojis,
                inlineContentMap,
                EmojiSizeType.Name,
            )
        }

        // @スクリーン名
        val screenNameText = post.user.screenName
        // An empty screen name adds nothing, so no lone " @" is shown after the name.
        if (screenNameText.isNotEmpty()) {
            // Slightly smaller (12sp times the scale) and shifted by a 0.1 baseline fraction, so
            // it reads as secondary text next to the name.
            withStyle(SpanStyle(
                color = theme.dateTextColor.toColor,
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                baselineShift = BaselineShift(0.1f),
            )) {
                // The leading space separates it from the name, e.g. "fennoria" becomes "
                // @fennoria".
                append(" @$screenNameText")
            }
        }
    }

    // ユーザー名、スクリーン名、日時行
    TPComposeUtil.NameRowAreaWithText(
        annotatedString,
        inlineContentMap,
        post.date,
        null,
        null,
        fontScale,
        theme,
        mainTextColor,
    )
}

/**
 * Shows a quoted post in a QuoteBox as a name line plus body, reusing the same areas as the outer
 * post. It renders nothing when there is no quote.
 */
@Composable
private fun QuoteArea(post: UniversalPost?, theme: Theme, fontScale: Float, helper: EmojiHelper?) {
    // The early return happens before any remember call, so a post without a quote adds no
    // interaction state.
    if (post == null) {
        return
    }
    // Remembered so the same source survives recomposition and keeps its press state.
    val interactionSource = remember { MutableInteractionSource() }
    QuoteBox(interactionSource = interactionSource) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // ユーザー名行
            NameArea(
                post,
                fontScale,
                theme,
                helper,
                (post.user.userColor ?: ColorLabel.LABEL_COLOR_NONE).or(theme.readTextColor)
            )

            // 本文
            BodyArea(post, theme, fontScale, helper)
        }
    }
}

/**
 * Thin adapter that unpacks the repost fields of a post for UniversalRepostedByLine; the emoji
 * list is passed separately from the post.
 */
@Composable
fun RepostedByLine(
    fontScale: Float,
    thumbnailSize: Dp,
    post: UniversalPost,
    theme: Theme,
    helper: EmojiHelper?,
    emojis: List<TPEmoji>,
) {
    // repostedBy is force-unwrapped, so callers must only use this for posts where it is set, as
    // PostView does; a null throws NullPointerException.
    UniversalRepostedByLine(
        fontScale,
        theme,
        thumbnailSize,
        post.repostCount,
        post.repostedBy!!,
        post.isMyPost,
        post.repostedByPrefix,
        helper,
        emojis
    )
}

/**
 * Draws reply, repost and like icons with fixed counts and no-op handlers, sized by the product of
 * both scales.
 */
@Composable
private fun TimelineActionButtonPreview(actionFontScale: Float, fontScale: Float, theme: Theme) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // For example, fontScale 1.2 and actionFontScale 1.5 give an icon scale of 1.8.
        val iconSize = fontScale * actionFontScale

        // 返信
        TPComposeUtil.ActionIcon(iconSize, false, theme, "12", "Reply", TPIcons.taiReply, {}, {}, {})

        // リポスト
        TPComposeUtil.ActionIcon(iconSize, false, theme, "5", "Repost", TPIcons.notRetaiitsued, {}, {}, {})

        // いいね
        TPComposeUtil.ActionIcon(iconSize, false, theme, "42", "Like", TPIcons.taiNotLiked, {}, {}, {})
    }
}

/**
 * Lays out one post: an optional repost line, then a row with the icon and a column for name,
 * body, media, quote, card and optional actions. The caller's content is drawn over that column.
 */
@Composable
private fun PostView(
    modifier: Modifier,
    thumbnailSize: Dp,
    onThumbnailTap: (Float) -> Unit,
    onIconTap: (Float) -> Unit,
    onMediaTap: (Int) -> Unit,

    post: UniversalPost,

    composeFontScale: Float,
    theme: Theme,
    mainTextColor: TPColor,
    helper: EmojiHelper?,
    content: (@Composable BoxScope.() -> Unit),
    showActions: Boolean = false,
    actionFontScale: Float = 1.0f,                  // アクションボタンの拡大率
) {
    // One source is shared by the tap handling on the column and the indication on the outer Box,
    // so press feedback covers the whole post area.
    val interactionSource = remember { MutableInteractionSource() }
    // IntrinsicSize.Min gives the Box its content's height, so the fillMaxSize children below
    // stretch to that height rather than to unbounded space.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .indication(interactionSource, LocalIndication.current),
    ) {
        Column(
            modifier = with(TPComposeUtil) {
                // tapEx is given the thumbnail size and both tap callbacks; the shared source is
                // passed so its presses drive the Box indication.
                Modifier.tapEx(thumbnailSize, onThumbnailTap, onIconTap, interactionSource)
            }
                .fillMaxWidth()
                .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        ) {
            //  リポスト表示
            if (post.repostedBy != null) {
                // Guarded by the non-null check, which meets RepostedByLine's force-unwrap
                // requirement.
                RepostedByLine(
                    composeFontScale,
                    thumbnailSize,
                    post,
                    theme,
                    helper,
                    post.emojis,
                )
            }

            Row(modifier = Modifier.fillMaxWidth()) {
                // アイコン
                UniversalUserIcon(
                    thumbnailSize,
                    post.user.icon,
                    post.user.name,
                )

                // Filling the Box lets content() overlay the same area as the text column.
                Box(modifier = Modifier.fillMaxSize()) {
                    // 本文エリア
                    Column(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
                        // ユーザー名、日時の行
                        NameArea(
                            post,
                            composeFontScale,
                            theme,
                            helper,
                            mainTextColor
                        )

                        // A small gap between the name line and the body.
                        Spacer(modifier = Modifier.height(2.dp))

                        // 本文
                        BodyArea(post, theme, composeFontScale, helper)

                        // 画像
                        UniversalImageArea(
                            post.mediaEntities,
                            false,
                            null,
                            theme,
                            composeFontScale,
                            thumbnailSize,
                            onMediaTap,
                            {},
                        )

                        // 引用
                        QuoteArea(post.quotedPost, theme, composeFontScale, helper)

                        // カード
                        UniversalCardArea(post.card, composeFontScale, theme, {}, {})

                        // Off by default; when on, the sample action row is added after the card
                        // with a 4dp gap.
                        if (showActions) {
                            // アクションボタン
                            Spacer(modifier = Modifier.height(4.dp))
                            TimelineActionButtonPreview(actionFontScale, composeFontScale, theme)
                        }
                    }

                    // Called last in the Box, so the caller's content is drawn on top of the post
                    // body.
                    content()
                }
            }
        }
    }
}

/**
 * Public entry point: picks the background, computes the user label and main text colors, and
 * wraps PostView in a background row. Body text uses the global composeFontScale; the fontScale
 * parameter only reaches the action buttons.
 */
@Composable
fun UniversalPostView(
    post: UniversalPost,
    modifier: Modifier = Modifier,
    helper: EmojiHelper? = null,
    onThumbnailTap: (Float) -> Unit = {},
    onIconTap: (Float) -> Unit = {},
    onMediaTap: (Int) -> Unit = {},
    content: (@Composable BoxScope.() -> Unit) = {},
    showActions: Boolean = false,
    fontScale: Float = 1.0f,                        // アクションボタンの拡大率
    theme: Theme = Theme.currentTheme,
) {
    // Resolved once here and passed down, so the icon, repost line, media and tap areas share one
    // size.
    val thumbnailSize = TPComposeUtil.rememberActualThumbnailSizeDp()

    val composeFontScale = FontSize.composeFontScale

    // First match wins: a repost always uses the repost background, even for own posts. Reply and
    // mention backgrounds apply only to others' posts, e.g. my own post mentioning me uses
    // bgColor.
    val bgColorPref: TPColor = when {
        // リポストの場合
        post.repostedBy != null -> theme.bgRtColor

        // リプライが自分宛の場合
        post.isReplyToMe && !post.isMyPost -> theme.bgMentionColor

        // 自分宛メンションの場合
        post.isMentionToMe && !post.isMyPost -> theme.bgMentionColor

        // その他
        else -> theme.bgColor
    }

    // The background, gradient level and custom background are applied on top of the caller's
    // modifier, so caller modifiers such as borders are kept.
    Row(
        modifier = TPComposeUtil.backgroundByColorAndGradient(
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            bgColorPref,
            theme.bgGradDiffLevel,
            theme.customBg,
        ),
    ) {
        // A user without a color label falls back to LABEL_COLOR_NONE, which is used for both the
        // label strip and the main text color.
        val userColor = post.user.userColor ?: ColorLabel.LABEL_COLOR_NONE
        val mainTextColor = userColor.or(theme.readTextColor)

        // カラーエリア
        TPComposeUtil.LegacyColorLabelArea(userColor, theme, 0)

        // ツイート本体
        PostView(
            modifier = Modifier,
            thumbnailSize = thumbnailSize,

            onThumbnailTap = onThumbnailTap,
            onIconTap = onIconTap,
            onMediaTap = onMediaTap,

            post = post,
            composeFontScale = composeFontScale,
            theme = theme,
            mainTextColor = mainTextColor,
            helper = helper,
            content = content,
            showActions = showActions,
            actionFontScale = fontScale,
        )
    }
}

@Preview
@Composable
fun UniversalPostViewPreview() {
    // Shared preview setup runs before any post content is composed.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        // The post ID comes from the current time in milliseconds as a string; the gray rounded
        // border marks the view's bounds.
        UniversalPostView(
            post = UniversalPost(
                System.currentTimeMillis().toString(),
                UniversalUser(
                    "FennoRia",
                    "fennoria",
                    IconResOrUrl.IconRes(com.fennoria.shared_core.R.drawable.logo_fennoria512),
                ),
                text = "TwitPaneのプレビュー投稿です。",
                date = Date(),
                isMyPost = false,
                isMentionToMe = false,
                isReplyToMe = false,
            ),
            modifier = Modifier.border(1.dp, Color.Gray, RoundedCornerShape(8.dp)),
            helper = null,
            onThumbnailTap = {},
            onIconTap = {},
            content = {},
        )
    }
}


/**
 * Shows a user icon in a Box of fixed width, whether or not an image is present, so the layout
 * beside it stays aligned. Only the URL branch calls onClick.
 */
@Composable
fun UniversalUserIcon(
    iconSize: Dp,
    iconResOrUrl: IconResOrUrl?,
    userName: String,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier.width(iconSize),
    ) {
        when (iconResOrUrl) {
            is IconResOrUrl.IconRes -> {
                // A resource icon gets an empty content description and no click handler.
                TPComposeUtil.ImageByIconRes(
                    iconResOrUrl.resId,
                    "",
                    TPComposeUtil.clipIfUseRoundedThumbnail(
                        Modifier.size(iconSize).padding(4.dp)
                    ),
                )
            }

            is IconResOrUrl.IconUrl -> {
                // アイコン画像
                // プレビュー時はプレースホルダを表示する
                val showPlaceholder = LocalInspectionMode.current
                // Padding comes after size, so the image sits 4dp inside the iconSize square; Crop
                // fills that square. The placeholder is set only in inspection mode.
                AsyncImage(
                    model = iconResOrUrl.url,
                    contentDescription = "icon of $userName",
                    modifier = TPComposeUtil.clipIfUseRoundedThumbnail(
                        Modifier.size(iconSize).padding(4.dp)
                    ).clickable { onClick() },
                    placeholder = if (showPlaceholder) painterResource(com.fennoria.shared_core.R.drawable.ic_launcher) else null,
                    contentScale = ContentScale.Crop,
                )
            }

            // With no icon the Box stays empty but still takes iconSize width.
            null -> {
                // 空
            }
        }
    }
}
