/*
 * Turns plain text into an AnnotatedString in which custom emoji shortcodes and emoji characters
 * become inline images, and renders those images. The public builders first split the text on
 * custom emoji (parsed as ServiceType.Misskey) and hand each text run between them to
 * buildTwitterEmojiAnnotatedString, which splits again on emoji characters and appends what is
 * left as plain text. Each emoji adds a keyed InlineTextContent to the caller's map and appends a
 * matching inline-content marker to the builder, so the same map must be passed to the Text that
 * shows the string. EmojiImage loads the picture and records pixel sizes for emoji whose width is
 * unknown.
 */
package com.fennoria.core_compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.cmpMode
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.toCustomEmojiSizeScale
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.util.CoreEmojiUtil2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Singleton that gets its helpers from Koin, so the Koin graph must be started before any of its
 * members are used.
 */
object TPComposeEmojiUtil : KoinComponent {
    private val emojiHelper2: EmojiHelper2 by inject()
    private val coil3ImageLoaderProvider: Coil3ImageLoaderProvider by inject()

    /**
     * Chooses the animated url or staticUrl and turns on size recording only when the emoji
     * carries no width, so images whose size is already known never write to the size repository.
     */
    @Composable
    fun EmojiImage(
        emoji: TPEmoji,
        animate: Boolean,
        sizeCount: MutableState<Int>? = null,
        color: Color = systemBackgroundToLong(Theme),
        modifier: Modifier = Modifier,
    ) {
        val url = if (animate) emoji.url else emoji.staticUrl
        val shortcode = emoji.shortcode
        val updateSize = emoji.width == null
        EmojiImageIn(
            url, shortcode, animate, sizeCount, color = color, updateSize, modifier = modifier
        )
    }

    @Composable
    private fun EmojiImageIn(
        url: String,
        shortcode: String,
        animate: Boolean,
        sizeCount: MutableState<Int>? = null,
        color: Color = systemBackgroundToLong(Theme),
        updateSize: Boolean,
        modifier: Modifier = Modifier,
    ) {
        // When cmpMode is set, the image is drawn by AnimatedEmojiImage and no pixel size is
        // recorded; the Coil branch below is the only path that feeds the size repository.
        if (cmpMode) {
            AnimatedEmojiImage(url, animate, shortcode, errorColor = color, modifier)
        } else {
            val context = LocalContext.current
            val imageRequest = ImageRequest.Builder(context)
                .data(url)
                .enableAnimation(animate)
                .size(Size.ORIGINAL)
                .build()
            // The loader depends on whether animation is wanted, and enableAnimation on the
            // request must agree with it.
            val imageLoader = coil3ImageLoaderProvider.getImageLoader(animate)
            // The callback is remembered so AsyncImage gets the same lambda across recompositions;
            // it is rebuilt when updateSize, url or sizeCount change.
            val onSuccess = remember(updateSize, url, sizeCount) {
                { state: AsyncImagePainter.State.Success ->
                    val width = state.result.image.width
                    val height = state.result.image.height
                    // Square images are never stored, because appendWithEmoji already falls back
                    // to a 1.0 ratio when nothing is found; a 64x32 image is stored and later
                    // gives a ratio of 2.0.
                    if (width != height && updateSize) {
                        // 縦横比が1:1でない場合のみ画像サイズを記録する
                        MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.put(
                            url, EmojiPixelSize(width, height)
                        )
                        // Raising the counter changes the state, so a caller that reads sizeCount
                        // can rebuild its string with the new ratio.
                        if (sizeCount != null) {
                            sizeCount.value += 1
                        }
                        EmojiImageSizeUpdateNotifier.notifySizeUpdated()
                    }
                    Unit
                }
            }
            AsyncImage(
                model = imageRequest,
                contentDescription = shortcode,
                imageLoader = imageLoader,
                modifier = modifier,
                onSuccess = onSuccess,
                contentScale = ContentScale.Crop,
            )
        }
    }

