package com.fennoria.publish_bsky.executor

import android.app.Application
import app.config.FlavorConstantsImpl
import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.util.facet.FacetUtil
import java.io.File

/** Posting text with an image in the foreground writes a post record whose images embed names the uploaded blob. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlueskyPostExecutorTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postsTextWithAnImage() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        MyContext.setContext(context)
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single { FirebaseAnalyticsCompat() }
            })
        }
        val alice = server.createAccount("alice.bsky.social", "secret")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        val account = BlueskyAccount(accountId = AccountId(alice), screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social),
            accountColor = null, accountAlias = null, accessJwt = session.accessJwt, refreshJwt = session.refreshJwt,
            authType = BlueskyAccount.AuthType.Password, dPoPNonce = "", publicKey = "", privateKey = "")
        AccountRepositoryImpl().addNewAccount(account)
        val image = File(context.filesDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val listener = object : PostProgressListener {
            override var lastProgressMax = -1
            override suspend fun onProgress(text: String, progress: Int, max: Int) {}
        }

        val result = BlueskyPostExecutor().postForeground(
            BlueskyPostRequest(FacetUtil.extractFacets("hello #kotlin"), account, listOf(AttachedMedia(image.absolutePath, description = "a photo"))),
            listener,
        )

        assertTrue(result.errorMessage?.text, result.success)
        val post = server.recordsOf(alice, "app.bsky.feed.post").single()
        assertEquals(result.postUri, post.uri)
        assertEquals("hello #kotlin", post.value["text"]!!.jsonPrimitive.content)
        val embedded = post.value["embed"]!!.jsonObject["images"]!!.jsonArray.single().jsonObject
        assertEquals("a photo", embedded["alt"]!!.jsonPrimitive.content)
        val cid = embedded["image"]!!.jsonObject["ref"]!!.jsonObject["\$link"]!!.jsonPrimitive.content
        assertEquals(listOf<Byte>(1, 2, 3, 4), server.blob(cid)!!.toList())
    }
}
