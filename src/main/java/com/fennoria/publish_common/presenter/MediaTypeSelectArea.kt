/*
 * Renders an attach icon button that opens an upward-opening dropdown of media source choices,
 * each forwarding to a callback from the caller. A remembered expanded flag drives the menu: the
 * button sets it true, and each item click or dismiss sets it false before the callback runs.
 * Camera and gallery entries always appear, while record-video, photo-camera and video entries
 * appear only when their callback is non-null. Each item's enabled state and icon opacity follow
 * hasImage or hasVideo.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_common.ui.UpwardDropdownMenu

import org.jetbrains.compose.resources.stringResource

import strings.Res.string as AttachButtonStrings
import strings.attachButtonDescription
import strings.recordVideoItemLabel
import strings.cameraItemLabelAlt
import strings.cameraItemLabel
import strings.galleryItemLabel
import strings.photoCameraItemLabel
import strings.videoItemLabel

object MediaTypeSelectArea {

    @Composable
    fun AttachButtonWithDropdownMenu(
        isActive: Boolean,
        hasImage: Boolean,
        hasVideo: Boolean,
        isSelected: Boolean,
        onCameraClick: (() -> Unit),
        onGalleryClick: (() -> Unit),
        onRecordVideoClick: (() -> Unit)? = null,
        onPhotoCameraClick: (() -> Unit)? = null,
        onVideoClick: (() -> Unit)? = null,
    ) {
        // remember keeps the flag only across recompositions, and it starts false so the menu is
        // closed on first display.
        var expanded by remember { mutableStateOf(false) }
        // The button needs an inactive state and at least one media kind; for example
        // isActive=false, hasImage=false, hasVideo=true gives true, while isActive=true disables
        // it whatever the media flags are.
        val enabled = !isActive && (hasImage || hasVideo)
        Box {
            IconButton(
                onClick = { expanded = true },
                enabled = enabled,
            ) {
                Icon(
                    TPIcons2.Attachment.painter,
                    stringResource(AttachButtonStrings.attachButtonDescription),
                    tint = when {
                        // Selection wins over the enabled state, so a selected button stays fully
                        // opaque blue even when disabled; otherwise the default colour drops to
                        // 30% alpha when disabled.
                        isSelected -> TPColor.COLOR_BLUE.toColor
                        else -> TPColor.ICON_DEFAULT_COLOR.toColor.copy(
                            alpha = if (enabled) 1.0f else 0.3f
                        )
                    },
                )
            }
            // A non-focusable popup leaves input focus with the window underneath, and the menu's
            // open state is controlled only through the expanded flag.
            UpwardDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                properties = PopupProperties(focusable = false),
            ) {
                // This optional entry sits above the camera entry and is gated on hasImage, like
                // the camera entry.
                if (onRecordVideoClick != null) {
                    DropdownMenuItem(
                        text = { Text(stringResource(AttachButtonStrings.recordVideoItemLabel)) },
                        onClick = {
                            expanded = false
                            onRecordVideoClick()
                        },
                        leadingIcon = {
                            TPComposeUtil2.IconByTPIcon2(
                                TPIcons2.ImagePlaceholder,
                                null,
                                Modifier.size(20.dp),
                                TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (hasImage) 1.0f else 0.3f),
                            )
                        },
                        enabled = hasImage,
                    )
                }
                // Always present; clicking it closes the menu first and then calls onCameraClick,
                // and it is disabled with a dimmed icon when hasImage is false.
                DropdownMenuItem(
                    text = {
                        // The label differs when the onRecordVideoClick item is shown above
                        Text(
                            stringResource(
                                if (onRecordVideoClick != null) AttachButtonStrings.cameraItemLabelAlt
                                else AttachButtonStrings.cameraItemLabel
                            )
                        )
                    },
                    onClick = {
                        expanded = false
                        onCameraClick()
                    },
                    leadingIcon = {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.ImagePlaceholder,
                            null,
                            Modifier.size(20.dp),
                            TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (hasImage) 1.0f else 0.3f),
                        )
                    },
                    enabled = hasImage,
                )
                // Always present but gated on hasVideo and drawn with the video icon, so a caller
                // passing hasImage=true and hasVideo=false sees this entry disabled.
                DropdownMenuItem(
                    text = { Text(stringResource(AttachButtonStrings.galleryItemLabel)) },
                    onClick = {
                        expanded = false
                        onGalleryClick()
                    },
                    leadingIcon = {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.VideoMarkNormal,
                            null,
                            Modifier.size(20.dp),
                            TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (hasVideo) 1.0f else 0.3f),
                        )
                    },
                    enabled = hasVideo,
                )
                // Shown only when a photo-camera callback is given; it is gated on hasImage and
                // closes the menu before invoking the callback.
                if (onPhotoCameraClick != null) {
                    DropdownMenuItem(
                        text = { Text(stringResource(AttachButtonStrings.photoCameraItemLabel)) },
                        onClick = {
                            expanded = false
                            onPhotoCameraClick()
                        },
                        leadingIcon = {
                            TPComposeUtil2.IconByTPIcon2(
                                TPIcons2.PhotoCamera,
                                null,
                                Modifier.size(20.dp),
                                TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (hasImage) 1.0f else 0.3f),
                            )
                        },
                        enabled = hasImage,
                    )
                }
                // Shown only when a video callback is given; it is gated on hasVideo, like the
                // gallery entry, and closes the menu before invoking the callback.
                if (onVideoClick != null) {
                    DropdownMenuItem(
                        text = { Text(stringResource(AttachButtonStrings.videoItemLabel)) },
                        onClick = {
                            expanded = false
                            onVideoClick()
                        },
                        leadingIcon = {
                            TPComposeUtil2.IconByTPIcon2(
                                TPIcons2.Videocam,
                                null,
                                Modifier.size(20.dp),
                                TPColor.ICON_DEFAULT_COLOR.toColor.copy(alpha = if (hasVideo) 1.0f else 0.3f),
                            )
                        },
                        enabled = hasVideo,
                    )
                }
            }
        }
    }
}
