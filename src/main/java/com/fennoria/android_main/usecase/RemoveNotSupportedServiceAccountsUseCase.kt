/*
 * Deletes stored accounts whose service type is not in supportServiceTypes, then moves the main
 * account to a supported one if its type is unsupported. Some editions skip both steps. An empty
 * support list makes every service type count as unsupported. The repository, account provider and
 * edition detector come from Koin injection.
 */
package com.fennoria.android_main.usecase

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * エディションによる使用可否判定
 *
 * エディションによる判定結果で未サポートのSNSアカウントが登録されている場合はそのアカウントを削除する
 */
class RemoveNotSupportedServiceAccountsUseCase(
    private val logger: MyLogger,
    private val supportServiceTypes: List<ServiceType>
) : KoinComponent {

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val editionDetector: EditionDetector by inject()

    private fun formatExcludedEdition(edition: Edition): String {
        return "$edition は除外"
    }

    fun execute() {
        // エディションによってはアカウント削除の対象外とする
        val edition = editionDetector.edition
        // Used as an expression with no else branch, so adding a new Edition value makes this fail
        // to compile until it is placed in a group.
        val excluded = when (edition) {
            Edition.FullPremium, Edition.FullFree, Edition.ついぺんリサーチ -> {
                true
            }
            Edition.ぞーぺんCMP, Edition.ぞーぺんAndroid, Edition.たいぺん, Edition.BluePane -> {
                false
            }
        }

        // 未サポート
        val allServiceTypes = ServiceType.all
        // For example, with support [] and all types [A, B], the unsupported list is [A, B], not
        // [].
        val notSupportedServiceTypes = if (supportServiceTypes.isEmpty()) {
            allServiceTypes.toList()
        } else {
            allServiceTypes.filter { it !in supportServiceTypes }
        }

        logger.ii("アカウントチェック開始(インポート対策): $edition, support[$supportServiceTypes], not support[$notSupportedServiceTypes]")

        val accounts = accountRepository.getAccounts()
        // The accounts list is read before any deletion, and the same snapshot is reused below to
        // choose a new main account.
        val accountsNotSupported = accounts.filter { it.serviceType in notSupportedServiceTypes }
        logger.ii("未サポートアカウント数: ${accountsNotSupported.size}/${accounts.size}")

        run {
            if (excluded) {
                logger.dd { formatExcludedEdition(edition) }
                // A plain return inside the inline run block leaves execute itself, so excluded
                // editions also skip the main-account check.
                return
            }

            // 未サポートアカウント削除
            // 現在のエディションで対応していないアカウント種別のアカウントを削除する。
            if (accountsNotSupported.isEmpty()) {
                // return@run only leaves this block, so the main-account check below still runs.
                return@run
            }

            // アカウント情報削除
            for (account in accountsNotSupported) {
                accountRepository.deleteAccount(account.accountIdWIN)
            }
            logger.ii("アカウント削除完了")
        }

        // メインアカウントが未サポートの場合はアカウントを変更する
        if (notSupportedServiceTypes.contains(accountProvider.mainAccountServiceType)) {
            logger.ii("メインアカウントも未サポートなのでアカウント選択")
            // Unsupported accounts were just deleted, so only supported ones from the snapshot are
            // kept. With an empty support list this is always empty, and the main account is
            // removed.
            val supportedAccounts = accounts.filter { it.serviceType in supportServiceTypes }
            if (supportedAccounts.isNotEmpty()) {
                logger.ii("サポートアカウントがあるのでそれをメインアカウントにする")
                // The first supported account in repository order becomes the main account.
                accountProvider.saveCurrentAccountToSharedPreferences(supportedAccounts.first())
            } else {
                logger.ii("サポートアカウントがないのでメインアカウントを削除する")
                accountProvider.removeCurrentAccount()
            }
        }
    }
}
