/*
 * Lays out one row: a repost icon, then text made from a string resource formatted with the
 * reposting user's name, with emoji handled by TPComposeEmojiUtil, plus the repost count when
 * allowed. tabIcon16Dp acts as a scale factor for both the icon and the text size. A leading
 * spacer appears only when needed to line the icon up with marginStartForIconDp. The text color
 * starts from the user's color, falling back to LABEL_COLOR_NONE, and is combined through or with
 * the theme's readTextColor.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import java.util.LinkedHashMap

@Composable
fun UniversalRepostedByLine(
    tabIcon16Dp: Float,
    batteryOptSetting: ComposeUIConfig,
    theme: Theme,
    marginStartForIconDp: Dp,
    repostCount: Int,
    repostedByUser: UniversalUser,
    isMyTweet: Boolean,
    futureStringResourceKey: StringResource,
    emojiHelper: EmojiHelper2? = null,
    listTPEmoji: List<TPEmoji> = emptyList(),
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon size is scaled by tabIcon16Dp; for example, a factor of 1.5 gives 21.dp.
        val iconSize = 14.dp * tabIcon16Dp
        // アイコンの位置を揃えるための余白
        val widthDp = 4.dp + marginStartForIconDp - iconSize
        // For example, a 20.dp margin and a 14.dp icon give 4 + 20 - 14 = 10.dp of space. An 8.dp
        // margin gives -2.dp, so no spacer is added.
        if (widthDp > 0.dp) {
            Spacer(modifier = Modifier.width(widthDp).fillMaxWidth())
        }
        TPComposeUtil2.IconByTPIcon2(
            icon = TPIcons2.BsReposted,
            contentDescription = "Repost",
            modifier = Modifier.size(iconSize),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor,
        )

        val repostedByUserColor0 = repostedByUser.userColor ?: TPColor.LABEL_COLOR_NONE
        val repostedByUserColor = repostedByUserColor0.or(theme.readTextColor)
        // The user's own posts and other users' posts each have their own hide-numbers setting.
        val hideRepostCountSetting =
            if (isMyTweet) {
                batteryOptSetting.hideMyNumbers
            } else {
                batteryOptSetting.hideOtherNumbers
            }
        // The same map goes to buildEmojiAnnotatedString and then to Text, so any inline entries
        // the builder records are the ones Text can resolve. The map must therefore be filled
        // before Text is called.
        val inlineContent = LinkedHashMap<String, InlineTextContent>()
        val annotatedString =
            buildAnnotatedString {
                with(TPComposeEmojiUtil) {
                    buildEmojiAnnotatedString(
                        stringResource(futureStringResourceKey, repostedByUser.name),
                        batteryOptSetting,
                        listTPEmoji,
                        inlineContent,
                        EmojiSizeType.Name,
                        color = theme.bgRtColor.toColor,
                    )
                }
                // For example, 3 reposts append " (3 RP)", while a count of 0 or an active hide
                // setting adds nothing.
                if (hideRepostCountSetting.not() && repostCount >= 1) {
                    append(" ($repostCount RP)")
                }
            }
        // The style color applies wherever the annotated string sets none. The font size scales
        // the same way as the icon; for example, 1.5 gives 18.sp.
        Text(
            text = annotatedString,
            modifier = Modifier,
            textAlign = TextAlign.Start,
            inlineContent = inlineContent,
            style =
                TextStyle(
                    color = Color(repostedByUserColor.value),
                    fontSize = 12.sp * tabIcon16Dp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
        )
    }
}
