/*
 * Keeps every saved account as one JSON array string under a single preference key, plus an
 * in-memory list held in the companion and shared by all instances. Reads go through getAccounts,
 * which hands out a fresh mutable copy, or getAccountsShared, which returns the cached list itself
 * and fills the cache on a miss. Each mutation loads the list, edits that copy, and passes it to
 * save. save serializes the list, commits it, clears the cache and notifies the backup manager, so
 * the next read reloads from preferences. addNewAccount also makes the account current through
 * AccountProviderImpl.
 */
package com.fennoria.auth_impl

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TwitterAccount
import com.fennoria.domain.fromJson2
import com.fennoria.domain.parseAccountListFromJson2
import com.fennoria.domain.toJsonArrayString2
import jp.quasatro.util.MyLog
import jp.quasatro.util.PlatformBackupManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class AccountRepositoryImpl :
        AccountRepository {
    /**
     * Entries are matched with isSameAccount. An existing entry is replaced by the new data but
     * keeps its stored color and alias; otherwise the account is appended at the end.
     */
    override fun addNewAccount(account: TPAccount) {
        // 現在のアカウントとして保存
        AccountProviderImpl().saveCurrentAccountToSharedPreferences(account)

        // アカウント一覧へ情報追加
        val accounts = getAccounts()
        val index = accounts.indexOfFirst { account.isSameAccount(it) }
        if (index != -1) {
            // 上書保存（色を取り込む）
            val current = accounts[index]
            accounts[index] = account.update(
                accountColor = current.accountColor,
                accountAlias = current.accountAlias
            )
        } else {
            accounts.add(account)
        }
        save(accounts)
    }

    override fun clearCache() {
        MyLog.ii("clearCache")
        // Only drops the in-memory list; the next shared read reloads it from preferences and
        // caches it again.
        sAccountsCache = null
    }

    override fun getAccountIndex(id: AccountIdWIN): Int = super.getAccountIndex(id)

    /**
     * Removes only the first entry whose AccountIdWIN equals id and saves right away. Returns
     * false without saving when nothing matches.
     */
    override fun deleteAccount(id: AccountIdWIN): Boolean {
        val accounts = getAccounts()
        val size = accounts.size
        for (i in 0 until size) {
            if (accounts[i].accountIdWIN == id) {
                MyLog.ii("found, delete[$id]")
                accounts.removeAt(i)
                save(accounts)
                return true
            }
        }
        MyLog.ww("not found[$id]")
        return false
    }

    override fun getAccountByAccountId(id: AccountIdWIN): TPAccount? {
        // デフォルトアカウントIDの場合は null を返す（ログを出さない）
        if (id.accountId.isDefaultAccountId) {
            return null
        }

        val accounts = getAccountsShared()
        val account = accounts.firstOrNull { it.accountIdWIN == id }
        if (account == null) {
            // デフォルトIDではないのにデータが見つからない場合のみ警告を出す
            MyLog.ww("${MyLog.callerMethodName}: not found[$id] (from ${accounts.size}accounts: ${accounts.joinToString(
                transform = { "${it.accountId}[@${it.screenNameWIN}]" }
            )})")
            return null
        }
        MyLog.dd("${MyLog.callerMethodName}: found[@${account.screenNameWIN}]")
        return account
    }

    /**
     * Both the screen name with its instance and the service type must match; the first such entry
     * in list order is returned.
     */
    override fun getAccountByScreenNameWIN(
        id: ScreenNameWIN,
        serviceType: ServiceType
    ): TPAccount? {
        val accounts = getAccountsShared()
        val account =
            accounts.firstOrNull {
                it.screenNameWIN == id && it.serviceType == serviceType
            }

        if (account == null) {
            MyLog.ww("not found[@${id}] (from ${accounts.size}accounts: ${accounts.joinToString(
                transform = { "${it.accountId}[@${it.screenNameWIN}]" }
            )})")
            return null
        }

        MyLog.dd("found[@${account.screenNameWIN}]")
        return account
    }

    override fun getAccountCount(vararg serviceType: ServiceType): Int {
        val accounts = getAccountsShared()
        // With no types, or exactly ServiceType.all in the same order, every account is counted.
        // Any other selection filters by membership, so passing only Twitter counts only Twitter
        // accounts.
        if (serviceType.isNotEmpty() && !serviceType.contentEquals(ServiceType.all.toTypedArray())) {
            return accounts.filter { it.serviceType in serviceType }.size
        }
        return accounts.size
    }

    /**
     * Parses the raw stored array again, bypassing both the cache and the id filtering in
     * loadAccounts. It returns the JSON of the first element whose parsed AccountIdWIN equals id;
     * any parse failure is logged and gives null.
     */
    override fun getAccountJsonForDebug(id: AccountIdWIN): String? {
        val prefUtil = PrefUtil2.current
        val accountListStr =
            prefUtil.getString(
                PREF_KEY_ACCOUNT_LIST,
                null
            )
        if (accountListStr != null) {
            try {
                val jsonArray = Json.parseToJsonElement(accountListStr).jsonArray
                jsonArray.map {
                    val json = it.jsonObject
                    if (TPAccount.fromJson2(json).accountIdWIN == id) {
                        return json.toString()
                    }
                }
            } catch (e: Exception) {
                MyLog.e(e)
            }
        }
        return null
    }

    override fun getAccounts(): MutableList<TPAccount> {
        val cache = sAccountsCache
        if (cache != null) {
            // A copy is returned so callers can modify it before save without touching the shared
            // cache. On a cache miss the loaded list is returned without being cached.
            return ArrayList(cache)
        }
        return loadAccounts()
    }

    /**
     * An empty list gives false; otherwise any account matching the acct string or the id check
     * makes it true.
     */
    override val hasSpecialAccount: Boolean get() {
        val accounts = getAccounts()
        if (accounts.isEmpty()) {
            return false
        }
        return accounts.any {
            it.screenNameWIN.toAcct == "devaccount@fedibird.com" ||
                it.accountId.isQuasatroOrFennoRiaTwitterAccount
        }
    }

    override fun moveAccount(from: Int, to: Int) {
        val accounts = getAccounts()

        // Out-of-range indices, or a move to the same place, are logged and ignored without
        // saving.
        if (from < 0 ||
            from >= accounts.size ||
            to < 0 ||
            to >= accounts.size ||
            from == to
        ) {
            MyLog.ee(
                "invalid position [$from], new[$to], size[${accounts.size}]"
            )
            return
        }

        val moving = accounts[from]
        // Because the item is removed before it is inserted, to is an index in the final list:
        // moving 0 to 2 in [A, B, C] gives [B, C, A].
        accounts.removeAt(from)
        accounts.add(to, moving)
        save(accounts)
    }

    /**
     * Accepts orderedIds only when it has the same size and the same set of ids as the stored
     * list, then saves the accounts in that order. Otherwise it returns false and saves nothing.
     */
    override fun reorderAccounts(orderedIds: List<AccountIdWIN>): Boolean {
        val accounts = getAccounts()

        // サイズチェック
        if (orderedIds.size != accounts.size) {
            MyLog.ee(
                "Account count mismatch: expected ${accounts.size}, got ${orderedIds.size}"
            )
            return false
        }

        // セット一致チェック
        val currentIds = accounts.map { it.accountIdWIN }.toSet()
        val newIds = orderedIds.toSet()
        if (currentIds != newIds) {
            MyLog.ee("AccountIdWINs do not match current accounts")
            return false
        }

        // 順序変更して保存
        val reordered = orderedIds.mapNotNull { id -> accounts.firstOrNull { it.accountIdWIN == id } }
        save(reordered)
        return true
    }

    /**
     * Replaces only the alias and keeps the color; a null alias is stored as given.
     */
    override fun saveAccountAlias(
        accountIdWIN: AccountIdWIN,
        alias: String?
    ): Boolean {
        val accounts = getAccounts()
        val index = accounts.indexOfFirst { it.accountIdWIN == accountIdWIN }
        if (index >= 0) {
            val account = accounts[index]
            accounts[index] = account.update(
                accountColor = account.accountColor,
                accountAlias = alias
            )
            save(accounts)
            return true
        }
        return false // アカウントが存在しない場合は失敗を返す
    }

    /**
     * Sets the color, null included, and keeps the alias.
     */
    override fun saveAccountColor(
        accountIdWIN: AccountIdWIN,
        colorInt: Int?
    ): Boolean {
        val accounts = getAccounts()
        val index = accounts.indexOfFirst { it.accountIdWIN == accountIdWIN }
        if (index >= 0) {
            val account = accounts[index]
            accounts[index] = account.update(
                accountColor = colorInt,
                accountAlias = account.accountAlias
            )
            save(accounts)
            return true
        }
        return false // アカウントが存在しない場合は失敗を返す
    }

    /**
     * Matches by AccountIdWIN and replaces the whole entry; an unknown account gives false and is
     * not added.
     */
    override fun updateAccount(account: TPAccount): Boolean {
        val accounts = getAccounts()
        val index = accounts.indexOfFirst { it.accountIdWIN == account.accountIdWIN }

        if (index == -1) {
            return false
        }

        accounts[index] = account
        save(accounts)
        return true
    }

    /**
     * Matches by AccountId alone, whatever the instance, and takes the first such entry. Only a
     * TwitterAccount entry is rewritten and saved, with every given value replacing the stored
     * one, nulls included.
     */
    override fun updateAccountOAuth2Info(
        accountId: AccountId,
        accessToken: String?,
        refreshToken: String?,
        tokenType: String?,
        expiresAt: Long?
    ): Boolean {
        val accounts = getAccounts()
        val index = accounts.indexOfFirst { it.accountId == accountId }

        if (index == -1) {
            return false
        }

        val account = accounts[index]
        if (account is TwitterAccount) {
            val updated = account.copy(
                oauth2AccessToken = accessToken,
                oauth2RefreshToken = refreshToken,
                oauth2Scopes = tokenType,
                oauth2ExpiredAt = expiresAt
            )
            accounts[index] = updated
            save(accounts)
        }
        return true
    }

    /**
     * The cache lives here, so clearing it or saving through any repository instance affects what
     * every other instance reads.
     */
    companion object {
        private const val PREF_KEY_ACCOUNT_LIST = "AccountList"

        // インメモリキャッシュ
        private var sAccountsCache: ArrayList<TPAccount>? = null
    }

    // インメモリキャッシュを考慮したアカウント取得（キャッシュ有無の両方に対応）
    private fun getAccountsShared(): List<TPAccount> {
        // The cached list itself is returned, so callers must not modify it. On a miss, the
        // freshly loaded list becomes the cache.
        val cache = sAccountsCache
        if (cache != null) {
            return cache
        }
        val accounts = loadAccounts()
        MyLog.dd("no cache[" + accounts.size + "]")
        sAccountsCache = accounts
        return accounts
    }

    // 設定から保存済みのアカウント情報一覧を取得（毎回作成）
    private fun loadAccounts(): ArrayList<TPAccount> {
        // Always builds a new list from preferences; a missing key gives an empty list.
        val accounts = ArrayList<TPAccount>()
        val prefUtil = PrefUtil2.current
        val accountListStr =
            prefUtil.getString(
                PREF_KEY_ACCOUNT_LIST,
                null
            )
        if (accountListStr != null) {
            try {
                // エラー対策：一部のアカウントに不正な値が混ざっている場合は追加しない
                val savedAccounts = parseAccountListFromJson2(accountListStr)
                MyLog.dd("loaded ${savedAccounts.size} accounts")
                for (account in savedAccounts) {
                    val user_id_prefix = account.accountId.rawValue

                    // Entries with id "0" or "-1" are skipped; "-1" is also what
                    // AccountProviderImpl.getMainAccountId yields when no id is saved.
                    if (user_id_prefix == "0" || user_id_prefix == "-1") {
                        MyLog.ww("userId == 0 or -1L の保存値は誤りなので追加しない")
                        continue
                    }
                    accounts.add(account)
                    MyLog.dd(
                        " loaded [${account.accountId}], [${account.screenName}], [${account.instanceName}], [${account.serviceType}]"
                    )
                }
            } catch (e: Exception) {
                // A parse failure is logged and yields the empty list.
                MyLog.e(e)
            }
        }
        return accounts
    }

    /**
     * Writes the full list in its given order, replacing whatever was stored, so list order
     * becomes the stored and displayed order.
     */
    private fun save(list: List<TPAccount>) {
        MyLog.dd("start")

        // アカウント情報を保存
        val accountListStr = toJsonArrayString2(list)
        val prefUtil = PrefUtil2.current
        val editor =
            prefUtil.edit().apply {
                putString(PREF_KEY_ACCOUNT_LIST, accountListStr)
            }
        editor.commit()

        // Clearing the cache after the commit makes the next read reload exactly what was written.
        sAccountsCache = null

        // バックアップマネージャへ変更を通知する
        PlatformBackupManager.notifyDataChanged()

        val size = list.size
        MyLog.dd("saved $size accounts (${list.map { it.accountId }.joinToString()})")
    }
}
