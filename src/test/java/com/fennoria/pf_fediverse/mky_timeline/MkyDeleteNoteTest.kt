package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsActions
import com.fennoria.domain.PaneType
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.tortafen.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.FediverseServer

/**
 * The user's own notes on the Misskey home pane are deleted from their tap menu: "Delete" takes one off the server and
 * the pane; "Delete and edit..." takes the other off and opens the Misskey publish screen with its text.
 */
@RunWith(RobolectricTestRunner::class)
// A screen tall enough for the whole tap menu (Robolectric shows a lazy list's rows that fit it).
@Config(qualifiers = "w411dp-h3000dp")
class MkyDeleteNoteTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun ownNotesAreDeletedAndEdited() {
        val gone = server.postMisskeyNote(server.me, "A note to delete")
        val redo = server.postMisskeyNote(server.me, "A note to write again")
        val activity = startWithAStoredMisskeyAccount(server)
        val model = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        assertTrue(idleUntil { model.lookupNoteInCurrentItems(gone) != null && model.lookupNoteInCurrentItems(redo) != null })

        model.listener.onClickStatus(model.lookupNoteInCurrentItems(gone)!!, 0f, activity, AndroidUriHandler(activity))
        // The menu's list is scrolled to its end, where "Delete post" is.
        val item = idleUntil("the menu") { shownNodes().firstOrNull { (texts, _) -> "Delete and edit..." in texts }?.second }
        generateSequence(item) { it.parent }.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
        tap("Delete post")
        // The program asks first, once the menu (which has an OK of its own) is closed; the dialog's OK deletes the note.
        assertTrue(idleUntil { "Delete this note?" in shownTexts() && "Show conversation" !in shownTexts() })
        tap("OK")
        assertTrue(idleUntil { model.lookupNoteInCurrentItems(gone) == null })
        assertTrue(serverTimeline(server).none { it.id == gone })

        model.listener.onClickStatus(model.lookupNoteInCurrentItems(redo)!!, 0f, activity, AndroidUriHandler(activity))
        tap("Delete and edit...")
        assertTrue(idleUntil { "Delete this note and edit it again?" in shownTexts() && "Show conversation" !in shownTexts() })
        tap("OK")
        val intent = idleUntil("publish screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(MisskeyPublishActivity::class.java.name, intent.component?.className)
        assertEquals("A note to write again", intent.getStringExtra("BODY"))
        assertTrue(serverTimeline(server).none { it.id == redo })
        assertNull(model.lookupNoteInCurrentItems(redo))
    }
}
