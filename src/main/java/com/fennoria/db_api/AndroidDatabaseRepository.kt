/*
 * Declares Android-side database work: migration or creation, pruning pinned-tweet records by
 * screen name, resetting tab data, a vacuum confirmation dialog bound to a LifecycleOwner, and
 * counts and debug text. Implementations expose a logger, yet both migration methods also take one
 * as a parameter.
 */
package com.fennoria.db_api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger

interface AndroidDatabaseRepository {
    val logger: MyLogger

    fun migrateOrCreateDatabase(logger: MyLogger):Boolean
    fun isMigrationNeeded(logger: MyLogger): Boolean

    /**
     * screenName is nullable here, so callers may pass null.
     */
    fun deleteOldUserPinnedTweetRecords(screenName: ScreenName?)


    /**
     * Suspends, so it must be called from a coroutine; it reports a Boolean result.
     */
    suspend fun resetTabDataAsync(context: Context):Boolean
    /**
     * finishWhenComplete is passed through to the implementation together with the LifecycleOwner.
     */
    fun showVacuumDBTaskConfirmDialog(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        finishWhenComplete: Boolean
    )


    val tabRecordCount: Int
    fun getSQLiteRawDataCount(): Int
    fun getSQLiteCompressedRawDataCount(): Int
    fun getSQLiteRawDataSize(): String
    fun getTabInfoForDebug(paneInfo: PaneInfo, accountId: AccountIdWIN): String
    fun gatherDatabaseInfoForDebug(paneInfo: PaneInfo?, accountId: AccountIdWIN): String
}
