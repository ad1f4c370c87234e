/*
 * Pairs a quote approval policy with its icon in the selection menu.
 */
package com.fennoria.publish_mst

import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.atermenji.android.iconicdroid.icon.Icon

internal data class PolicyItem(val policy: MstQuoteApprovalPolicy, val icon: Icon)
