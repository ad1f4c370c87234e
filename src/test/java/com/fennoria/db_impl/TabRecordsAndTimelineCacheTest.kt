package com.fennoria.db_impl

import android.app.Application
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabRecordsAndTimelineCacheTest {
    @After
    fun tearDown() {
        DatabaseProvider.clearForTesting()
        stopKoin()
    }

    @Test
    fun tabRecordsAndTimelineCachesAreWrittenAndRead() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        // the definition that the program's Koin module gives for a new database
        startKoin {
            modules(module {
                factory<AndroidDatabaseRepository> { (logger: MyLogger) -> AndroidDatabaseRepositoryImpl(logger) }
            })
        }
        val logger = MyLogger("test")

        // timeline cache: the JSON of a post, compressed in the raw data database
        val json = """{"id":"110","content":"hello"}"""
        val rawData = RawDataRepositoryImpl(logger)
        assertEquals(true, rawData.saveStatusJson("110", json, RowType.MST_STATUS))
        assertEquals(json, rawData.loadMstStatusJson("110"))
        assertNull(rawData.loadMstStatusJson("111"))

        // tab records: a tab of the account and its records, newest did first
        val account = AccountIdWIN(AccountId("109"), InstanceName("mastodon.example"))
        val tabKey = TabKey("MST_HOME_TIMELINE")
        val tabs = TabDataStoreImpl(logger)
        val tabId = tabs.getTabIdOrCreate(account, tabKey)
        assertEquals(tabId, tabs.getTabIdOrCreate(account, tabKey))
        val queries = DatabaseProvider.getMainDatabase().tabRecordQueries
        listOf("108", "110", "109").forEachIndexed { order, did ->
            queries.insertTabRecord(tabId.value, RowType.MST_STATUS.rawValue, did, null, 1L, 1L, order.toLong())
        }
        assertEquals(listOf("110", "109", "108"), tabs.getTabRecordListOrderByDidDesc(tabId, 10).map { it.did.did })
        assertEquals(listOf("108", "110", "109"), tabs.getTabRecordListOrderByInsertedOrder(tabId, 10).map { it.did.did })
        assertEquals(3, tabs.getTabRecordCount(account, tabKey))

        tabs.deleteStatusRecord(account, tabKey, "110", RowType.MST_STATUS)
        assertEquals(2, tabs.getTabRecordCount(tabId))
    }
}
