/*
 * Both tests log in by storing a MisskeyAccount and pointing the system property fediverse.server
 * at the stub server. They create notes through the misskey4j client and fetch them through the
 * program's repositories. login runs first in each test because it registers the token that post
 * sends. One request delegate is built per test instance and shared by the repositories that test
 * builds. tearDown clears the property, the database and Koin before stopping the server.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import misskey4j.api.request.notes.NotesCreateRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** Misskey tabs. The home tab: the account's home timeline is fetched from the server and merged into the tab's list. */
@RunWith(RobolectricTestRunner::class)
class MisskeyHomeTimelineTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // login sets this property, and clearing it leaves no pointer to a server that is shut
        // down two lines below.
        System.clearProperty("fediverse.server")
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    /**
     * The same token is handed to the server, stored in the account and sent by post.
     */
    private val token = "misskey-token"
    // the tab's save runs before the fetch returns, through the program's bound ServiceFunctionProvider
    private val requestDelegate = LastMisskeyRequestDelegate(MyLogger("test")).apply { autoUpdateMode = true }

    /** Stores a Misskey account of the server. */
    private fun login(): MisskeyAccount {
        System.setProperty("fediverse.server", server.baseUrl)
        // Registering the token is what lets the server accept requests made with this account's
        // token.
        server.tokens.add(token)
        // The account id and screen name come from the server's own user, so notes that post
        // creates as server.me belong to this account. clientSecret is left empty.
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        AccountRepositoryImpl().addNewAccount(account)
        return account
    }

    /**
     * Creates a note directly through misskey4j, not through the program, and returns the created
     * note so that its id can be compared.
     */
    private fun post(text: String) = Misskey(server.instanceName, token).notes().create(NotesCreateRequest.builder().text(text).build()).get().createdNote

    @Test
    fun theHomeTimelineIsFetchedIntoTheTab() = runBlocking {
        val account = login()
        // The notes are created in order, so the home timeline's newest-first listing should
        // return newer before older.
        val older = post("first")
        val newer = post("second")

        val tabList = mutableListOf<ListData>()
        val result = MisskeyTimelineRepository(MyLogger("test"), requestDelegate, this)
            .fetchAsync(PaneInfoImpl(PaneType.MKY_HOME_TIMELINE), MkyPager(20), account.accountIdWIN, tabList)

        // newest first, and the tab holds each fetched note
        assertEquals(listOf(newer.id, older.id), result.newTweets.map { it.id })
        // Only MkyNoteListData rows are counted, so other row kinds in the list do not change the
        // count.
        assertEquals(2, tabList.filterIsInstance<MkyNoteListData>().size)
    }

    /** A Misskey search tab: words go to note search, a URL to ap/show, and an unknown URL shows a "Not Found" row. */
    @Test
    fun theSearchTabFindsNotesByWordOrUrl() = runBlocking {
        val account = login()
        val hit = post("hello world")
        val other = post("something else")
        val repository = MisskeySearchRepository(MyLogger("test"), requestDelegate, this)
        // Each search gets a fresh list, so one query's rows never mix with another's. The helper
        // returns that list after the fetch fills it.
        suspend fun search(query: String) = mutableListOf<ListData>().also {
            repository.fetchAsync(PaneInfoImpl(PaneType.MKY_SEARCH), account.accountIdWIN, query, MkyPager(20), it)
        }

        // Only "hello world" contains the word, so the second note stays out.
        assertEquals(listOf(hit.id), search("hello").filterIsInstance<MkyNoteListData>().map { it.id })
        // A URL on the server's notes path is looked up as one note by its id instead of searched
        // as words. It finds the other note, which shares no word with the query.
        assertEquals(listOf(other.id), search("${server.baseUrl}/notes/${other.id}").filterIsInstance<MkyNoteListData>().map { it.id })
        // An id the server does not know gives no notes, only one SimpleLabelListData row labelled
        // "Not Found".
        assertEquals(listOf("Not Found"), search("${server.baseUrl}/notes/none").filterIsInstance<SimpleLabelListData>().map { it.label })
    }
}
