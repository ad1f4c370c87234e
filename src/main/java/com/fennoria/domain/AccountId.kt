/*
 * Wraps an account id kept as a string, with helpers to read it as a number, pair it with an
 * instance name as an AccountIdWIN, and test it against a default value and two fixed account ids.
 * The string is what counts: the default check compares strings, so only "-1" is the default,
 * while any text that is not a number also reads as -1 through valueAsLong.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class AccountId(val rawValue: String) {
    /**
     * Stores the number as decimal text, so AccountId(42) equals AccountId("42").
     */
    constructor(value: Long) : this(value.toString())
    /**
     * Both "abc" and "-1" give -1 here, but only "-1" passes isDefaultAccountId.
     */
    val valueAsLong: Long
        get() {
            // 数値に変換できない場合は DEFAULT_ID(-1)を返す
            return rawValue.toLongOrNull() ?: DEFAULT_ID
        }

    val withTwitterInstance: AccountIdWIN
        /**
         * The JvmName keeps this getter's JVM signature apart from getWithTwitterInstance below,
         * which would otherwise clash.
         */
        @JvmName("withTwitterInstanceProperty") get() = withInstance(InstanceName.twitter)

    // The accessor form that callers use beside the property
    fun getWithTwitterInstance(): AccountIdWIN = withTwitterInstance
    val withTaittsuuInstance: AccountIdWIN
        get() = withInstance(InstanceName.taittsuu)

    override fun toString(): String {
        return rawValue
    }

    fun withInstance(instanceName: InstanceName): AccountIdWIN {
        return AccountIdWIN(accountId = this, instanceName = instanceName)
    }

    fun isNotDefaultAccountId(): Boolean {
        return !isDefaultAccountId()
    }

    // The property form that callers use beside the function
    val isDefaultAccountId: Boolean
        /**
         * Renamed on the JVM because the Boolean getter would otherwise take the same signature as
         * isDefaultAccountId().
         */
        @JvmName("isDefaultAccountIdProperty") get() = isDefaultAccountId()

    fun isDefaultAccountId(): Boolean {
        // A string comparison, so "-01" is not the default even though it parses to -1.
        return rawValue == DEFAULT_ID_STRING
    }

    // The property form that callers use beside the function
    val isQuasatroOrFennoRiaTwitterAccount: Boolean
        @JvmName("isQuasatroOrFennoRiaTwitterAccountProperty") get() = isQuasatroOrFennoRiaTwitterAccount()

    fun isQuasatroOrFennoRiaTwitterAccount(): Boolean {
        return (rawValue == quasatroTwitterAccountId)
                || (rawValue == fennoriaTwitterAccountId)
    }

    companion object {
        const val DEFAULT_ID: Long = -1
        const val DEFAULT_ID_STRING: String = "-1"
        val DEFAULT: AccountId = AccountId(DEFAULT_ID_STRING)

        const val quasatroTwitterAccountId: String = "8379212"

        const val fennoriaTwitterAccountId: String = "1565770556"
    }
}
