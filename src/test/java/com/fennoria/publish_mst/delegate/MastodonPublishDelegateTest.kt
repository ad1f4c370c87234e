/*
 * Two tests each start a stub fediverse server, store an account of it, and send one
 * MastodonPostRequest through MastodonPublishDelegate.post. Each then reads the created status
 * back from the server's statuses map by the id in the result. Each test stops Koin and shuts its
 * server down when it ends.
 */
package com.fennoria.publish_mst.delegate

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.tortafen.storeAMastodonAccount
import com.tortafen.storeAMastodonAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** Posting a toot: a logged-in account's text and content warning reach the instance as a new status. */
@RunWith(RobolectricTestRunner::class)
class MastodonPublishDelegateTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets a server of
     * its own.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postSendsTheTextAndSpoilerOfTheAccount() = runBlocking {
        storeAMastodonAccount(server)
        val account = AccountRepositoryImpl().getAccounts().single()
        // onProgress does nothing, because the test checks only the result and the server's
        // record, not the progress reports.
        val listener = object : PostProgressListener {
            override var lastProgressMax = -1
            override suspend fun onProgress(text: String, progress: Int, max: Int) {}
        }
        val metadata = MastodonPostMetadata(spoilerEnabled = true)

        // The text holds angle brackets so that the check below can show how the text is escaped
        // on the way to the server.
        val result = MastodonPublishDelegate(MyLogger("test"))
            .post(MastodonPostRequest("hello <world>", account, emptyList(), metadata, "cw", "key-1"), listener)

        assertTrue(result.success)
        val posted = server.statuses.getValue(result.status!!.id)
        // The server keeps the text as HTML. The "<" becomes "&lt;", the ">" stays as it is, and
        // the whole text is wrapped in a paragraph.
        assertEquals("<p>hello &lt;world></p>", posted.text)
        assertEquals("cw", posted.spoilerText)
        // With the warning on, the status carries the spoiler text and is also flagged sensitive.
        assertTrue(posted.sensitive)
    }
}

/** Posting a toot whose content warning was turned off: the text left in the warning field is not sent. */
@RunWith(RobolectricTestRunner::class)
class MastodonPublishDelegateSpoilerOffTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postLeavesOutTheSpoilerTextWhenTheSpoilerIsOff() = runBlocking {
        storeAMastodonAccount(server)
        val account = AccountRepositoryImpl().getAccounts().single()
        val listener = object : PostProgressListener {
            override var lastProgressMax = -1
            override suspend fun onProgress(text: String, progress: Int, max: Int) {}
        }
        // The warning is off while "cw" is still passed in the request. This shows that the
        // field's text is dropped, not that it was never supplied.
        val metadata = MastodonPostMetadata(spoilerEnabled = false)

        val result = MastodonPublishDelegate(MyLogger("test"))
            .post(MastodonPostRequest("hello", account, emptyList(), metadata, "cw", "key-1"), listener)

        assertTrue(result.success)
        // An empty string reaches the server, not the request's "cw".
        assertEquals("", server.statuses.getValue(result.status!!.id).spoilerText)
    }
}
