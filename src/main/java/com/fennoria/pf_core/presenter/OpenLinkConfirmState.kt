package com.fennoria.pf_core.presenter

/**
 * リンク開封確認ダイアログ状態
 */
internal data class OpenLinkConfirmState(
    val url: String,
    val onConfirm: () -> Unit
)
