package com.tortafen

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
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
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Stores the stand-in's account [handle] (password "secret") as the program's password login does; returns its DID. */
internal fun storeABlueskyAccount(server: BlueskyServer, handle: String): String {
    val session = BlueskyFactory.instance("https://bsky.social/").server()
        .createSession(ServerCreateSessionRequest().also { it.identifier = handle; it.password = "secret" }).data
    GlobalContext.get().get<AccountRepository>().addNewAccount(BlueskyAccount(accountId = AccountId(session.did),
        screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social), accountColor = null, accountAlias = null,
        accessJwt = session.accessJwt, refreshJwt = session.refreshJwt, authType = BlueskyAccount.AuthType.Password,
        dPoPNonce = "", publicKey = "", privateKey = ""))
    return session.did
}

/** Runs the main looper, frames 16 ms apart (the screens hold endless animations), until [done] or 90 s pass. */
internal fun idleUntil(done: () -> Boolean): Boolean {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    val deadline = System.currentTimeMillis() + 90_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
    return done()
}

/** Chooses the deck's tab of [type], as the tab bar does, and returns its pane once the pager has made it. */
internal inline fun <reified T : Fragment> FennoRia.openPane(type: PaneType, crossinline isIt: (T) -> Boolean): T {
    viewModel.setCurrentTab(viewModel.deck.value.indexOfFirst { it.type == type })
    idleUntil { allFragments().filterIsInstance<T>().any(isIt) }
    return allFragments().filterIsInstance<T>().first(isIt)
}

/** The Bluesky timeline pane of [type] in this screen. */
internal fun FennoRia.bsTimelinePane(type: PaneType): BsTimelineFragment = openPane<BsTimelineFragment>(type) { it.paneType == type }

/** The posts that a Bluesky timeline pane lists. */
internal fun BsTimelineFragment.shownPosts(): List<FeedDefsFeedViewPost> =
    viewModel.listItems.filterIsInstance<BsStatusListData>().map { BlueskyDBCache.sBsKeyToStatusCache[it.id]!! }

/** Waits until this screen asks Android to start another, and returns what it asked for. */
internal fun Activity.nextStartedIntent(): Intent {
    idleUntil { shadowOf(this).peekNextStartedActivity() != null }
    return checkNotNull(shadowOf(this).nextStartedActivity) { "no screen was started" }
}

/**
 * Waits until [from] asks Android to start a main screen, starts it as Android would and waits until it has made its
 * tabs. Other screens asked for meanwhile are passed over: an unset search tab opens the search settings when it shows.
 */
internal fun startTheNextScreen(from: FennoRia): FennoRia {
    var intent = from.nextStartedIntent()
    while (intent.component?.className != FennoRia::class.java.name) intent = from.nextStartedIntent()
    val activity = Robolectric.buildActivity(FennoRia::class.java, intent).setup().get()
    idleUntil { activity.binding.drawerLayoutArea.pager.adapter != null }
    return activity
}
