/*
 * Draws the toolbar as a Surface holding a Row of two parts. The first part is a weighted,
 * horizontally scrolling Row of tool buttons, and the second is the optional post button. Each
 * button only calls the lambda it is given; the caller owns every state flag. Toggle buttons show
 * their state by color: blue when on, the default icon color when off. The NSFW and emoji buttons,
 * the visibility label and the post button appear only when their flags or slot say so.
 */
package com.fennoria.publish_mky.cmp.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_common.presenter.HashtagButtonArea
import com.fennoria.publish_common.presenter.MediaTypeSelectArea
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ToolbarStrings
import resources.emojiDescription
import resources.feedDescription
import resources.mentionDescription

/**
 * The Misskey publish screen's bottom toolbar: attach, NSFW, CW, hashtag, mention, emoji and draft
 * buttons in one horizontally scrolling row, the optional visibility label first, and the post
 * button at the end when the post button sits at the bottom.
 */
@Suppress("LongParameterList")
@Composable
internal fun MkyPublishBottomToolbar(
    onAttachImageClick: () -> Unit,
    onAttachVideoClick: () -> Unit,
    onAttachImageFromFolderClick: (() -> Unit)?,
    onTakePhotoClick: (() -> Unit)?,
    onTakeVideoClick: (() -> Unit)?,
    canAddMoreImages: Boolean,
    canAddVideo: Boolean,
    hasAttachedMedia: Boolean,
    onCwClick: () -> Unit,
    cwEnabled: Boolean,
    onSensitiveClick: () -> Unit,
    sensitive: Boolean,
    showSensitiveButton: Boolean,
    onHashtagClick: () -> Unit,
    onHashtagLongClick: () -> Unit,
    isAlmeTorMode: Boolean,
    onMentionClick: () -> Unit,
    onEmojiClick: () -> Unit,
    showEmojiButton: Boolean,
    onDraftClick: () -> Unit,
    visibilityLabel: (@Composable () -> Unit)?,
    showPostButton: Boolean,
    isPosting: Boolean,
    postButtonDescription: String,
    canPost: Boolean,
    onPostClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shadow lifts the toolbar above the content behind it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shadowElevation = 4.dp,
    ) {
        // The scrollable buttons take the width left over by the post button, so the post button
        // stays visible however many tool buttons there are.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The scroll state is remembered across recompositions, so the row keeps its scroll
            // position while flags change.
            Row(
                modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label slot comes first and is skipped when null.
                visibilityLabel?.invoke()
                // 添付ボタン（ドロップダウンメニュー付き）
                MediaTypeSelectArea.AttachButtonWithDropdownMenu(
                    isPosting,
                    canAddMoreImages,
                    canAddVideo,
                    hasAttachedMedia,
                    onAttachImageClick,
                    onAttachVideoClick,
                    onAttachImageFromFolderClick,
                    onTakePhotoClick,
                    onTakeVideoClick,
                )
                // NSFWボタン
                if (showSensitiveButton) {
                    // Shown only when showSensitiveButton is set; sensitive then picks the color.
                    IconButton(onClick = onSensitiveClick) {
                        val nsfwColor = if (sensitive) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor
                        // Drawn as text rather than an icon, at 12sp against CW's 14sp.
                        Text("NSFW", modifier = Modifier.padding(horizontal = 2.dp), color = nsfwColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
                // CWボタン
                IconButton(onClick = onCwClick) {
                    // Blue while a content warning is enabled.
                    val cwColor = if (cwEnabled) TPColor.COLOR_BLUE.toColor else TPColor.ICON_DEFAULT_COLOR.toColor
                    Text("CW", modifier = Modifier.padding(horizontal = 2.dp), color = cwColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
                // ハッシュタグ
                HashtagButtonArea.HashtagButton(
                    isPosting,
                    isAlmeTorMode,
                    onHashtagClick,
                    onHashtagLongClick,
                )
                // メンション
                IconButton(onClick = onMentionClick) {
                    // Only calls onMentionClick; what happens next is up to the caller.
                    Icon(
                        painter = TPIcons2.Mention.painter,
                        contentDescription = stringResource(ToolbarStrings.mentionDescription),
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
                // 絵文字
                if (showEmojiButton) {
                    // Shown only when showEmojiButton is set.
                    IconButton(onClick = onEmojiClick) {
                        Icon(
                            painter = TPIcons2.EmojiSmile.painter,
                            contentDescription = stringResource(ToolbarStrings.emojiDescription),
                            tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                        )
                    }
                }
                // 下書き
                IconButton(onClick = onDraftClick) {
                    // The draft button uses the Feed icon and its description string.
                    Icon(
                        painter = TPIcons2.Feed.painter,
                        contentDescription = stringResource(ToolbarStrings.feedDescription),
                        tint = TPColor.ICON_DEFAULT_COLOR.toColor,
                    )
                }
            }

            // 投稿ボタン
            if (showPostButton) {
                // Disabled while posting; without content the icon is dimmed and the button is off.
                IconButton(
                    onClick = onPostClick,
                    enabled = canPost && !isPosting,
                ) {
                    // The enabled flag and the tint differ: with canPost true and isPosting true,
                    // the button is off but drawn at full color. With canPost false, it is off and
                    // drawn at 0.6 alpha.
                    Icon(
                        painter = TPIcons2.Send.painter,
                        contentDescription = postButtonDescription,
                        tint = if (canPost) TPColor.ICON_DEFAULT_COLOR.toColor else TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = 0.6f),
                    )
                }
            }
        }
    }
}
