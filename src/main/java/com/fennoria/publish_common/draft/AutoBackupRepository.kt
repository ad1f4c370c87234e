/*
 * Keeps at most one draft per account as a JSON string in preferences, under a key built from the
 * constructor prefix and the account id. save overwrites and delete removes that key. load returns
 * null when nothing is stored, and it also deletes and returns null when the stored text fails to
 * decode.
 */
package com.fennoria.publish_common.draft

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json

class AutoBackupRepository(
    private val backupKeyPrefix: String,
    private val prefUtil: PrefUtil2 = PrefUtil2.current
) {
    /**
     * Different prefixes keep separate backups for the same account.
     */
    private fun prefKey(accountIdWIN: AccountIdWIN): String = "AutoBackup_" + backupKeyPrefix + "_" + accountIdWIN

    fun load(accountIdWIN: AccountIdWIN): DraftImpl? {
        val draftJson = prefUtil.getString(prefKey(accountIdWIN), null) ?: return null
        return try {
            Json.decodeFromString(DraftImpl.serializer(), draftJson)
        } catch (e: Exception) {
            MyLog.ee(e)
            // Removing the bad entry stops every later load from failing on the same text.
            delete(accountIdWIN)
            return null
        }
    }

    fun save(accountIdWIN: AccountIdWIN, draft: DraftImpl) {
        val plain = Json.encodeToString(DraftImpl.serializer(), draft)
        prefUtil.edit { putString(prefKey(accountIdWIN), plain) }
    }

    fun delete(accountIdWIN: AccountIdWIN) {
        prefUtil.edit { remove(prefKey(accountIdWIN)) }
    }
}
