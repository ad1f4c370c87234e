/*
 * Periodically saves the draft returned by draftProvider into the repository for one account, and
 * removes the stored backup once the draft becomes empty. start cancels any earlier timer, records
 * the account, seeds lastSavedJson from the stored backup, and then launches a loop in the
 * caller's scope that calls saveIfChanged every interval. lastSavedJson is the state shared by the
 * timer and deleteBackup, and it lets unchanged drafts skip the write. Nothing is saved until
 * draftProvider is set.
 */
package com.fennoria.publish_common.draft

import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class AutoBackupManager(
    private val logger: MyLogger,
    private val repository: AutoBackupRepository
) {
    companion object {
        /**
         * Pause before each check, so the first save comes no sooner than 5 seconds after start.
         */
        private const val BACKUP_INTERVAL_MS = 5_000L
    }

    // 定期的に退避を行う操作内容提供用
    var draftProvider: (() -> DraftImpl?)? = null
    private var currentAccountIdWIN: AccountIdWIN? = null
    /**
     * JSON of what the repository currently holds for the account, or null when nothing is known
     * to be stored.
     */
    private var lastSavedJson: String? = null
    private var timerJob: Job? = null

    // 自動バックアップを開始
    fun start(scope: CoroutineScope, accountIdWIN: AccountIdWIN) {
        // 念のため停止しておく
        stop()

        this.currentAccountIdWIN = accountIdWIN

        // リポジトリから前回値をロードして Json 文字列化
        lastSavedJson = repository.load(accountIdWIN)?.let {
            // This uses the same serializer as saveIfChanged, so if the stored draft equals the
            // current one, the first tick writes nothing.
            Json.encodeToString(DraftImpl.serializer(), it)
        }

        timerJob = scope.launch {
            while (isActive) {
                // Cancelling the job during this delay ends the loop before another save.
                delay(BACKUP_INTERVAL_MS)
                saveIfChanged()
            }
        }
        logger.dd { "自動バックアップタイマー開始: $accountIdWIN" }
    }

    // 自動バックアップ停止
    fun stop() {
        timerJob?.cancel()
        timerJob = null
    }

    // 保存先バックアップ変更があれば保存する
    private fun saveIfChanged() {
        // The method returns silently if start was never called, no provider is set, or the
        // provider has no draft.
        val accountIdWIN = currentAccountIdWIN ?: return
        val provider = draftProvider ?: return
        val pendingDraft = provider.invoke() ?: return

        // 本文、注釈、添付ファイルが無ければスキップし、
        // データが存在すれば削除するとする
        if (pendingDraft.body.isBlank() &&
            pendingDraft.spoilerText.isNullOrBlank() &&
            !pendingDraft.hasAttachedFile) {
            // The delete happens only when something is known to be stored, so repeated empty
            // ticks do not touch storage.
            if (lastSavedJson != null) {
                // 空のバックアップは削除する
                repository.delete(accountIdWIN)
                lastSavedJson = null

                logger.dd { "自動バックアップ削除（空になったため）" }
            }
        } else {
            // Jsonに変換して前回保存時から変更されていれば保存する
            val draftJson = Json.encodeToString(DraftImpl.serializer(), pendingDraft)
            // Drafts are compared by their whole JSON string, so any field change triggers a save.
            if (draftJson != lastSavedJson) {
                repository.save(accountIdWIN, pendingDraft)
                lastSavedJson = draftJson

                logger.dd { "自動バックアップ保存" }
            }
        }
    }

    fun loadBackup(accountIdWIN: AccountIdWIN): DraftImpl? {
        return repository.load(accountIdWIN)
    }

    // バックアップデータを削除する
    fun deleteBackup(accountIdWIN: AccountIdWIN) {
        repository.delete(accountIdWIN)
        // Clearing the cache makes the next non-empty draft get written again.
        lastSavedJson = null

        logger.dd { "自動バックアップ削除: $accountIdWIN" }

    }
}
