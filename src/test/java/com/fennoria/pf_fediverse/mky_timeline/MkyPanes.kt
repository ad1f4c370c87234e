package com.fennoria.pf_fediverse.mky_timeline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_api.PagerFragment
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.tortafen.allFragments
import com.tortafen.composeRoots
import com.tortafen.startTheProgram
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import misskey4j.api.request.notes.HomeTimelineRequest
import misskey4j.entity.Note
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stubserver.FediverseServer
import java.time.Duration

/** Stores a Misskey account of the stand-in server as the program's Misskey login does, then starts the program. */
internal fun startWithAStoredMisskeyAccount(server: FediverseServer): FennoRia {
    val token = "misskey-token"
    server.tokens.add(token)
    val account = MisskeyAccount(
        accountId = AccountId(server.me.id),
        screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
        accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
    )
    runBlocking { GlobalContext.get().get<AccountRepository>().addNewAccount(account) }
    return startTheProgram()
}

/** The home timeline that the server holds for the user. */
internal fun serverTimeline(server: FediverseServer): List<Note> =
    Misskey(server.instanceName, "misskey-token").notes().getHomeTimeline(HomeTimelineRequest()).get().toList()

/** Lets the main looper's time pass until [done] holds (at most 90 s). */
internal fun idleUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 90_000
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return done()
}

/**
 * Shows the Misskey publish screen that [intent] opens for a reply once its view model has taken the reply's mention
 * into the body, which it does in the background after loading the account. Robolectric draws no window, so a Compose
 * text field lays new text out only when the test reads the screen; a mention that came after the screen showed,
 * and before the body field's focus request 100 ms later, made that request throw in Compose's text field (an offset
 * out of the old, empty layout), which stopped the screen's composition for good.
 */
internal fun showMisskeyReplyScreen(intent: Intent): MisskeyPublishActivity {
    val screen = Robolectric.buildActivity(MisskeyPublishActivity::class.java, intent).create()
    val model = ViewModelProvider(screen.get())[MisskeyPublishViewModel::class.java]
    return screen.showOnceTheBodyHolds { model.uiState.value.textFieldValue.text }
}

/** As [showMisskeyReplyScreen], the Mastodon publish screen that [intent] opens with a post's text (an edit or a redraft). */
internal fun showMastodonPublishScreen(intent: Intent): MastodonPublishActivity {
    val screen = Robolectric.buildActivity(MastodonPublishActivity::class.java, intent).create()
    val model = ViewModelProvider(screen.get())[MastodonPublishViewModel::class.java]
    return screen.showOnceTheBodyHolds { model.uiState.value.textFieldValue.text }
}

/** Shows this created screen once [body] holds text (at most 90 s), so its first layout already has it. */
private fun <A : Activity> ActivityController<A>.showOnceTheBodyHolds(body: () -> String): A {
    val deadline = System.currentTimeMillis() + 90_000
    while (body().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    return start().postCreate(null).resume().visible().get()
}

/** Chooses the deck's tab of [type], as a tap on its tab does, and returns its pane once the pager has made it. */
internal inline fun <reified T : Fragment> FennoRia.openPane(type: PaneType): T {
    viewModel.setCurrentTab(viewModel.deckValue.indexOfFirst { it.type == type })
    var pane: T? = null
    idleUntil {
        pane = allFragments().filterIsInstance<T>().firstOrNull { (it as PagerFragment).paneType == type }
        pane != null
    }
    assertTrue("no $type pane", pane != null)
    return pane!!
}

/**
 * The Compose nodes that the program's windows show (the activity's and its dialogs'). Robolectric draws no window,
 * and Compose measures a lazy list's rows in the draw pass when the window's size stays; so each root is measured
 * and laid out first, as Compose's own test rule does.
 */
internal fun shownSemanticsNodes(): List<SemanticsNode> {
    val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()
    return roots.flatMap { composeRoots(it) }.filter { (it as View).isShown }.flatMap { root ->
        root.measureAndLayoutForTest()
        generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().toList()
    }
}

/** The shown nodes that have texts or content descriptions, each with them. */
internal fun shownNodes(): List<Pair<List<String>, SemanticsNode>> = shownSemanticsNodes()
    .map { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) to n
    }
    .filter { it.first.isNotEmpty() }

/** Types [text] into the first shown text field, as the keyboard does. */
internal fun type(text: String) {
    val field = shownSemanticsNodes().first { SemanticsActions.SetText in it.config }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts that the program's windows show. */
internal fun shownTexts(): List<String> = shownNodes().flatMap { it.first }

/** Taps the first shown node whose text or description is [label], as a finger does. */
internal fun tap(label: String) {
    var node: SemanticsNode? = null
    idleUntil {
        node = shownNodes().firstOrNull { (texts, n) -> label in texts && n.config.getOrNull(SemanticsActions.OnClick) != null }?.second
        node != null
    }
    assertTrue("nothing to tap named $label in ${shownTexts()}", node != null)
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