    /**
     * Adds one custom emoji to the builder as an inline placeholder sized from its aspect ratio,
     * and registers the composable that draws it under the same key.
     */
    private fun appendWithEmoji(
        builder: AnnotatedString.Builder,
        startPosition: Int,
        endPosition: Int,
        shortcode: String,
        emoji: TPEmoji,
        inlineContentMap: MutableMap<String, InlineTextContent>,
        type: EmojiSizeType,
        sizeCount: MutableState<Int>?,
        animate: Boolean,
        color: Color,
        fontScale: Float,
    ) {
        // The key holds the match's start and end positions, so two uses of the same shortcode in
        // one text get separate entries, for example "emoji:5:12:blob" and "emoji:20:27:blob".
        val key = "emoji:${startPosition}:${endPosition}:$shortcode"
        // Animation needs both the global setting and the caller's flag; if either is off, the
        // static url is used for the size lookup and the image.
        val actualAnimate = TPConfig2.enableAnimationEmoji.value && animate

        // inline content map
        val scale = type.toCustomEmojiSizeScale
        val url = if (actualAnimate) emoji.url else emoji.staticUrl
        val emojiWidth = emoji.width
        // A known width gives the ratio directly; otherwise the repository is tried under the
        // chosen url, then url, then staticUrl, since the size may have been stored under either
        // form, and 1.0 is used when none of them has an entry.
        val aspectRatio = if (emojiWidth != null) {
            emojiWidth.toFloat() / emoji.height!!.toFloat()
        } else {
            (MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.get(url)
                ?: MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.get(emoji.url)
                ?: MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.get(emoji.staticUrl))
                ?.run {
                    width.toFloat() / height
                } ?: 1.0f
        }

        // With a scale of 1 and a ratio of 2.0 the placeholder is 2.4sp wide and 1.2sp high, so
        // its height follows the text size and its width follows the image shape.
        val placeholder = Placeholder(
            width = 1.2.sp * scale * aspectRatio,
            height = 1.2.sp * scale * 1.0f,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        )
        // The minimum size of 16dp times the scale in height (times the ratio in width) keeps the
        // image from shrinking below that size even if the placeholder area is smaller; with a
        // scale of 1 and a ratio of 2.0 that is at least 32dp by 16dp.
        inlineContentMap[key] = InlineTextContent(placeholder = placeholder) { _ ->
            EmojiImage(
                emoji = emoji,
                animate = actualAnimate,
                sizeCount = sizeCount,
                color = color,
                modifier = Modifier.requiredSizeIn(
                    minWidth = (aspectRatio * (16 * scale)).dp,
                    minHeight = ((16 * scale) * 1.0f).dp,
                ),
            )
        }
        // The shortcode is the alternate text for the inline content, so it shows when the map has
        // no entry for the key.
        builder.appendInlineContent(key, shortcode)
    }

    /**
     * Walks the custom emoji matches in order and splits the text into plain runs, which go to
     * onText, and emoji, which go straight into the builder.
     */
    @Suppress("LongParameterList", "LongMethod")
    private fun buildCustomEmojiAnnotatedString(
        builder: AnnotatedString.Builder,
        text: String,
        customEmojiList: List<TPEmoji>,
        inlineContentMap: MutableMap<String, InlineTextContent>,
        serviceType: ServiceType,
        type: EmojiSizeType,
        sizeCount: MutableState<Int>?,
        animate: Boolean,
        color: Color,
        fontScale: Float,
        onText: (String) -> Unit,
    ) {
        // End of the last match handled; text from here up to the next match's start has not yet
        // been emitted.
        var lastCustomEmojiEndIndex = 0
        CoreEmojiUtil2.forEachCustomEmojis(
            text,
            serviceType
        ) { startPosition, endPosition, shortCode ->
            val name = shortCode
            // カスタム絵文字前のテキストを処理
            if (startPosition > lastCustomEmojiEndIndex) {
                // For "a:x:b" with a match at 1 to 4, "a" is sent to onText here and "b" is sent
                // after the loop.
                val n = text.substring(
                    lastCustomEmojiEndIndex,
                    startPosition
                )
                onText(n)
            }
            // カスタム絵文字
            val foundEmoji = customEmojiList.firstOrNull { it.shortcode == name }
            if (foundEmoji != null) {
                appendWithEmoji(
                    builder,
                    startPosition,
                    endPosition,
                    shortCode,
                    emoji = foundEmoji,
                    inlineContentMap,
                    type,
                    sizeCount,
                    animate,
                    color,
                    fontScale = fontScale,
                )
            } else {
                // A shortcode with no matching emoji stays as its original text and is appended
                // directly, so it does not go through onText.
                builder.append(text.substring(startPosition, endPosition))
            }
            // The end is recorded for both found and unknown shortcodes, so matched text is never
            // emitted twice.
            lastCustomEmojiEndIndex = endPosition
        }
        // カスタム絵文字がなくなった後のテキストを処理
        if (lastCustomEmojiEndIndex < text.length) {
            onText(text.substring(startIndex = lastCustomEmojiEndIndex))
        }
    }

