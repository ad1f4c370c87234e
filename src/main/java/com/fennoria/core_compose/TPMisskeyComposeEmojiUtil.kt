package com.fennoria.core_compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.mfm_converter.MfmToAnnotatedStringConverter
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import jp.quasatro.util.MyLogger

/**
 * Misskey text (MFM) with its custom emoji as Compose text, for the Misskey rows.
 */
object TPMisskeyComposeEmojiUtil {

    /**
     * The converted text, the inline contents of the emoji placed in it, the largest font scale
     * it uses and whether it holds custom emoji.
     */
    class MisskeyMfmResult(
        val annotatedString: AnnotatedString,
        val inlineContentMap: Map<String, InlineTextContent>,
        val maxFontScale: Float,
        val hasCustomEmoji: Boolean,
    )

    /**
     * Converts text with MfmToAnnotatedStringConverter; the emoji images go into a fresh inline
     * content map that the result carries. emojiSizeSaved is the size counter handed to the
     * emoji images.
     */
    fun misskeyMfmToAnnotatedString(
        text: String?,
        emojis: List<TPEmoji>,
        config: ComposeUIConfig,
        emojiSizeType: EmojiSizeType,
        animate: Boolean,
        emojiSizeSaved: MutableState<Int>,
        theme: Theme,
        backgroundColor: Color = Theme.defaultBackgroundColor,
    ): MisskeyMfmResult {
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val result = MfmToAnnotatedStringConverter(
            MyLogger("TPMisskeyComposeEmojiUtil"),
            theme,
            config,
            inlineContentMap,
            emojiSizeType,
            emojiSizeSaved,
            animate,
            backgroundColor,
        ).convertMfmToAnnotatedString(text, emojis)
        return MisskeyMfmResult(result.annotatedString, inlineContentMap, result.maxFontScale, result.hasCustomEmoji)
    }
}
