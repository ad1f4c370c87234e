/*
 * Draws a post composer's bottom toolbar: a row of icon and text buttons, and below it an optional
 * row that shows the quote-approval policy. Apart from the cached policy label, every value it
 * shows comes from the caller, and each button only calls its callback. The caller must change
 * flags such as showCw, isSensitive, visibility or quoteApprovalPolicy and recompose before the
 * look changes. An active option is tinted blue; otherwise the default icon colour is used. The
 * show* flags decide whether the NSFW, emoji and policy controls appear at all.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toShortString
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import fennoria.publish_fediverse.generated.resources.Res
import fennoria.publish_fediverse.generated.resources.attach_media

/**
 * ボトムツールバー
 */
@Composable
fun BottomToolBar(
    onAttachMediaClick: () -> Unit,
    showCw: Boolean,
    showSensitive: Boolean,
    onCwClick: () -> Unit,
    isSensitive: Boolean,
    onSensitiveClick: () -> Unit,
    showVisibility: Boolean,
    showQuoteApproval: Boolean,
    visibility: Status.Visibility,
    onVisibilityClick: () -> Unit,
    quoteApprovalPolicy: MstQuoteApprovalPolicy,
    showDraft: Boolean,
    onQuoteApprovalPolicyClick: () -> Unit,
    onHashtagClick: () -> Unit,
    onMentionClick: () -> Unit,
    onEmojiClick: () -> Unit,
    showEmoji: Boolean,
    onDraftClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is chained onto the caller's modifier, so the caller can add padding or offsets
    // but the bar still spans the full width; the shadow lifts it above the content behind.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shadowElevation = 4.dp,
    ) {
        // Stacks the button row above the optional policy row, so the policy row appears under the
        // buttons only when showQuoteApproval is true.
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // SpaceEvenly splits the free width between six to eight buttons, depending on
            // showSensitive and showEmoji, so the gaps change when an optional button appears or
            // disappears.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Attach media
                IconButton(onClick = onAttachMediaClick) {
                    Icon(
                        painter = TPIcons2.Attachment.getPainter(),
                        contentDescription = stringResource(Res.string.attach_media),
                        tint = if (showSensitive) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                // NSFW toggle (sensitive)
                if (showSensitive) {
                    // Present only when showSensitive is true; pressing it does not flip
                    // isSensitive by itself, so the label colour changes only after the caller
                    // updates that flag.
                    IconButton(onClick = onSensitiveClick) {
                        // A text label is used instead of an icon, in a smaller 12sp font than the
                        // CW label's 14sp.
                        Text(
                            text = "NSFW",
                            modifier = Modifier.padding(horizontal = 2.dp),
                            color = if (isSensitive) {
                                TPColor.COLOR_BLUE.toColor
                            } else {
                                TPColor.ICON_DEFAULT_COLOR.toColor
                            },
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // CW toggle
                IconButton(onClick = onCwClick) {
                    // The CW colour follows showCw, so the label is highlighted whenever the
                    // content-warning input is shown, not by a separate flag.
                    Text(
                        text = "CW",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        color = if (showCw) {
                            TPColor.COLOR_BLUE.toColor
                        } else {
                            TPColor.ICON_DEFAULT_COLOR.toColor
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Visibility
                val visibilityIcon = MstVisibilityUtil2.getVisibilityIcon(visibility)
                // The icon is chosen from the current visibility, but its tint stays the default
                // colour for every visibility.
                IconButton(onClick = onVisibilityClick) {
                    // getVisibilityIcon can return null; in that case the globe icon is drawn, so
                    // the button never loses its image. The icon is 20dp, smaller than the other
                    // icons, which use their default size.
                    Icon(
                        painter = (visibilityIcon ?: TPIcons2.Globe).getPainter(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                // Hashtag
                IconButton(onClick = onHashtagClick) {
                    Icon(
                        painter = TPIcons2.Attachment.getPainter(),
                        contentDescription = null,
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                // Mention
                IconButton(onClick = onMentionClick) {
                    Icon(
                        painter = TPIcons2.Attachment.getPainter(),
                        contentDescription = null,
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                // Emoji
                if (showEmoji) {
                    // Shown only when showEmoji is true, which adds a gap to the evenly spaced
                    // row.
                    IconButton(onClick = onEmojiClick) {
                        Icon(
                            painter = TPIcons2.Attachment.getPainter(),
                            contentDescription = null,
                            tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                        )
                    }
                }
                // Draft
                IconButton(onClick = onDraftClick) {
                    Icon(
                        painter = TPIcons2.Attachment.getPainter(),
                        contentDescription = null,
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
            }

            // Policy text
            if (showQuoteApproval) {
                // Starts as an empty string, so the first frame shows an empty label until the
                // effect below runs. Because it is remembered inside the if block, the cached text
                // is dropped whenever showQuoteApproval turns false.
                val policyText = remember { mutableStateOf("") }
                // Keyed on quoteApprovalPolicy, so the effect restarts and recomputes the label
                // each time the policy value changes, and does not run on recompositions where the
                // policy is unchanged.
                LaunchedEffect(quoteApprovalPolicy) {
                    policyText.value = quoteApprovalPolicy.toShortString()
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                ) {
                    TextButton(onClick = onQuoteApprovalPolicyClick) {
                        Text(
                            text = policyText.value,
                            color = if (quoteApprovalPolicy != MstQuoteApprovalPolicy.Default) {
                                // Any policy other than Default is highlighted in blue, to mark
                                // that the user changed it from the default.
                                TPColor.COLOR_BLUE.toColor
                            } else {
                                TPColor.ICON_DEFAULT_COLOR.toColor
                            },
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}
