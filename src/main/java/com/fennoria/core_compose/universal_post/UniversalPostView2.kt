/*
 * Renders one post as a Compose row. UniversalPostView2 picks a background from repost and mention
 * state, draws the user's color label strip and passes everything to PostView. PostView stacks
 * these parts in a column: an optional repost line, then the icon beside the name row, body,
 * media, quote, card and source app, then an action row when selected, then the caller's footer.
 * NameArea and BodyArea each build an AnnotatedString and fill an inline-content map while doing
 * so. That map must go to the same Text so its placeholders resolve. QuoteArea reuses both for a
 * quoted post.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.toCustomEmojiSizeScale
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_compose.QuoteBox
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2.ActionIcon2
import com.fennoria.core_compose.TPComposeUtil2.LegacyColorLabelArea
import com.fennoria.core_compose.TPComposeUtil2.NameRowAreaWithText2
import com.fennoria.core_compose.TPComposeUtil2.appendIconInlineContent
import com.fennoria.core_compose.TPComposeUtil2.backgroundByColorAndGradient
import com.fennoria.core_compose.TPComposeUtil2.calcLineHeight
import com.fennoria.core_compose.TPComposeUtil2.getMutualFollowMarkIconAndDescriptionPair
import com.fennoria.core_compose.TPComposeUtil2.prepareCommonPreviewConfig
import com.fennoria.core_compose.TPComposeUtil2.rememberActualThumbnailSizeDp
import com.fennoria.core_compose.TPComposeUtil2.tapEx
import com.fennoria.core_compose.UniversalVideoArea
import com.fennoria.core_compose.mfm_converter.MfmToAnnotatedStringConverter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Public entry point. `selected` adds a non-interactive action row, and `scale` multiplies the
 * font scale only for that row. `helper` is passed down but not read by the shown code.
 */
@Composable
fun UniversalPostView2(
    post: UniversalPost,
    modifier: Modifier = Modifier,
    helper: EmojiHelper2? = null,
    onClickImage: (thumbnailSize: Float) -> Unit = {},
    onLongClickImage: (thumbnailSizeFloat: Float) -> Unit = {},
    onClickImageIndex: (imageIndex: Int) -> Unit = {},
    footer: @Composable ColumnScope.() -> Unit = {},
    selected: Boolean = false,
    scale: Float = 1.0f,
    theme: Theme = Theme.currentTheme,
    config: ComposeUIConfig = ComposeUIConfig(),
) {
    // Computed once here and reused for the icon, the repost line, media sizing and the tap
    // handler, so all of them agree on one size.
    val actualThumbnailSize = rememberActualThumbnailSizeDp(config.thumbnailSizeDipValue)
    val fontScale = config.fontScale
    // Branch order matters: a repost wins over mention state, so a reposted post that also
    // mentions me still gets bgRtColor. Reply and mention colors apply only to posts that are not
    // my own.
    val bgColor = when {
        post.repostedBy != null -> theme.bgRtColor
        post.isReplyToMe && !post.isMyPost -> theme.bgMentionColor
        post.isMentionToMe && !post.isMyPost -> theme.bgMentionColor
        else -> theme.bgColor
    }
    // IntrinsicSize.Min gives the row the minimum intrinsic height of its children, so children
    // that fill their height get a definite bound instead of stretching without limit.
    Row(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .backgroundByColorAndGradient(bgColor, theme.bgGradDiffLevel, theme.customBg)
    ) {
        // A null user color falls back to LABEL_COLOR_NONE. The label strip gets this raw value,
        // while the name row gets the result of combining it with readTextColor through or.
        val userColor = post.user.userColor ?: TPColor.LABEL_COLOR_NONE
        val labelColor = userColor.or(theme.readTextColor)
        LegacyColorLabelArea(userColor, theme, 0)
        PostView(
            Modifier,
            actualThumbnailSize,
            onClickImage,
            onLongClickImage,
            onClickImageIndex,
            post,
            fontScale,
            config,
            theme,
            labelColor,
            helper,
            footer,
            selected,
            scale,
        )
    }
}

