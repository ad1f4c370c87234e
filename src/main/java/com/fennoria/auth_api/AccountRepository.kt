package com.fennoria.auth_api

import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount

/**
 * Most lookups and edits are keyed by the WIN account id, while the OAuth 2.0 update takes a plain
 * AccountId.
 */
interface AccountRepository {
    fun getAccounts(): List<TPAccount>

    // The property form that callers read beside the function
    @Suppress("INAPPLICABLE_JVM_NAME")
    val accounts: List<TPAccount>
        @JvmName("accountsProperty") get() = getAccounts()
    fun getAccountCount(vararg serviceTypes: ServiceType): Int

    // 引数のスクリーン名(WIN)のアカウント(同一サービスタイプ限定)を返す
    fun getAccountByScreenNameWIN(screenNameWIN: ScreenNameWIN, serviceType: ServiceType) : TPAccount?

    fun getAccountByAccountId(accountIdWIN: AccountIdWIN) : TPAccount?

    fun addNewAccount(account: TPAccount)

    /**
     * アカウントそのものの更新
     */
    fun updateAccount(account: TPAccount) : Boolean

    /**
     * OAuth Version 2.0 関連情報の更新
     */
    fun updateAccountOAuth2Info(accountId: AccountId, accessToken: String?, refreshToken: String?, scope: String?, expiresAt: Long?): Boolean

    /**
     * 別名変更
     */
    fun saveAccountAlias(accountIdWIN: AccountIdWIN, alias: String?) : Boolean

    /**
     * 色変更
     */
    fun saveAccountColor(accountIdWIN: AccountIdWIN, color: Int?): Boolean

    /**
     * アカウント削除
     */
    fun deleteAccount(accountIdWIN: AccountIdWIN) : Boolean

    /**
     * Returns -1 when no account matches, since indexOfFirst finds nothing. Each call rebuilds the
     * list through getAccounts(), so the index refers to that ordering and may differ from what
     * moveAccount sees later.
     */
    fun getAccountIndex(accountIdWIN: AccountIdWIN) : Int {
        return getAccounts().indexOfFirst { it.accountIdWIN == accountIdWIN }
    }

    /**
     * Both indices are positions in the list returned by getAccounts(), as produced by
     * getAccountIndex.
     */
    fun moveAccount(fromIndex: Int, toIndex: Int)

    fun getAccountJsonForDebug(accountIdWIN: AccountIdWIN) : String?

    val hasSpecialAccount: Boolean

    /**
     * Drops the accounts kept in memory, so that the next read loads them from the stored preferences.
     */
    fun clearCache()

    /**
     * Saves the accounts in the given order; false when the ids are not exactly the stored accounts.
     */
    fun reorderAccounts(orderedIds: List<AccountIdWIN>): Boolean
}
