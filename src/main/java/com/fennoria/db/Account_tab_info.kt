package com.fennoria.db

/**
 * アカウント別の保存済みタブの情報
 */
data class Account_tab_info (
        /**
         * 内部用ID
         */
    val tabid: Long,

        /**
         * アカウントID
         */
    val account_id: String,

        /**
         * タブのキー
         */
    val tab_key: String,

        /**
         * 未読管理コンテンツID
         */
    val unread_did: String,

        /**
         * フィールド登録日時
         */
    val created_at: Long,

        /**
         * フィールド更新日時
         */
    val updated_at: Long,

        /**
         * インスタンス名
         */
    val instance_name: String?
)
