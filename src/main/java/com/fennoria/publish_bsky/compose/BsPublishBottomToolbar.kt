/*
 * Renders the bottom toolbar of the Bluesky post composer as one stateless composable that takes
 * every flag and click handler from its caller. The buttons are split into two local groups:
 * attachment, content-warning, hashtag, extra and draft controls; then reply-gate, post-gate and
 * language controls. The caller picks one of two layouts, either a single scrolling row or two
 * stacked rows. In both layouts the optional send button sits at the right end. Every interactive
 * element is disabled while isSending is true, and most are dimmed to 0.3 alpha.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.publish_bsky.model.PostLanguages
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.presenter.HashtagButtonArea
import com.fennoria.publish_common.presenter.MediaTypeSelectArea
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.default_language
import resources.postgate_disabled
import resources.postgate_enabled

/**
 * Holds no state of its own, so the caller must feed back updated values such as value,
 * postgateEnabled, languages and type after each click. Otherwise the labels do not change. The
 * show* flags only hide or show buttons and never change their handlers.
 */
@Composable
fun BsPublishBottomToolbar(
    theme: Theme,
    isSending: Boolean,
    showMedia: Boolean = true,
    showHashtag: Boolean = true,
    showEmoji: Boolean = false,
    onMediaClick: () -> Unit,
    onHashtagClick: () -> Unit,
    onEmojiClick: (() -> Unit)? = null,
    onAttachExtraClick: (() -> Unit)? = null,
    onAttachOtherClick: (() -> Unit)? = null,
    onDraftClick: () -> Unit,
    onHashtagButtonClick: () -> Unit,
    onHashtagResetDefaultClick: () -> Unit,
    hashtagEnabled: Boolean,
    onExtraButtonClick: () -> Unit,
    showExtraButton: Boolean,
    showThreadgate: Boolean,
    value: ThreadgateValue,
    onThreadgateClick: () -> Unit,
    showPostgate: Boolean,
    postgateEnabled: Boolean,
    onPostgateClick: () -> Unit,
    languages: String?,
    onLanguageClick: () -> Unit,
    showSensitive: Boolean = false,
    type: BsSensitiveType? = null,
    onSensitiveClick: () -> Unit = {},
    isSingleRow: Boolean = false,
    showSendButton: Boolean = false,
    sendButtonDescription: String = "",
    canSend: Boolean = false,
    onSendClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Toolbar1 and Toolbar2 are declared inside this lambda so they can read the outer parameters
    // directly. Each layout branch can then call them with nothing but the spacing flag.
    Surface(modifier = modifier, color = theme.bgColor.toColor) {

        // Emits buttons in a fixed order: attach menu, optional NSFW, hashtag, optional extra,
        // draft. When addSpace is true, a 4dp gap follows each emitted button except the last.
        @Composable
        fun Toolbar1(addSpace: Boolean) {
            MediaTypeSelectArea.AttachButtonWithDropdownMenu(
                isSending,
                showMedia,
                showHashtag,
                showEmoji,
                onMediaClick,
                onHashtagClick,
                onEmojiClick,
                onAttachExtraClick,
                onAttachOtherClick,
            )
            if (addSpace) {
                Spacer(modifier = Modifier.width(4.dp))
            }
            // The gap is placed inside this branch so that a hidden NSFW button leaves no empty
            // 4dp slot before the hashtag button.
            if (showSensitive) {
                SensitiveButton(type, isSending, onSensitiveClick)
                if (addSpace) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            HashtagButtonArea.HashtagButton(
                isSending,
                hashtagEnabled,
                onHashtagButtonClick,
                onHashtagResetDefaultClick,
            )
            if (addSpace) {
                Spacer(modifier = Modifier.width(4.dp))
            }
            if (showExtraButton) {
                IconButton(onClick = onExtraButtonClick, enabled = !isSending) {
                    TPComposeUtil2.IconByTPIcon2(
                        TPIcons2.Feed,
                        null,
                        Modifier.size(24.dp),
                        TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                if (addSpace) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            // The tint alpha is lowered by hand because the icon is drawn with an explicit color.
            // Without it the disabled state would not show.
            IconButton(onClick = onDraftClick, enabled = !isSending) {
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.Feed,
                    "\u4e0b\u66f8\u304d",
                    Modifier.size(24.dp),
                    TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
                )
            }
        }

        // The threadgate and postgate buttons are optional, but the language button is always
        // shown last. The gaps here are 8dp rather than Toolbar1's 4dp.
        @Composable
        fun Toolbar2(addSpace: Boolean) {
            if (showThreadgate) {
                ThreadgateButton(value, isSending, onThreadgateClick)
                if (addSpace) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            if (showPostgate) {
                PostgateButton(postgateEnabled, isSending, onPostgateClick)
                if (addSpace) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            LanguageButton(languages, isSending, onLanguageClick)
        }

        // In single-row mode both groups get addSpace false and rely only on each button's own
        // horizontal padding. This keeps the combined row as narrow as possible.
        if (isSingleRow) {
            // All buttons in one horizontally scrollable row, send button at the end
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) measures the scrolling row after the send button has taken its width.
                // The send button stays fixed at the right while the other buttons scroll
                // underneath it. Without the weight, a long button list could push the send button
                // off screen.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Toolbar1(false)
                    Toolbar2(false)
                }
                if (showSendButton) {
                    // Clicking requires both canSend and not sending. The tint, however, only
                    // reflects canSend: full color when true, 0.6 alpha when false.
                    IconButton(onClick = onSendClick, enabled = canSend && !isSending) {
                        Icon(
                            painter = TPIcons2.Send.painter,
                            contentDescription = sendButtonDescription,
                            tint = if (canSend) {
                                TPColor.ICON_DEFAULT_COLOR.toColor
                            } else {
                                TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = 0.6f)
                            },
                        )
                    }
                }
            }
        } else {
            // The two-row layout places Toolbar1 and the send button on the first row and Toolbar2
            // alone on the second.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Toolbar1(true)
                    if (showSendButton) {
                        // The weighted spacer takes all the leftover width, which pushes the send
                        // button flush to the right edge of the first row.
                        Spacer(modifier = Modifier.weight(1f))
                        IconButton(onClick = onSendClick, enabled = canSend && !isSending) {
                            Icon(
                                painter = TPIcons2.Send.painter,
                                contentDescription = sendButtonDescription,
                                tint = if (canSend) {
                                    TPColor.ICON_DEFAULT_COLOR.toColor
                                } else {
                                    TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = 0.6f)
                                },
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Toolbar2(true)
                }
            }
        }
    }
}

/**
 * Shows a small globe icon followed by the chosen languages as 12sp text. The whole row is one
 * click target that is disabled while sending.
 */
@Composable
private fun LanguageButton(
    languages: String?,
    isSending: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(enabled = !isSending, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            TPIcons2.Globe,
            null,
            Modifier.size(16.dp),
            TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        // A null or empty string shows the localized default-language label. For example,
        // languages = null or "" gives the default_language resource text. Any other value is
        // turned into display names by PostLanguages.getDisplayNamesFromString.
        val displayNames = if (!languages.isNullOrEmpty()) {
            PostLanguages.getDisplayNamesFromString(languages)
        } else {
            stringResource(Res.string.default_language)
        }
        Text(
            text = displayNames,
            color = TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
            fontSize = 12.sp,
        )
    }
}

/**
 * Text-only toggle label with no icon. The enabled flag only chooses between the postgate_enabled
 * and postgate_disabled strings, and the click is passed straight to the caller.
 */
@Composable
private fun PostgateButton(
    enabled: Boolean,
    isSending: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(enabled = !isSending, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val label = stringResource(
            if (enabled) Res.string.postgate_enabled else Res.string.postgate_disabled
        )
        Text(
            text = label,
            color = TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
            fontSize = 12.sp,
        )
    }
}

/**
 * The NSFW label is highlighted when a sensitivity type is set. Any non-null type turns the icon
 * and text blue, while null keeps the default icon color. In both cases alpha drops to 0.3 while
 * sending.
 */
@Composable
private fun SensitiveButton(
    type: BsSensitiveType?,
    isSending: Boolean,
    onClick: () -> Unit,
) {
    val color = if (type != null) {
        TPColor.COLOR_BLUE.toColor.copy(alpha = if (isSending) 0.3f else 1.0f)
    } else {
        TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f)
    }
    Row(
        modifier = Modifier
            .clickable(enabled = !isSending, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            TPIcons2.Warning,
            null,
            Modifier.size(16.dp),
            color,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "NSFW",
            color = color,
            fontSize = 12.sp,
        )
    }
}

/**
 * Both the icon and the short label come from value.type, so a new ThreadgateValue passed by the
 * caller changes both together. The icon here is 20dp, larger than the 16dp icons of the language
 * and NSFW buttons.
 */
@Composable
private fun ThreadgateButton(
    value: ThreadgateValue,
    isSending: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(enabled = !isSending, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            value.type.iconId,
            null,
            Modifier.size(20.dp),
            TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        // stringResource is read during composition, so the label text follows the current
        // locale's resources for shortTextStringId.
        val label = stringResource(value.type.shortTextStringId)
        Text(
            text = label,
            color = TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (isSending) 0.3f else 1.0f),
            fontSize = 12.sp,
        )
    }
}
