/*
 * Pairs an AccountId with an InstanceName and converts the pair to and from "id@instance" text.
 * toString writes that form and fromString splits it back. When the text does not split into
 * exactly two parts, fromString uses the given instance, which is twitter unless the caller passes
 * another. toStringWithoutTwitterInstance drops the suffix for the twitter instance.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class AccountIdWIN(val accountId: AccountId, val instanceName: InstanceName) {
    fun isNotDefaultAccountId(): Boolean {
        return !isDefaultAccountId()
    }

    // The property form that callers use beside the function
    val isDefaultAccountId: Boolean
        @JvmName("isDefaultAccountIdProperty") get() = isDefaultAccountId()

    fun isDefaultAccountId(): Boolean {
        return accountId.rawValue == AccountId.DEFAULT_ID_STRING
    }

    override fun toString(): String {
        return accountId.toString() + "@" + instanceName
    }

    fun toStringWithoutTwitterInstance(): String {
        return if (instanceName.isTwitter) {
            // twitterインスタンスは省略
            accountId.toString()
        } else {
            // 通常はインスタンス付き
            this.toString()
        }
    }

    companion object {
        /**
         * The default id on the twitter instance.
         */
        val DEFAULT: AccountIdWIN = AccountIdWIN(AccountId.DEFAULT, InstanceName.twitter)
        fun of(accountId: String, instanceName: String): AccountIdWIN {
            return AccountIdWIN(AccountId(accountId), InstanceName(instanceName))
        }

        fun fromString(
            accountIdWIN: String,
            default: InstanceName = InstanceName.twitter
        ): AccountIdWIN {
            // 文字列形式から解析
            val split = accountIdWIN.split("@")
            // "42@foo" gives id "42" on instance "foo". Both "42" and "a@b@c" fall to the default
            // instance, and the second keeps only "a" and drops the rest.
            return if (split.size == 2) {
                AccountIdWIN(AccountId(split[0]), InstanceName(split[1]))
            } else {
                AccountIdWIN(AccountId(split[0]), default)
            }
        }
    }
}
