/*
 * Holds what the policy dialog needs while it is open.
 */
package com.fennoria.publish_mst.cmp.presenter

import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy

data class MstQuoteApprovalPolicySelectDialogState(
    val currentPolicy: MstQuoteApprovalPolicy,
    val onPolicySelected: (MstQuoteApprovalPolicy) -> Unit,
)
