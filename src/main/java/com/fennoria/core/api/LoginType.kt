/*
 * Names the three login flows, each paired with a string value.
 */
package com.fennoria.core.api

import kotlinx.serialization.Serializable

@Serializable
enum class LoginType(val value: String) {
    NewAccount("new_account"), // 新規アカウントとしてログイン（既定）
    AddAccount("add_account"), // 既存アカウントに追加
    Reauth("reauth"), // 既存アカウントの再認証
    ;

    /**
     * fromValue compares against value, not the constant name. So "reauth" gives Reauth, while
     * "Reauth" or an empty string falls back to NewAccount.
     */
    companion object {
        /**
         * 文字列からLoginTypeを取得
         *
         * 指定された文字列に対応するLoginTypeがない場合は例外は投げずに新規アカウントとする
         *
         * @param value LoginTypeを表す文字列
         * @return 該当するLoginType、見つからない場合はNewAccount
         */
        fun fromValue(value: String): LoginType = LoginType.values().find { it.value == value } ?: NewAccount
    }
}
