/*
 * Offers the decrease and increase icons of an integer picker dialog, each with a Japanese
 * accessibility description and a tint from BillingColorUtil.systemTextColorOf(Theme.Companion).
 */
package com.fennoria.core_compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.billing_repository_impl.BillingColorUtil
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

internal object ComposableSingletonsTPIntPickerDialogKt {
    /**
     * The Remove icon is paired with the description for making the value smaller.
     */
    internal val lambda_1761458729: @Composable () -> Unit = {
        val painter = TPIcons2.Remove.painter
        val systemTextColor = BillingColorUtil.systemTextColorOf(Theme.Companion)
        val str = "値を小さくする"
        Icon(painter, str, tint = systemTextColor)
    }

    /**
     * The Add icon is described as making the value larger.
     */
    internal val lambda_533499712: @Composable () -> Unit = {
        val painter = TPIcons2.Add.painter
        val systemTextColor = BillingColorUtil.systemTextColorOf(Theme.Companion)
        val str = "値を大きくする"
        Icon(painter, str, tint = systemTextColor)
    }
}