@Composable
private fun PostView(
    modifier: Modifier,
    actualThumbnailSize: Dp,
    onClickImage: (thumnailSize: Float) -> Unit,
    onLongClickImage: (thumnailSizeFloat: Float) -> Unit,
    onClickImageIndex: (index: Int) -> Unit,
    post: UniversalPost,
    fontScale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    labelColor: TPColor,
    helper: EmojiHelper2?,
    footer: @Composable ColumnScope.() -> Unit,
    selected: Boolean = false,
    scale: Float = 1.0f,
) {
    // Remembered so it survives recomposition. It is shared by tapEx on the inner Column and by
    // indication on the outer Box, so a press on the column draws its indication over the whole
    // box.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .indication(interactionSource, LocalIndication.current)
    ) {
        Column(
            Modifier
                .tapEx(actualThumbnailSize, onClickImage, onLongClickImage, interactionSource)
                .fillMaxWidth()
                .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
        ) {

            // The repost line appears only when repostedBy is non-null, and RepostedByLine relies
            // on this check because it dereferences repostedBy with !!.
            post.repostedBy?.let {
                RepostedByLine(fontScale, config, actualThumbnailSize, post, theme, helper, post.emojis)
            }

            Row(Modifier.fillMaxWidth()) {
                // The reply target's icon is null when the post replies to nobody.
                UniversalUserIcon(actualThumbnailSize, post.user.icon, post.user.name, post.replyToUser?.icon, config)

                Box(Modifier.fillMaxWidth()) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp)
                    ) {
                        NameArea(post, fontScale, config, theme, helper, labelColor)

                        Spacer(
                            modifier = Modifier.height(
                                config.nameToBodySpacerHeight
                            )
                        )

                        BodyArea(post, theme, fontScale, config, helper)

                        val mediaEntities = post.mediaEntities
                        // Only an explicit true counts; a null sensitive flag is treated as not
                        // sensitive.
                        val hasSensitive = mediaEntities.any { it.sensitive == true }
                        // Example: displayAll off, displaySensitive on and one sensitive image
                        // among three means all three are blurred, because isBlur applies to the
                        // whole media area.
                        val isBlur = config.displayAllImagesAsBlurValue ||
                                (config.displaySensitiveImagesAsBlurValue && hasSensitive)
                        // The first video or animated GIF is looked up here, but the video area is
                        // used only when it is the sole entity.
                        val video = post.mediaEntities.firstOrNull { it.type == RenderMediaEntity.Type.Video || it.type == RenderMediaEntity.Type.AnimatedGif }
                        // A video plus an image, or no media at all, falls through to
                        // UniversalImageArea with the full list. A tap on the single video always
                        // reports index 0.
                        if (video != null && post.mediaEntities.size == 1) {
                            UniversalVideoArea(
                                video.thumbnailUrl,
                                video.extAltText,
                                isBlur,
                                null,
                                theme,
                                fontScale,
                                actualThumbnailSize,
                                { onClickImageIndex(0) },
                                {},
                                true
                            )
                        } else {
                            UniversalImageArea(
                                post.mediaEntities,
                                isBlur,
                                null,
                                theme,
                                config,
                                fontScale,
                                actualThumbnailSize,
                                onClickImageIndex,
                                {}
                            )
                        }

                        // Draws nothing when there is no quoted post.
                        QuoteArea(post.quotedPost, theme, fontScale, config, helper)

                        UniversalCardArea(
                            post.card,
                            fontScale,
                            config,
                            theme,
                            false,
                            {},
                            {}
                        )

                        // Copied into a local so the null check smart-casts it for SourceAppArea.
                        val sourceApp = post.sourceApp
                        if (config.showSourceApp && sourceApp != null) {
                            SourceAppArea(sourceApp, fontScale, theme)
                        }

                        // The spacer and action row appear only for a selected post, so unselected
                        // posts keep their compact height.
                        if (selected) {
                            Spacer(modifier = Modifier.height(4.dp))
                            TimelineActionButtonPreview(post, scale, fontScale, config, theme)
                        }
                    }
                }
            }

            // Called inside the outer Column, so the footer spans the full width below the icon
            // and body row rather than sitting under the text column alone.
            footer()
        }
    }
}

@Composable
private fun RepostedByLine(
    fontScale: Float,
    config: ComposeUIConfig,
    actualThumbnailSize: Dp,
    post: UniversalPost,
    theme: Theme,
    helper: EmojiHelper2?,
    emojis: List<TPEmoji>
) {
    // The !! throws if repostedBy is null, so callers must check it first, as PostView does.
    UniversalRepostedByLine(
        fontScale,
        config,
        theme,
        actualThumbnailSize,
        post.repostCount,
        post.repostedBy!!,
        post.isMyPost,
        post.getRepostedByStringId(),
        helper,
        emojis
    )
}


