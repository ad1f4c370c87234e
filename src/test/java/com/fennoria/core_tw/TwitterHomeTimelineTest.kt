/*
 * Checks the home timeline path in a Robolectric JVM: an X account is written to the account
 * store, TwitterInstanceProviderImpl builds a Twitter client for that account's id, and the client
 * posts and reads against the XServer started for the test. Koin is started with the
 * AccountRepository and FlavorConstants bindings before the account is added and the provider is
 * asked for a client. The server and Koin are both stopped after each test.
 */
package com.fennoria.core_tw

import android.app.Application
import app.config.FlavorConstantsImpl
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TwitterAccount
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import x_server.XServer

/** A stored X account gets its Twitter instance from TwitterInstanceProviderImpl and loads its home timeline (X server stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwitterHomeTimelineTest {
    /**
     * Started when the test object is built; JUnit 4 builds one object per test method, so each
     * test talks to its own server.
     */
    private val server = XServer().start()

    @After
    fun stop() {
        server.shutdown()
        // Koin is global, so a context left running would make the next test's startKoin fail.
        stopKoin()
    }

    @Test
    fun homeTimelineShowsTheTweetsOfFollowedUsers() {
        // Gives MyContext the Robolectric application before the account store is written.
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin { modules(module {
            single<AccountRepository> { AccountRepositoryImpl() }
            single<FlavorConstants> { FlavorConstantsImpl() }
        }) }
        // The server user's numeric id, as text, keys both the stored account and the later
        // provider lookup.
        val accountId = AccountId(server.me.id.toString())
        // The OAuth1 fields carry fixed test strings; every OAuth2 field and the cookie are null.
        AccountRepositoryImpl().addNewAccount(TwitterAccount(accountId = accountId,
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.screenName), InstanceName.twitter), accountColor = null,
            accountAlias = null, token = "1-access", tokenSecret = "access-secret", consumerKey = "key",
            oauth2AccessToken = null, oauth2RefreshToken = null, oauth2Scopes = null, oauth2ExpiredAt = null, twitterCookie = null))
        // alice (id 2) becomes a user that me follows, and she posts before the client exists.
        server.post(server.followedUser(2L, "alice"), "hello from alice")

        val twitter = TwitterInstanceProviderImpl().getTwitterInstance(accountId)
        twitter.updateStatus("my first tweet")

        // The expected order puts me's tweet first: it was posted after alice's, so a newest-first
        // home timeline lists it ahead of hers.
        assertEquals(listOf("my first tweet" to "me", "hello from alice" to "alice"),
            twitter.getHomeTimeline().map { it.text to it.user.screenName })
    }
}
