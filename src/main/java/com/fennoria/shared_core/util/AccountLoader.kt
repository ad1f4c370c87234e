/*
 * Loads the user records behind a set of accounts, narrowed to the requested service types, and
 * picks default accounts per service. loadAsync filters the accounts, then walks them on a
 * background dispatcher, asking the service-specific loader for each account's user. The loader
 * calls onStartAPI, which shows progress on the main thread using loadingMessagePrefix.
 * mUserWrapMap collects results and is returned inside Result, and the progress dialog is closed
 * when loading ends.
 */
package com.fennoria.shared_core.util

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.api.ServiceFunctionProvider
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AccountLoader(
    private val logger: MyLogger,
    val contextForProgressDialog: Context?, // null:showProgressDialog()しない場合
    val onStartAPICallback: ((String) -> Unit)? = null, // null:何もしない場合
) : KoinComponent {
    /**
     * Bundles the filtered accounts with the user map keyed by raw account id; userWrapMap is the
     * loader's own mUserWrapMap instance, not a copy.
     */
    data class Result(
        val accounts: List<TPAccount>,
        val userWrapMap: HashMap<String, UserWrap>,
    ) {
        fun getSizes() = "accounts:${accounts.size}, userWrap[${userWrapMap.size}"
    }

    private val accountRepository by inject<AccountRepository>()
    private val accountProvider by inject<AccountProvider>()
    private val serviceFunctionProvider by inject<ServiceFunctionProvider> { parametersOf(logger) }

    /**
     * Never cleared, so repeated loadAsync calls on one instance keep entries from earlier runs.
     */
    val mUserWrapMap = hashMapOf<String, UserWrap>() // ユーザーループ内で使うMap
    val mProgressDialogSupport = ProgressDialogSupport()

    /**
     * Written before each account's load so onStartAPI can prefix its message with the current
     * position.
     */
    var loadingMessagePrefix = ""

    /**
     * The finally block closes the progress dialog on the main thread even when loading throws, so
     * the dialog cannot stay open after a failure.
     */
    suspend fun loadAsync(selectableAccounts: List<TPAccount>? = null, serviceTypes: List<ServiceType>?): Result {
        try {
            return loadAsyncIn(selectableAccounts, serviceTypes)
        } finally {
            withContext(Dispatchers.Main) {
                mProgressDialogSupport.close()
            }
        }
    }

    private suspend fun loadAsyncIn(selectableAccounts: List<TPAccount>? = null, serviceTypes: List<ServiceType>?): Result {
        // 対象アカウント取得
        val accounts = selectableAccounts ?: accountRepository.getAccounts()
        logger.dd { "accounts: ${accounts.size}, serviceTypes: ${serviceTypes}" }

        // Checked before filtering, so an empty result from filtering does not throw but returns
        // an empty Result.
        if (accounts.isEmpty()) {
            // アカウントがないのでエラー
            throw IllegalStateException("アカウント一覧がありません")
        }

        // アカウントフィルタ
        val twitterFilter = serviceTypes?.contains(ServiceType.Twitter) ?: false
        val mastodonFilter = serviceTypes?.contains(ServiceType.Mastodon) ?: false
        val misskeyFilter = serviceTypes?.contains(ServiceType.Misskey) ?: false
        val taittsuuFilter = serviceTypes?.contains(ServiceType.Taittsuu) ?: false
        val blueskyFilter = serviceTypes?.contains(ServiceType.Bluesky) ?: false
        // An account is kept only if its service type was requested; with serviceTypes null every
        // filter is false and no account survives. Example: serviceTypes [Mastodon] over one
        // Twitter and one Mastodon account keeps only the Mastodon one.
        val accountsFiltered = accounts.filter { account ->
            when {
                twitterFilter && account.serviceType.isTwitter() -> true
                mastodonFilter && account.serviceType.isMastodon() -> true
                misskeyFilter && account.serviceType.isMisskey() -> true
                taittsuuFilter && account.serviceType.isTaittsuu() -> true
                blueskyFilter && account.serviceType.isBluesky() -> true
                else -> false
            }
        }
        logger.dd { "filtered accounts: ${accounts.size}->${accountsFiltered.size}, serviceTypes: ${serviceTypes}" }

        // アカウント毎のユーザー情報読み込み
        withContext(Dispatchers.Default) {
            // Counts from 1, so with three accounts the second load shows "Loading... 2/3".
            var index = 0
            accountsFiltered.forEach { account ->
                index++
                loadingMessagePrefix = "Loading... $index/${accountsFiltered.size}"
                // アカウント毎のUser取得(ServiceTypeで実装を切り替える)
                loadUserWrap(account.accountIdWIN, account.screenNameWIN, account.serviceType)?.let { user ->
                    mUserWrapMap[account.accountId.rawValue] = user
                }
            }
        }
        logger.dd { "done" }
        return Result(accountsFiltered, mUserWrapMap)
    }

    /**
     * Invoked by the service loader just before its API call; it does nothing when neither a
     * dialog context nor a callback was supplied.
     */
    private suspend fun onStartAPI(screenNameWIN: ScreenNameWIN) {
        if (contextForProgressDialog == null && onStartAPICallback == null) {
            return
        }
        withContext(Dispatchers.Main) {
            // Twitter accounts show only the screen name, while others show the full acct form
            // with the instance.
            val hint = "@${if (screenNameWIN.instanceName.isTwitter()) {
                screenNameWIN.screenName.rawValue
            } else {
                screenNameWIN.toAcct
            }}"
            // プログレスダイアログ表示またはメッセージ更新
            val message = "$loadingMessagePrefix (${hint})"
            contextForProgressDialog?.let { context ->
                mProgressDialogSupport.showOrSetMessage(
                    context,
                    message
                )
            }
            onStartAPICallback?.invoke(message)
        }
    }

    /**
     * Picks the implementation for serviceType and passes onStartAPI as the start hook; logs an
     * error and returns null when no loader exists.
     */
    suspend fun loadUserWrap(
        accountId: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        serviceType: ServiceType,
    ): UserWrap? {
        val serviceAccountLoader: ServiceAccountLoader? = serviceFunctionProvider
            .getServiceAccountLoader(serviceType)
        if (serviceAccountLoader == null) {
            logger.ee("not supported: $serviceType")
            return null
        }
        return serviceAccountLoader.loadAccountUserOrThrow(accountId, screenNameWIN, {
            onStartAPI(it)
        })
    }

    fun getCurrentOrFirstMastodonAccount() = getCurrentOrFirstAccount(ServiceType.Mastodon)
    fun getCurrentOrFirstMisskeyAccount() = getCurrentOrFirstAccount(ServiceType.Misskey)
    fun getCurrentOrFirstTaittsuuAccount() = getCurrentOrFirstAccount(ServiceType.Taittsuu)
    fun getCurrentOrFirstBlueskyAccount() = getCurrentOrFirstAccount(ServiceType.Bluesky)

    /**
     * Returns the main account when it belongs to serviceType, otherwise the first account of that
     * type, or null if there is none.
     */
    private fun getCurrentOrFirstAccount(serviceType: ServiceType): TPAccount? {
        // 全アカウント取得
        val accounts = accountRepository.getAccounts()
        // カレントアカウントが適切かチェック
        val current = accountProvider.getMainAccountIdWIN()
        accounts.find { it.accountIdWIN == current }?.let {
            if (it.serviceType == serviceType) return it
        }
        // だめなら該当サービスの最初のアカウントをリターン
        return accounts.firstOrNull { it.serviceType == serviceType }
    }

    /**
     * A null id falls back to the Misskey default rather than any other service.
     */
    fun loadAccountByAccountIdWIN(accountIdWIN: AccountIdWIN?): TPAccount? {
        if (accountIdWIN == null) {
            return getCurrentOrFirstMisskeyAccount()
        }
        // 該当なければnull,見つかればそのアカウントをリターン
        return accountRepository.getAccountByAccountId(accountIdWIN)
    }
}
