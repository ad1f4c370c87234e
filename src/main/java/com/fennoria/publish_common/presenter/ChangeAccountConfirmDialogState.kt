package com.fennoria.publish_common.presenter

import com.fennoria.domain.TPAccount

/**
 * アカウント切替確認ダイアログの UI 状態
 */
data class ChangeAccountConfirmDialogState(
    val currentAccount: TPAccount,
    val newAccount: TPAccount,
    val onConfirmed: () -> Unit
)
