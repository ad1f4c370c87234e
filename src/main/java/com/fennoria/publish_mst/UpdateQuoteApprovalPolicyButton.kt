/*
 * Shows the current quote approval policy's short text on the button and tints the text and icon
 * blue for any policy other than Default.
 */
package com.fennoria.publish_mst

import android.content.res.ColorStateList
import com.google.android.material.button.MaterialButton
import com.fennoria.core_fediverse.toShortString
import com.fennoria.domain.TPColor
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy

/** Quote approval policy ボタン更新 (タイトル + 色). */
internal suspend fun updateQuoteApprovalPolicyButton(
    button: MaterialButton,
    activity: LegacyMastodonPublishActivity,
) {
    button.text = activity.postMetadata.quoteApprovalPolicy.toShortString()
    val color = if (activity.postMetadata.quoteApprovalPolicy == MstQuoteApprovalPolicy.Default) {
        TPColor.ICON_DEFAULT_COLOR
    } else {
        TPColor.COLOR_BLUE
    }
    // Icon and text get the same color, so Followers, for example, makes both blue.
    button.iconTint = ColorStateList.valueOf(color.value)
    button.setTextColor(color.value)
}
