/*
 * Converts a quote approval setting to and from its API string; Default has no string.
 */
package com.fennoria.domain_fediverse

enum class MstQuoteApprovalPolicy(val apiValue: String?) {

    // 指定なし（API 値なし）
    Default(null),

    // 全ユーザに開放
    Public("public"),

    // 自身のフォロワーにのみ開放
    Followers("followers"),

    // 誰にも開放しない
    Nobody("nobody"),
    ;

    companion object {
        fun fromApiValue(apiValue: String?): MstQuoteApprovalPolicy {
            // Both null and any unknown string fall back to Default.
            return entries.firstOrNull { it.apiValue == apiValue } ?: Default
        }
    }
}
