/*
 * Android implementation that hands a cross-post draft to the legacy executor for the account's
 * service type, which returns a work UUID. It then suspends on WorkManager's info flow for that
 * UUID until the work reaches a terminal state. The last state seen becomes a WorkerPublishResult:
 * success only for SUCCEEDED, otherwise an error message naming the state.
 */
package com.fennoria.publish_cross.usecase

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.toJavaUuid

class WorkerBasedPublishExecutorImpl : WorkerBasedPublishExecutor, KoinComponent {

    private val logger = MyLogger("WorkerBasedPublishExecutor")

    /**
     * Koin resolves this lazily on first use, passing the logger as a parameter, so the logger
     * field must be initialised before it.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    @OptIn(ExperimentalUuidApi::class)
    override suspend fun executeWorkerPublish(
        accountItem: CrossPostAccountItem,
        animate: Boolean
    ): WorkerPublishResult {
        val account = accountItem.account
        val draft = accountItem.draft
        
        // サービス種別ごとに適切なパブリッシャーを取得
        val legacyExecutor = serviceFunctionProvider.getCrossPostLegacyExecutor(account.account.serviceType)!!
        
        // Worker-basedPublish実行
        val uuid = legacyExecutor.publishDraft(draft, animate)
        val draftKey = draft.draftKey
        
        logger.dd {
            "投稿処理開始(Worker): ${getAccountAliasOrScreenName(account.account)} => $draftKey"
        }
        
        // WorkManager経由の処理完了を待機
        val context = MyContext.context
        val workManager = WorkManager.getInstance(context)
        
        var finalState: WorkInfo.State? = null
        
        // Each emission stores its state before the test, so the terminal state is kept when
        // takeWhile stops; collect() then returns after SUCCEEDED, FAILED or CANCELLED, while a
        // null WorkInfo keeps waiting.
        workManager.getWorkInfoByIdFlow(uuid.toJavaUuid())
            .takeWhile { workInfo ->
                finalState = workInfo?.state
                when (workInfo?.state) {
                    WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> false
                    else -> true
                }
            }
            .collect()
        
        val accountName = getAccountAliasOrScreenName(account.account)
        logger.ii("投稿処理完了(Worker): $accountName => $draftKey, state=$finalState")
        
        // Example: a CANCELLED run gives success=false and "Worker failed with state: CANCELLED";
        // a flow ending before any emission leaves a null state and also fails.
        return WorkerPublishResult(
            success = finalState == WorkInfo.State.SUCCEEDED,
            errorMessage = if (finalState != WorkInfo.State.SUCCEEDED) 
                "Worker failed with state: $finalState" else null
        )
    }
}
