/*
 * Builds the Compose pieces of the subscription guide: SubsPrivileges1 picks privilege title and
 * message pairs by edition, and SubscriptionPrivilegeItem lays out each pair with the shared text
 * styles. Text colors come either from BillingColorUtil for the current Theme or from subColor,
 * and TitleWithCloseButton puts a heading beside a close button. These functions emit into
 * whatever layout their caller provides, so on-screen order follows call order.
 */
package com.fennoria.billing_repository_impl

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

object SubscriptionGuideUtil {
    /**
     * Chosen once when the object is first used: gray on a light theme, otherwise
     * TPColor.COLOR_WHITE_A0; a later theme switch does not recompute it.
     */
    val subColor = if (Theme.currentTheme.isLightTheme) TPColor.COLOR_GRAY else TPColor.COLOR_WHITE_A0

    /**
     * Emits the privilege items for one edition, then the cross-post item when the flavor enables
     * cross posting; for example, BluePane with cross posting on yields three items: no ads, more
     * accounts and a relaxed cross-post limit.
     */
    @Composable
    fun SubsPrivileges1(edition: Edition) {
        val flavorConstants = SharedUtil.flavorConstants
        // Each edition branch emits its items in order, with no-ads first where it is present and
        // the account item after it.
        when (edition) {
            Edition.ぞーぺんAndroid -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_bottom_ads_message),
                )
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_tortafen_more_accounts),
                    stringResource(R.string.subs_guide_item_tortafen_more_accounts_message),
                )
            }
            Edition.たいぺん -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_bottom_ads_message),
                )
            }
            Edition.BluePane -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_bottom_ads_message),
                )
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_bluepane_more_accounts),
                    stringResource(R.string.subs_guide_item_bluepane_more_accounts_message),
                )
            }
            // FullFree pairs the no-ads title with the top-ads message, while the other editions
            // that list no-ads use the bottom-ads message.
            Edition.FullFree -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_top_ads_message),
                )
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_free_more_accounts),
                    stringResource(R.string.subs_guide_item_free_more_accounts_message),
                )
            }
            // FullPremium has no no-ads item, only its account item.
            Edition.FullPremium -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_premium_more_accounts),
                    stringResource(R.string.subs_guide_item_premium_more_accounts_message),
                )
            }
            Edition.ついぺんリサーチ -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_bottom_ads_message),
                )
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_research_more_accounts),
                    stringResource(R.string.subs_guide_item_research_more_accounts_message),
                )
            }
            Edition.ぞーぺんCMP -> {
                SubscriptionPrivilegeItem(
                    stringResource(R.string.subs_guide_item_no_ads),
                    stringResource(R.string.subs_guide_item_no_bottom_ads_message),
                )
            }
        }
        // Added after the edition items whatever the edition, so when shown it always comes last.
        if (flavorConstants.enableCrossPost) {
            SubscriptionPrivilegeItem(
                stringResource(R.string.subs_guide_item_cross_post_limit_relaxed),
                stringResource(R.string.subs_guide_item_cross_post_limit_relaxed_message),
            )
        }
    }

    /**
     * Lays out a title over its message with a 2dp gap and leaves 8dp below, so consecutive items
     * read as separate blocks when the caller stacks them.
     */
    @Composable
    fun SubscriptionPrivilegeItem(
        text: String,
        subText: String,
    ) {
        NormalText(text)
        Spacer(modifier = Modifier.height(2.dp))
        SubText(subText)
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * Same size and color as NormalText but bold; the explicit fontSize and lineHeight take
     * precedence over those in body1.
     */
    @Composable
    internal fun BoldText(text: String) {
        Text(
            text,
            color = BillingColorUtil.systemTextColorOf(Theme),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            style = MaterialTheme.typography.body1,
        )
    }

    @Composable
    internal fun NormalText(text: String) {
        Text(
            text,
            color = BillingColorUtil.systemTextColorOf(Theme),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * Smaller secondary line, 12sp on 18sp, tinted with subColor rather than the theme text color.
     */
    @Composable
    internal fun SubText(text: String) {
        Text(
            text,
            color = subColor.toColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * Smallest style, 11sp on 16sp, based on body2 instead of body1.
     */
    @Composable
    internal fun MiniText(text: String) {
        Text(
            text,
            color = subColor.toColor,
            fontSize = 11.sp,
            lineHeight = 16.sp,
            style = MaterialTheme.typography.body2,
        )
    }

    /**
     * Heading row where the text takes weight 1f of the width, pushing the 48dp-high close button
     * to the far end; onClose runs on tap.
     */
    @Composable
    fun TitleWithCloseButton(
        text: String,
        onClose: () -> Unit,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text,
                modifier = Modifier.weight(1f),
                color = BillingColorUtil.systemTextColorOf(Theme),
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.h5,
            )
            IconButton(onClick = onClose, modifier = Modifier.height(48.dp)) {
                closeIcon()
            }
        }
    }
}