/**
 * The id and date both come from the current time, so each preview render has a fresh id.
 */
@OptIn(ExperimentalTime::class)
@Preview
@Composable
private fun UniversalPostViewPreview() {
    prepareCommonPreviewConfig()
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        val post = UniversalPost(
            id = Clock.System.now().toEpochMilliseconds().toString(),
            user = UniversalUser(
                name = "FennoRia",
                screenName = "fennoria",
                icon = IconResOrUrl.IconRes(TPIcons2.FennoRiaLogo.icon),
            ),
            text = "FennoRia\u306e\u30d7\u30ec\u30d3\u30e5\u30fc\u6295\u7a3f\u3067\u3059\u3002",
            date = Clock.System.now(),
            isMyPost = false,
            isMentionToMe = false,
            isReplyToMe = false,
            serviceType = ServiceType.Bluesky,
        )
        UniversalPostView2(
            post = post,
            modifier = Modifier.border(1.dp, Color.Gray, RoundedCornerShape(8.dp)),
            helper = null,
            onClickImage = {},
            onLongClickImage = {},
            footer = {},
        )
    }
}

@Composable
private fun NameArea(
    post: UniversalPost,
    fontScale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    helper: EmojiHelper2?,
    labelColor: TPColor
) {
    // Filled by the mutual-follow mark and the emoji builder below, then passed with the built
    // text to NameRowAreaWithText2. If that pairing is lost, inline placeholders have no content
    // to draw.
    val inlineContentMap: MutableMap<String, InlineTextContent> = mutableMapOf<String, InlineTextContent>()

    val uiTextBuilder = AnnotatedString.Builder()

    // Appended before the name so the mark comes first in the row.
    if (config.showMutualIcon) {
        uiTextBuilder.appendMutualFollowMark(post.user, inlineContentMap)
    }

    with(TPComposeEmojiUtil) { uiTextBuilder.buildEmojiAnnotatedString(
        post.user.name,
        config,
        post.user.emojis,
        inlineContentMap,
        EmojiSizeType.Name,
        color = theme.bgColor.toColor,
    ) }

    val screenName = post.user.screenName
    // An empty screen name adds nothing. Otherwise " @name" is appended in the date color at 12sp
    // times fontScale, with a small baseline shift.
    if (screenName.isNotEmpty()) {
        uiTextBuilder.withStyle(
            SpanStyle(
                fontSize = 12.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                color = theme.dateTextColor.toColor,
                baselineShift = BaselineShift(0.1f),
            )
        ) {
            append(" @$screenName")
        }
    }

    NameRowAreaWithText2(
        uiTextBuilder.toAnnotatedString(),
        inlineContentMap,
        post.date,
        null,
        null,
        fontScale,
        config.boldName,
        theme,
        labelColor,
    )
}

@Composable
private fun BodyArea(
    post: UniversalPost,
    theme: Theme,
    fontScale: Float,
    config: ComposeUIConfig,
    helper: EmojiHelper2?
) {
    // My own post wins over mention and reply, and mention and reply share one color.
    val bodyTextColor = when {
        post.isMyPost -> theme.mytweetTextColor
        post.isMentionToMe -> theme.mentionTextColor
        post.isReplyToMe -> theme.mentionTextColor
        else -> theme.bodyTextColor
    }.toColor

    // Example: spoilerText "CW" and text "hi" give "CW\nhi". A null or empty spoiler leaves the
    // text as is.
    val text = if(!post.spoilerText.isNullOrEmpty()) {
        "${post.spoilerText}\n${post.text}"
    } else {
        post.text
    }

    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
    // In MFM mode the converter supplies the styled text, whether custom emoji were found and the
    // largest font scale used. Otherwise the result is null and the plain emoji path below is
    // used.
    val mfmResult = if (post.misskeyMfmMode) {
        val logger = MyLogger("")
        // Remembered state handed to the converter, so it keeps its value across recompositions.
        val scale: MutableIntState = remember { mutableIntStateOf(0) }
        LaunchedEffect(scale.intValue) {
        }
        MfmToAnnotatedStringConverter(
            logger,
            theme,
            config,
            inlineContentMap,
            EmojiSizeType.Body,
            scale,
        ).convertMfmToAnnotatedString(text, post.emojis)
    } else {
        null
    }
    // The elvis operator falls back to the plain emoji builder whenever the left side is null,
    // which is always the case when MFM mode is off.
    val uiText: AnnotatedString = mfmResult?.annotatedString ?: run {
        val builder = AnnotatedString.Builder()
        with(TPComposeEmojiUtil) { builder.buildEmojiAnnotatedString(
            text,
            config,
            post.emojis,
            inlineContentMap,
            EmojiSizeType.Body,
            color = theme.bgColor.toColor,
        ) }
        builder.toAnnotatedString()
    }

    // An MFM result decides from its own hasCustomEmoji flag. Without one, any emoji on the post
    // counts. The body emoji scale is clamped to 1.0–5.0, so 7.0 becomes 5.0 and 0.5 becomes 1.0.
    val customEmojiScale = if (mfmResult?.hasCustomEmoji ?: post.emojis.isNotEmpty()) {
        EmojiSizeType.Body.toCustomEmojiSizeScale.coerceIn(1.0f, 5.0f)
    } else {
        null
    }
    // The base size matches the Text below, so with fontScale 1.2 both use 15.6sp. The spacing
    // factor combines the user setting, the emoji scale and the MFM maximum font scale, where the
    // last two may be null.
    val lineHeight = calcLineHeight(
        13.sp * fontScale,
        TPComposeCustomEmojiUtil.resolveLineSpacingScale(config.lineSpacingScale, customEmojiScale, mfmResult?.maxFontScale)
    )
    val fontFamily = TPComposeFontProvider.myFontFamily
    Text(
        uiText,
        inlineContent = inlineContentMap,
        style = TextStyle(
            color = bodyTextColor,
            fontSize = 13.sp * fontScale,
            fontFamily = fontFamily,
            lineHeight = lineHeight,
        )
    )
}


