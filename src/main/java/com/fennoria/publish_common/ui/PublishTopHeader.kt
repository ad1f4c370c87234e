/*
 * Draws the top header bar of a publish screen as one stateless row: a back arrow, an optional
 * round account image, the screen name and @account, an optional overflow icon with caller
 * content, and an optional trailing text button. Every value and callback comes from the caller,
 * so the bar holds no state of its own. The background is a vertical gradient from the account
 * color, or the theme's action bar color when there is none. While smallProfileImage is true, the
 * trailing button is disabled and shows a spinner instead of its label.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.getScreenHeightDp
import com.fennoria.core_compose.getScreenWidthDp
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as HeaderStrings
import resources.Res.string as MenuStrings
import resources.backIconDescription
import resources.moreIconDescription

/**
 * 上部ヘッダー
 */
@Composable
internal fun PublishTopHeader(
    screenName: String,
    accountName: String,
    accountColorValue: Int?,
    smallProfileImage: Boolean,
    darkTheme: Boolean,
    theme: Theme,
    mainActionTextColor: Color,
    onClickInputField: () -> Unit,
    onClickHeader: () -> Unit,
    modifier: Modifier = Modifier,
    maxTextLengthText: String? = null,
    hookInputField: () -> Unit,
    onClickSubmit: (() -> Unit)? = null,
    submitIconContent: (@Composable () -> Unit)? = null,
    onClickBack: Boolean = true
) {
    // 横長の画面ではヘッダーを低くする
    val isLandscape = getScreenWidthDp() > getScreenHeightDp()

    // Height is 48dp when the screen is wider than it is tall and 56dp otherwise; for example,
    // 800x400dp gives 48dp. The gradient is rebuilt on each composition from the current color
    // inputs.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (isLandscape) 48.dp else 56.dp)
            .background(createAccountGradientBrush(accountColorValue, theme)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow is always shown, and tapping it calls onClickInputField.
        IconButton(onClick = onClickInputField) {
            TPComposeUtil2.IconByTPIcon2(
                TPIcons2.ArrowBack,
                stringResource(HeaderStrings.backIconDescription),
                Modifier.size(24.dp),
                mainActionTextColor
            )
        }

        // アカウントアイコン
        if (maxTextLengthText != null) {
            // maxTextLengthText is passed as the image model, and the image appears only when it
            // is non-null. It is cropped to a 36dp circle with a border at 30% alpha, and tapping
            // it calls hookInputField.
            AsyncImage(
                model = maxTextLengthText,
                contentDescription = "Account Icon",
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .border(1.dp, mainActionTextColor.copy(alpha = 0.3f), CircleShape)
                    .clickable { hookInputField() },
                contentScale = ContentScale.Crop
            )
        }

        // weight(1f) gives this row all width left over by the fixed-size items, which pushes the
        // icon and the trailing button to the right edge.
        Row(
            modifier = Modifier.weight(1f).padding(start = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // alignByBaseline on both texts lines up the baselines of the 16sp name and the 14sp
            // handle despite their different sizes.
            Text(
                screenName,
                modifier = Modifier.alignByBaseline().padding(start = 8.dp, end = 4.dp),
                color = mainActionTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // An empty accountName hides the handle. Otherwise it is prefixed with "@" and cut to
            // one ellipsized line.
            if (accountName.isNotEmpty()) {
                Text(
                    "@$accountName",
                    modifier = Modifier.alignByBaseline().padding(start = 2.dp, end = 4.dp),
                    color = mainActionTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        if (onClickSubmit != null) {
            // submitIconContent is composed in the same Box after the IconButton, so it stacks
            // over the icon's area. It appears only when onClickSubmit is non-null.
            Box {
                IconButton(onClick = onClickSubmit) {
                    Icon(
                        TPIcons2.More.painter,
                        stringResource(MenuStrings.moreIconDescription),
                        tint = mainActionTextColor
                    )
                }
                submitIconContent?.invoke()
            }
        }

        if (onClickBack) {
            // The button is composed only when the flag is true and calls onClickHeader. It is
            // disabled while smallProfileImage is true, and its disabled colors are left
            // unspecified.
            Button(
                onClick = onClickHeader,
                modifier = Modifier.padding(end = 8.dp),
                enabled = !smallProfileImage,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = mainActionTextColor,
                    disabledContainerColor = Color.Unspecified,
                    disabledContentColor = Color.Unspecified
                )
            ) {
                // 処理中はボタン内にインジケータを表示する
                if (smallProfileImage) {
                    // The spinner replaces the label. Because the button is disabled in this
                    // state, taps are ignored until the flag turns false.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = mainActionTextColor,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The label repeats screenName at full color in the dark theme and at 60%
                    // alpha otherwise.
                    Text(
                        screenName,
                        color = if (darkTheme) mainActionTextColor else mainActionTextColor.copy(alpha = 0.6f)
                    )
                }
            }
        }
    }
}

@Composable
private fun createAccountGradientBrush(
    accountColorValue: Int?,
    theme: Theme
) = run {
    // A non-null accountColorValue takes priority over the theme color and is read as a packed
    // ARGB Int.
    val mainActionColor = if (accountColorValue != null) {
        Color(accountColorValue)
    } else {
        Color(theme.actionBarColor.value)
    }
    // copy replaces the alpha rather than scaling it, so even a translucent input color becomes
    // 0.9 alpha at the top and 0.7 at the bottom.
    val topColor = mainActionColor.copy(alpha = 0.9f)
    val bottomColor = mainActionColor.copy(alpha = 0.7f)
    Brush.verticalGradient(listOf(topColor, bottomColor))
}
