/*
 * Renders the body of a post preview as one full-width column: an optional confirmation line, then
 * every post in state.posts in list order, then a footer with the additional info and the ad
 * notice. All colors come from Theme.currentTheme, which is read once per composition. The two
 * footer texts scale their font size and line height from state.uiConfig, while the confirmation
 * line stays at a fixed 16sp. The footer blocks are independent: each draws its own divider above
 * its text, and either, both or neither may appear.
 */
package com.fennoria.publish_common.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import strings.Res
import strings.confirmDescription

@Composable
fun CmpPreviewUniversalPostContent(
    state: PreviewUniversalPostContentUIState,
    modifier: Modifier = Modifier,
) {
    val uiConfig = state.uiConfig
    val fontScale = uiConfig.fontScale
    val currentTheme: Theme = Theme.currentTheme
    // The caller's modifier is applied only to this outer column, with fillMaxWidth added after
    // it, while the children build their own fresh modifiers.
    Column(modifier = modifier.fillMaxWidth()) {
        if (state.showConfirmDescription) {
            Text(
                text = stringResource(Res.string.confirmDescription),
                color = currentTheme.systemTextColor.toColor,
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        // Each post gets its own full-width view, so an empty list draws nothing between the
        // confirmation line and the footer.
        state.posts.forEach { post ->
            UniversalPostView2(
                post = post,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            // 追加情報
            if (state.additionalInfo.isNotBlank()) {
                // Because of the isNotBlank check, both this divider and the text are skipped when
                // additionalInfo is empty or only whitespace.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    thickness = 0.8.dp,
                    color = currentTheme.listDividerColor.toColor,
                )
                // Font size is 12sp times fontScale, so a fontScale of 1.5 gives 18sp, and
                // calcLineHeight receives that same scaled size so the line height follows it.
                Text(
                    text = state.additionalInfo,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = currentTheme.systemTextColor.toColor,
                    style = TextStyle(
                        color = currentTheme.systemTextColor.toColor,
                        fontSize = 12.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = TPComposeUtil2.calcLineHeight(12.sp * fontScale, uiConfig.lineSpacingScale),
                    ),
                )
            }

            // The ad notice appears whenever it is non-null, with no blank check, at 11sp times
            // fontScale.
            state.adNotice?.let { adNoticeText ->
                if (state.additionalInfo.isNotBlank()) {
                    // The 8dp gap is added only when the additional-info block was drawn above it,
                    // which keeps the two dividers apart.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    thickness = 0.8.dp,
                    color = currentTheme.listDividerColor.toColor,
                )
                Text(
                    text = adNoticeText,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = currentTheme.systemTextColor.toColor,
                    style = TextStyle(
                        color = currentTheme.systemTextColor.toColor,
                        fontSize = 11.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        lineHeight = TPComposeUtil2.calcLineHeight(11.sp * fontScale, uiConfig.lineSpacingScale),
                    ),
                )
            }
        }
    }
}
