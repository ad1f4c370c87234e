/*
 * Completes a Mastodon OAuth login. processOAuthCallback uses MastodonOAuthUseCase to exchange the
 * authorization code for an access token and account data, then passes them to addAccount.
 * addAccount checks the stored Mastodon accounts against a per-edition cap before saving a
 * MastodonAccount and recording an analytics login. On success the callback logs the current login
 * state and notifies the LoginEventNotifier. Any failure is logged and rethrown to the caller.
 */
package com.fennoria.login_fediverse.mastodon

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.LoginEventNotifier
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.MaxAccountCount
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.login_fediverse.mastodon.usecase.MastodonOAuthUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.CredentialAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MastodonOAuthProcessor : KoinComponent {
    /**
     * Each dependency is resolved lazily from Koin on first access, so Koin must be started before
     * any method here runs.
     */
    private val accountRepository by inject<AccountRepository>()
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    internal val loginEventNotifier by inject<LoginEventNotifier>()
    private val editionDetector by inject<EditionDetector>()

    /**
     * The cap is recomputed on every addAccount call from the edition and plan that
     * EditionDetector reports.
     */
    private fun getAccountCountMax(): Int {
        val editionWithPlan = editionDetector.getEditionWithPlan(true)
        return MaxAccountCount.getAccountCountMax(editionWithPlan)
    }

    /**
     * アカウント追加（公開 API）
     * 新規のアカウントでログイン可能な上限に達していたら false を返す
     *
     * @param accountId
     * @param instanceName
     * @param credentialAccount
     * @param accessToken
     * @return アカウントを追加できたか？(操作が成功したか？)
     */
    fun addAccount(
        accountId: AccountId,
        instanceName: InstanceName,
        credentialAccount: CredentialAccount,
        accessToken: String,
    ): Boolean {
        // The cap only applies to accounts not already stored. With a cap of 3 and three stored
        // Mastodon accounts, re-authorizing one of those ids still saves and returns true, because
        // the count check is skipped. A fourth, new id fails the 3 >= 3 test and returns false.
        val maxAccountCount = getAccountCountMax()
        // 既存アカウントかチェック
        if (accountRepository.getAccountByAccountId(accountId.withInstance(instanceName)) != null) {
            // 既存アカウントだったら無条件に登録を許可する
        } else {
            // 新規のアカウントだったら追加して大丈夫か数をチェック
            if (accountRepository.getAccountCount(ServiceType.Mastodon) >= maxAccountCount) {
                // 上限を超えているので登録させない
                return false
            }
        }

        // アカウントを登録する
        accountRepository.addNewAccount(
            MastodonAccount(
                serviceType = ServiceType.Mastodon,
                accountId = accountId,
                screenNameWIN = ScreenName(credentialAccount.userName).withInstance(instanceName),
                accountColor = null,
                accountAlias = null,
                accessToken = accessToken
            )
        )
        // The analytics login event is recorded only after addNewAccount has run, and never on the
        // rejected path.
        firebaseAnalytics.login("mst.browser")
        return true
    }

    /**
     * MastodonOAuth コールバック処理
     *
     * @param code 認証コード
     * @param oauthContext OAuth処理に必要なコンテキスト情報
     * @param myLogger ロガー
     */
    suspend fun processOAuthCallback(
        code: String,
        oauthContext: MastodonOAuthContext,
        myLogger: MyLogger
    ) {
        // The token exchange and the repository writes run on the IO dispatcher rather than on the
        // caller's thread.
        withContext(Dispatchers.IO) {
            try {
                myLogger.dd { "Getting Mastodon access token with code: $code" }
                
                // OAuth認証処理を実行
                val mastodonOAuthUseCase = MastodonOAuthUseCase(myLogger)
                val clientInfo = oauthContext.clientInfo
                
                // アクセストークンとアカウント情報を取得
                val (accessToken, account) = mastodonOAuthUseCase.fetchAccessTokenAndAccountInfo(
                    code, clientInfo
                ) ?: run {
                    // A null result from the use case is turned into an exception, so the caller
                    // sees one failure path for a failed exchange and for the account limit.
                    myLogger.ee("Failed to get access token and account info")
                    throw Exception("Failed to get access token and account info")
                }

                myLogger.dd { "Access token received for instance: ${oauthContext.clientInfo.instanceName}" }
                myLogger.dd { "Account info: id=${account.id}, username=${account.userName}" }

                // アカウント情報を保存
                val instanceName = InstanceName(oauthContext.clientInfo.instanceName)
                val accountId = AccountId(account.id)

                // The raw token string is taken from the token object returned by the exchange,
                // and it is what gets stored with the account.
                if (addAccount(accountId, instanceName, account, accessToken.accessToken)) {
                    myLogger.ii("Mastodon account added successfully: ${account.userName}@${oauthContext.clientInfo.instanceName}")
                    
                    // アカウント保存後のログイン状態をログ出力
                    val accountProvider: AccountProvider by inject()
                    // AccountProvider is injected at call time rather than held as a field. Its
                    // result is only logged and does not change the flow.
                    val isLoggedInAfterSave = accountProvider.isAlreadyLogin()
                    myLogger.ii("Account login status immediately after save: $isLoggedInAfterSave")
                    
                    myLogger.ii("Notifying login success to UI...")
                    // The notification is sent only after the account has been stored.
                    loginEventNotifier.notifyLoginSuccess()
                    myLogger.ii("Login success notification sent")
                } else {
                    myLogger.ee("Account limit exceeded")
                    throw Exception("Account limit exceeded")
                }
            } catch (e: Exception) {
                // Every exception is logged here, including the two thrown above, and then
                // rethrown unchanged to the caller.
                myLogger.ee(e)
                throw e
            }
        }
    }
}
