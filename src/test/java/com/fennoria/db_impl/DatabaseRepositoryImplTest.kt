/*
 * Tests DatabaseRepositoryImpl.replaceTabRecordsAndDeleteUnusedRecords against the Robolectric
 * database. Three Mastodon status JSONs are cached through RawDataRepositoryImpl, then the home
 * tab's records are replaced twice and counted through TabDataStoreImpl. The second, shorter
 * replacement must delete the cached JSON of each status that left the tab while keeping the one
 * that stayed. DatabaseProvider is cleared after the test so its state does not reach the next
 * one.
 */
package com.fennoria.db_impl

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseRepositoryImplTest {
    @After
    fun tearDown() {
        DatabaseProvider.clearForTesting()
        stopKoin()
    }

    @Test
    fun replacingATabsRecordsDeletesTheCachesThatNoTabUses() = runBlocking {
        val logger = MyLogger("test")
        val rawData = RawDataRepositoryImpl(logger)
        // The JSON is cached first, so the deletion has rows to act on; each body holds just the
        // id.
        listOf("108", "109", "110").forEach { rawData.saveStatusJson(it, """{"id":"$it"}""", RowType.MST_STATUS) }
        // An anonymous ListData subclass carrying only a type and a DataId.
        fun post(id: String) = object : ListData(ListData.Type.MST_STATUS, DataId(id)) {}
        val account = AccountIdWIN(AccountId("109"), InstanceName("mastodon.example"))
        val tabKey = TabKey("MST_HOME_TIMELINE")
        val repository = DatabaseRepositoryImpl(logger)

        // Three records go in, newest id first; the count of 3 confirms all were written.
        repository.replaceTabRecordsAndDeleteUnusedRecords(account, tabKey, listOf(post("110"), post("109"), post("108")), true)
        assertEquals(3, TabDataStoreImpl(logger).getTabRecordCount(account, tabKey))

        // the posts that drop out of the tab lose their cached JSON; the one that stays keeps it
        repository.replaceTabRecordsAndDeleteUnusedRecords(account, tabKey, listOf(post("110")), true)
        assertEquals(1, TabDataStoreImpl(logger).getTabRecordCount(account, tabKey))
        // 110 is still a tab record, so its JSON survives; 109 and 108 are in no tab and come back
        // null.
        assertEquals("""{"id":"110"}""", rawData.loadMstStatusJson("110"))
        assertNull(rawData.loadMstStatusJson("109"))
        assertNull(rawData.loadMstStatusJson("108"))
    }
}
