/*
 * Refreshes the saved initial visibilities, then loads Mastodon and Misskey accounts into
 * accountListItems through LoadAccountsUseCase. isLoading is cleared by the result callback and
 * again in finally, so it ends false whether loading succeeds or fails.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads saved initial visibilities, then Mastodon and Misskey accounts. Any exception other than
 * cancellation is only logged, and the loading flag is always cleared.
 */
internal suspend fun loadInitialVisibilities(
    initialVisibilities: SnapshotStateList<InitialVisibilityRepository.InitialVisibility>,
    logger: MyLogger,
    accountRepository: AccountRepository,
    serviceFunctionProvider: ServiceFunctionProvider,
    isLoading: MutableState<Boolean>,
    accountListItems: MutableState<List<AccountListItem>>,
    ) {
    try {
        // 保存済みの初期公開範囲を読み込む
        val loaded = InitialVisibilityRepository.instance.load()
        // Cleared before refilling, so a null load result leaves the list empty rather than stale.
        initialVisibilities.clear()
        initialVisibilities.addAll(loaded ?: emptyList())

        val loadAccountsUseCase = LoadAccountsUseCase(logger, accountRepository, serviceFunctionProvider)
        loadAccountsUseCase.load(
            null,
            listOf(ServiceType.Mastodon, ServiceType.Misskey),
        ) { newList ->
            isLoading.value = false
            accountListItems.value = newList
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the generic catch below.
        throw e
    } catch (e: Exception) {
        // Any other failure, from the repository load or the use case, is logged and not rethrown,
        // so callers see a normal return.
        logger.ee("Failed to load data", e)
    } finally {
        isLoading.value = false
    }
}
