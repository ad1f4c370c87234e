/*
 * Renders a post composer's bottom toolbar as a full-width elevated surface. It holds a
 * horizontally scrolling row of action buttons, an optional send icon pinned at the end, and an
 * optional row below that shows the quote approval policy. The only state it keeps is a remembered
 * policy label. Every other flag decides whether a button appears, whether it is enabled, or how
 * it is tinted, and each tap goes straight to one of the callbacks passed in. The attachment and
 * hashtag controls come from the shared publish areas and take their flags by position, so the
 * argument order must follow those functions' parameter order.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.fennoria.publish_common.presenter.HashtagButtonArea
import com.fennoria.publish_common.presenter.MediaTypeSelectArea

/**
 * The three nullable attach callbacks have defaults but come before required parameters, so a
 * caller that omits them must pass the later arguments by name.
 */
@Suppress("LongParameterList")
@Composable
internal fun MstPublishBottomToolbar(
    onSendClick: () -> Unit,
    onAttachClick: () -> Unit,
    onAttachImageClick: (() -> Unit)? = null,
    onAttachVideoClick: (() -> Unit)? = null,
    onAttachAudioClick: (() -> Unit)? = null,
    showMediaButtons: Boolean,
    showNsfw: Boolean,
    sendEnabled: Boolean,
    onNsfwClick: () -> Unit,
    isBusy: Boolean,
    onCwClick: () -> Unit,
    isCwEnabled: Boolean,
    isQuoteEnabled: Boolean,
    policy: MstQuoteApprovalPolicy,
    isCwActive: Boolean,
    onQuoteClick: () -> Unit,
    onHashtagClick: () -> Unit,
    onEmojiClick: () -> Unit,
    showHashtag: Boolean,
    onMentionClick: () -> Unit,
    onLocationClick: () -> Unit,
    showPolicyText: Boolean,
    onGifClick: () -> Unit,
    contentDescriptionOverride: (@Composable () -> Unit)? = null,
    showSendButton: Boolean = false,
    isFocusable: Boolean = false,
    policyLabel: String = "",
    showSendIcon: Boolean = false,
    onEditDescriptionClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier reaches only this Surface; the inner Column and Rows start fresh
    // Modifier chains, so the caller's padding or sizing does not carry into them.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shadowElevation = 4.dp,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The inner row takes weight(1f), so it gets only the width left after the optional
            // send button. The send button therefore stays in view while the other buttons scroll.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 横スクロール可能なボタン列
                Row(
                    modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When the override slot is given, it is drawn first, at the scroll start and
                    // before the attach button; when it is null, nothing takes its place.
                    if (contentDescriptionOverride != null) {
                        contentDescriptionOverride()
                    }
                    // 添付ボタン（ドロップダウンメニュー付き）
                    MediaTypeSelectArea.AttachButtonWithDropdownMenu(
                        isFocusable,
                        showMediaButtons,
                        showNsfw,
                        sendEnabled,
                        onSendClick,
                        onAttachClick,
                        onAttachImageClick,
                        onAttachVideoClick,
                        onAttachAudioClick,
                    )
                    // NSFWボタン
                    if (isQuoteEnabled) {
                        // The NSFW label appears only when isQuoteEnabled is true, calls
                        // onCwClick, and turns blue while isCwEnabled. The CW label after it is
                        // always shown, calls onNsfwClick, and turns blue while isBusy.
                        IconButton(
                            onClick = onCwClick,
                            content = {
                                val nsfwColor = if (isCwEnabled) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor
                                Text("NSFW", modifier = Modifier.padding(horizontal = 2.dp), color = nsfwColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            },
                        )
                    }
                    // CWボタン
                    IconButton(
                        onClick = onNsfwClick,
                        content = {
                            val cwColor = if (isBusy) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor
                            Text("CW", modifier = Modifier.padding(horizontal = 2.dp), color = cwColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        },
                    )
                    // ハッシュタグ
                    HashtagButtonArea.HashtagButton(
                        isFocusable,
                        showHashtag,
                        onHashtagClick,
                        onEmojiClick,
                    )

                    // The mention and draft buttons are always shown; the emoji button only with
                    // showPolicyText. Their icons are this toolbar's ComposableSingletons.
                    IconButton(
                        onClick = onMentionClick,
                        content = ComposableSingletonsMstPublishBottomToolbar.getLambda2(),
                    )
                    // The button bound to onLocationClick is composed only when showPolicyText is
                    // true; otherwise the row skips it and the last button moves left.
                    if (showPolicyText) {
                        IconButton(
                            onClick = onLocationClick,
                            content = ComposableSingletonsMstPublishBottomToolbar.getLambda3(),
                        )
                    }
                    // This button is always composed and is the last one in the scrolling row.
                    IconButton(
                        onClick = onGifClick,
                        content = ComposableSingletonsMstPublishBottomToolbar.getLambda1(),
                    )
                }

                // 投稿ボタン
                if (showSendButton) {
                    // Enabled needs showSendIcon true and isFocusable false, while the tint
                    // follows showSendIcon alone. So showSendIcon=true with isFocusable=true gives
                    // a full-opacity icon that cannot be tapped, and showSendIcon=false gives a
                    // disabled icon at 0.6 alpha. A tap calls onEditDescriptionClick, and
                    // policyLabel is the accessibility text.
                    IconButton(
                        onClick = onEditDescriptionClick,
                        enabled = showSendIcon && !isFocusable,
                        content = {
                            Icon(
                                painter = TPIcons2.Send.getPainter(),
                                contentDescription = policyLabel,
                                tint = if (showSendIcon) TPColor.ICON_DEFAULT_COLOR.toColor else TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = 0.6f),
                            )
                        },
                    )
                }
            }
            // 引用承認ポリシーの表示
            if (isCwActive) {
                // The label starts empty, so the first frame after isCwActive turns on shows a
                // blank button until the effect runs. The state is dropped whenever isCwActive
                // goes false, so the next time the row appears it starts empty again.
                val text = remember { mutableStateOf("") }
                // Keyed on policy, so a new policy value cancels the previous effect and starts
                // another one that writes the new short string; a recomposition with an equal
                // policy does not rerun it.
                LaunchedEffect(policy) {
                    text.value = policy.toShortString()
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                ) {
                    // A tap goes to onQuoteClick. The text is blue for any policy other than
                    // Default and uses the default icon color for Default.
                    TextButton(
                        onClick = onQuoteClick,
                        content = {
                            Text(
                                text = text.value,
                                color = if (policy != MstQuoteApprovalPolicy.Default) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor,
                                fontSize = 14.sp,
                            )
                        },
                    )
                }
            }
        }
    }
}