    /**
     * Entry point for a builder receiver: custom emoji are parsed as ServiceType.Misskey, and each
     * plain run is then checked for emoji characters before it is appended.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Suppress("LongParameterList")
    fun AnnotatedString.Builder.buildEmojiAnnotatedString(
        text: String,
        config: ComposeUIConfig,
        customEmojiList: List<TPEmoji>,
        inlineContentMap: MutableMap<String, InlineTextContent>,
        type: EmojiSizeType,
        sizeCount: MutableState<Int> = mutableStateOf(0),
        animate: Boolean = true,
        color: Color = systemBackgroundToLong(Theme)
    ) {
        // The fontScale from config is passed through to appendWithEmoji.
        buildCustomEmojiAnnotatedString(
            this,
            text,
            customEmojiList,
            inlineContentMap,
            serviceType = ServiceType.Misskey,
            type,
            sizeCount,
            animate,
            color = color,
            fontScale = config.fontScale,
            onText = { text2 ->
                buildTwitterEmojiAnnotatedString(
                    this,
                    text2,
                    config,
                    inlineContentMap,
                    onText = { s -> append(s) },
                )
            }
        )
    }

    /**
     * buildEmojiAnnotatedString in the form that the Mastodon and Misskey items call, with the
     * builder as the first argument.
     */
    @JvmName("buildEmojiAnnotatedStringIn")
    @Suppress("LongParameterList")
    fun buildEmojiAnnotatedString(
        builder: AnnotatedString.Builder,
        text: String,
        config: ComposeUIConfig,
        emojis: List<TPEmoji>,
        inlineContents: MutableMap<String, InlineTextContent>,
        emojiSizeType: EmojiSizeType,
        sizeCount: MutableState<Int> = mutableStateOf(0),
        animate: Boolean = true,
        color: Color = systemBackgroundToLong(Theme)
    ) = builder.buildEmojiAnnotatedString(text, config, emojis, inlineContents, emojiSizeType, sizeCount, animate, color)

    /**
     * Replaces each emoji character found by emojiHelper2 with an image placeholder and sends the
     * text around them to onText; when the feature is off, the whole text goes to onText
     * unchanged.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Suppress("LongParameterList")
    fun buildTwitterEmojiAnnotatedString(
        builder: AnnotatedString.Builder,
        text: String,
        config: ComposeUIConfig,
        inlineContentMap: MutableMap<String, InlineTextContent>,
        onText: (String) -> Unit,
    ) {
        // Placeholder side from the emojiSize string: "Small" gives 0.96sp, "Medium" gives 1.2sp,
        // and any other value, including an unknown one, gives 1.44sp.
        fun getCurrentTextSizeInSp(): TextUnit {
            val emojiSize = config.emojiSize
            return if (emojiSize == "Small") {
                (0.8f * 1.2f).sp  // small
            } else if (emojiSize == "Medium") {
                (1f * 1.2f).sp  // medium
            } else {
                (1.2f * 1.2f).sp  // large
            }
        }

        // The size is computed once per call, so every emoji in the text shares one square
        // placeholder size.
        if (config.showTwitterEmoji) {
            val currentTextSize = getCurrentTextSizeInSp()
            var lastTwitterEmojiEndIndex = 0
            // Same run-splitting pattern as the custom emoji walk, using the end index of the last
            // emoji to find the plain text between matches.
            emojiHelper2.forEachEmojis(text) { start, end, hexCodePoints, codePoints ->
                // Emoji以前のテキストを処理
                if (start > lastTwitterEmojiEndIndex) {
                    onText(
                        text.substring(lastTwitterEmojiEndIndex, start)
                    )
                }
                val emojiText = hexCodePoints
                // The key depends only on the code points, so repeats of the same emoji share one
                // map entry, and the "twemoji:" prefix keeps it apart from the "emoji:" keys.
                val key = "twemoji:$emojiText" // カスタム絵文字と異なるキーにする
                val placeholder = Placeholder(
                    width = currentTextSize,
                    height = currentTextSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
                // The image fills the square placeholder and is cropped, and it is loaded from
                // codePoints with AsyncImage's default image loader.
                inlineContentMap[key] = InlineTextContent(
                    placeholder = placeholder,
                ) {
                    AsyncImage(
                        model = codePoints,
                        contentDescription = emojiText,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // The hex code points are the alternate text for the inline content.
                builder.appendInlineContent(key, emojiText)
                lastTwitterEmojiEndIndex = end
            }
            // Emojiがなくなった後のテキストを処理
            if (lastTwitterEmojiEndIndex < text.length) {
                // Text after the last emoji, or the whole text when no emoji was found, is emitted
                // here.
                onText(
                    text.substring(
                        startIndex = lastTwitterEmojiEndIndex,
                    ),
                )
            }
        } else {
            // With showTwitterEmoji off, emoji characters stay as ordinary text.
            onText(text)
        }
    }
}
