package com.fennoria.pf_bsky.timeline

import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.Fragment
import androidx.startup.InitializationProvider
import androidx.fragment.app.FragmentActivity
import bsky_server.BlueskyServer
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain_bsky.BlueskyDBCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest

/** With a Bluesky account stored, the program's start opens its home pane, which shows the posts of the accounts it follows. */
@RunWith(RobolectricTestRunner::class)
class BsHomeTimelineTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun theHomePaneShowsThePostsOfFollowedAccounts() {
        val app = RuntimeEnvironment.getApplication()
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        server.follow(alice, bob)
        val post = server.post(bob, "hello home")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        GlobalContext.get().get<AccountRepository>().addNewAccount(BlueskyAccount(accountId = AccountId(alice),
            screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social), accountColor = null, accountAlias = null,
            accessJwt = session.accessJwt, refreshJwt = session.refreshJwt, authType = BlueskyAccount.AuthType.Password,
            dPoPNonce = "", publicKey = "", privateKey = ""))

        // Activities get their own display-bound context, as on a device (the ad area reads the display's rotation).
        System.setProperty("robolectric.createActivityContexts", "true")
        // The manifest's androidx.startup provider starts WorkManager, as Android starts it before the activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tortafen.androidx-startup")
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(FennoRia::class.java, intent).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        // The account's deck holds its home pane; choosing that tab (as the tab bar and the drawer do) opens it.
        val homeIndex = activity.viewModel.deck.value.indexOfFirst { it.type == PaneType.BS_HOME_TIMELINE }
        activity.viewModel.setCurrentTab(homeIndex)
        fun homePane() = activity.allFragments().filterIsInstance<BsTimelineFragment>().firstOrNull { it.paneType == PaneType.BS_HOME_TIMELINE }
        fun shownPosts() = homePane()?.viewModel?.listItems.orEmpty().filterIsInstance<BsStatusListData>()
            .map { BlueskyDBCache.sBsKeyToStatusCache[it.id]!!.post.uri }
        // Frames come only as the looper's clock advances, 16 ms apart, since the screen holds an endless animation.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val deadline = System.currentTimeMillis() + 60_000
        while (shownPosts().isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }

        assertEquals(listOf(post.uri), shownPosts())
    }
}
