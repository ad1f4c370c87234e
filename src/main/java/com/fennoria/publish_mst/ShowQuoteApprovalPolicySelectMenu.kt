/*
 * Builds a dialog with four quote approval policies, each icon tinted blue when it matches the
 * post's current policy. Picking an entry stores that policy in the post metadata and then
 * refreshes the policy button. Cancel closes the dialog without changing anything.
 */
package com.fennoria.publish_mst

import android.app.Activity
import com.fennoria.core_fediverse.toDescriptionString
import com.fennoria.domain.TPColor
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon

/** メニュー表示: 引用承認範囲選択. */
internal suspend fun showQuoteApprovalPolicySelectMenu(
    activity: Activity,
    publishActivity: LegacyMastodonPublishActivity,
) {
    val builder = activity.createIconAlertDialogBuilderFromIconProvider()
    builder.setTitle(R.string.quote_approval_policy_title)
    val items = listOf(
        PolicyItem(MstQuoteApprovalPolicy.Default, EntypoIcon.QUOTE),
        PolicyItem(MstQuoteApprovalPolicy.Public, EntypoIcon.GLOBE),
        PolicyItem(MstQuoteApprovalPolicy.Followers, EntypoIcon.LOCK),
        PolicyItem(MstQuoteApprovalPolicy.Nobody, EntypoIcon.BLOCK),
    )
    for (item in items) {
        // Checked each time the menu is built, so reopening the menu highlights the latest choice.
        val selected = publishActivity.postMetadata.quoteApprovalPolicy == item.policy
        val menuIcon = MenuIcon(item.icon, if (selected) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR)
        builder.addMenu(menuIcon, item.policy.toDescriptionString()) {
            publishActivity.postMetadata.quoteApprovalPolicy = item.policy
            // Runs after the assignment because the button update reads the policy from
            // postMetadata.
            publishActivity.updateQuoteApprovalPolicyButtonState()
        }
    }
    builder.setNegativeButton(R.string.common_cancel, null)
    builder.show()
}