@Composable
private fun QuoteArea(post: UniversalPost?, theme: Theme, fontScale: Float, config: ComposeUIConfig, helper: EmojiHelper2?) {
    // No quoted post means nothing is composed, not even an empty box.
    if (post == null) return
    QuoteBox(
        remember { MutableInteractionSource() },
        PaddingValues(8.dp),
    ) {
        Column(Modifier.fillMaxWidth()) {
            // Same label fallback as the outer post, so quoted names are colored by the same rule.
            val labelColor = (post.user.userColor ?: TPColor.LABEL_COLOR_NONE).or(theme.readTextColor)

            // A quote shows only its name row and body. Its media, card and nested quote are not
            // drawn.
            NameArea(post, fontScale, config, theme, helper, labelColor)

            BodyArea(post, theme, fontScale, config, helper)
        }
    }
}

@Composable
private fun TimelineActionButtonPreview(
    post: UniversalPost,
    scale: Float,
    fontScale: Float,
    config: ComposeUIConfig,
    theme: Theme
) {
    // The hide setting depends on whose post it is: own posts use hideMyNumbers and others use
    // hideOtherNumbers.
    val hideNumber = if (post.isMyPost) config.hideMyNumbers else config.hideOtherNumbers

    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val actualFontScale = fontScale * scale

        with(post) {
            // A hidden count becomes an empty label rather than "0". The click callbacks are all
            // no-ops, so the row is for display only.
            val replyText = if (hideNumber) "" else replyCount.toString()
            ActionIcon2(actualFontScale, false, theme, replyText, "Reply", TPIcons2.TaiReply, null, {}, {}, {})

            val repostText = if (hideNumber) "" else repostCount.toString()
            ActionIcon2(actualFontScale, false, theme, repostText, "Repost", TPIcons2.NotRetaiitsued, null, {}, {}, {})

            // Follows the same hide rule as reply and repost, only written as a when.
            val likeText = when {
                hideNumber -> ""
                else -> likeCount.toString()
            }
            ActionIcon2(actualFontScale, false, theme, likeText, "Like", TPIcons2.TaiNotLiked, null, {}, {}, {})
        }
    }
}

/**
 * Appends nothing when getMutualFollowMarkIconAndDescriptionPair returns null for this following
 * and followed pair. Otherwise it adds the icon inline at 0.9em with end padding and registers its
 * content in inlineContentMap.
 */
private fun AnnotatedString.Builder.appendMutualFollowMark(
    user: UniversalUser,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    endPadding: Dp = 2.dp
) {
    val mutualIconAndDescription = getMutualFollowMarkIconAndDescriptionPair(user.following, user.followed)
    if (mutualIconAndDescription != null) {
        val (icon, description) = mutualIconAndDescription
        appendIconInlineContent(
            this,
            inlineContentMap,
            icon,
            description,
            0.9.em,
            Modifier.padding(end = endPadding)
        )
    }
}
