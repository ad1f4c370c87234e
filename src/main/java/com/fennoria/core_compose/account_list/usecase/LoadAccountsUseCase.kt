/*
 * Loads the account list in stages and pushes each new snapshot to the caller: filtered items
 * first with no user data, then per-account user data or error text as loads finish, then service
 * logo URLs. Every stage builds a new list from the latest accountItems and calls onNotify with
 * it, so each snapshot keeps all earlier results. User data loads run in parallel on the IO
 * dispatcher, limited by a semaphore and updated under a mutex. Logo lookup starts only after
 * every load has finished.
 */
package com.fennoria.core_compose.account_list.usecase

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import com.fennoria.public_resource.R
import jp.quasatro.util.MyContext

internal class LoadAccountsUseCase(
    private val logger: MyLogger,
    private val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) {
    /**
     * Suspends until all user loads and logo lookups are done; onNotify can fire many times before
     * it returns.
     */
    suspend fun load(
        accountIdsFilter: Array<AccountIdWIN>?,
        serviceTypesFilter: List<ServiceType>?,
        onNotify: (items: List<AccountListItem>) -> Unit,
    ) {
        val allAccounts = accountRepository.getAccounts()
        var filteredAccounts = allAccounts
        // A null filter keeps every account, while an empty array or list keeps none; when both
        // are given, an account must pass both.
        if (accountIdsFilter != null) {
            filteredAccounts = allAccounts.filter { accountIdsFilter.contains(it.accountIdWIN) }
        }
        if (serviceTypesFilter != null) {
            filteredAccounts = filteredAccounts.filter { serviceTypesFilter.contains(it.serviceType) }
        }

        // 一覧用アイテムの初期状態を通知
        var accountItems = filteredAccounts.map { AccountListItem(account = it, userWrap = null) }
        // The first notification lists the accounts at once, so they can be shown before any user
        // data arrives.
        onNotify.invoke(accountItems)

        // 各アカウントのユーザー情報を取得して反映する
        // アカウント毎のユーザー情報を読み込む。並列度を5として各アカウントを取得する
        val accountLoader = AccountLoader(logger, null)
        val parallelism = 5
        // With 12 accounts, 12 coroutines are started, but only 5 hold a permit and call
        // loadUserWrap at a time; each of the rest waits until a permit is released.
        val parallelSemaphore = Semaphore(permits = parallelism)
        val itemsMutex = Mutex()

        // 各アカウントでの処理
        withContext(Dispatchers.IO) {
            // awaitAll keeps withContext open until every load has completed, so the logo stage
            // below never overlaps these updates.
            allAccounts.map { account ->
                async {
                    // The permit is taken inside the coroutine and given back in the finally
                    // block, so a load that throws or fails cannot keep a slot and stall the
                    // others.
                    parallelSemaphore.acquire()

                    try {
                        accountLoader.loadUserWrap(
                            account.accountIdWIN,
                            account.screenNameWIN,
                            account.serviceType,
                        ).fold(
                            onSuccess = { userWrap ->
                                // success
                                itemsMutex.withLock {
                                    val newItems = accountItems.map { item ->
                                        if (item.account.accountIdWIN == account.accountIdWIN) {
                                            // Each update maps over the latest accountItems and then
                                            // replaces it, so earlier results are kept in later
                                            // notifications. Updates run one at a time under
                                            // itemsMutex, so loads finishing at once on IO threads
                                            // keep each other's change.
                                            item.copy(userWrap = userWrap)
                                        } else {
                                            item
                                        }
                                    }

                                    // 取得成功時の通知
                                    onNotify.invoke(newItems)
                                    accountItems = newItems
                                }
                            },
                            onFailure = { e ->
                                logger.ee("Failed to load account: ${account.screenNameWIN} ($e)")

                                // 失敗時
                                val text = "${MyContext.getContext().getString(R.string.account_load_error)} : ${e.message ?: "Unknown error"})"
                                itemsMutex.withLock {
                                    // A failure sets accountError on the matching item and keeps
                                    // its userWrap null; other items, including ones already
                                    // loaded, stay as they are.
                                    val newItems = accountItems.map { item ->
                                        if (item.account.accountIdWIN == account.accountIdWIN) {
                                            item.copy(accountError = text)
                                        } else {
                                            item
                                        }
                                    }

                                    // 失敗時の通知
                                    onNotify.invoke(newItems)
                                    accountItems = newItems
                                }
                            },
                        )
                    } finally {
                        // Releasing here runs on success, on failure and on cancellation alike.
                        parallelSemaphore.release()
                    }
                }
            }.awaitAll()
        }

        // サービスのアイコンを取得して設定する
        allAccounts.forEach { account ->
            val serviceLogoUrl = try {
                // Any Throwable from the provider is logged as a warning and treated as no logo,
                // so one account's failure does not stop the loop for the rest.
                serviceFunctionProvider.getAccountServiceLogoUrl(account)
            } catch (e: Throwable) {
                logger.ww("Failed to get service logo url: ${account.screenNameWIN} (${account.serviceType}) ($e)")
                null
            }

            // success
            if (serviceLogoUrl != null) {
                // No mutex is needed here, because this loop runs in one coroutine after every
                // parallel load has ended.
                val newItems = accountItems.map { item ->
                    if (item.account.accountIdWIN == account.accountIdWIN) {
                        item.copy(accountServiceLogoUrl = serviceLogoUrl)
                    } else {
                        item
                    }
                }

                // 取得成功時の通知
                onNotify.invoke(newItems)
                accountItems = newItems
            }
        }
    }
}
