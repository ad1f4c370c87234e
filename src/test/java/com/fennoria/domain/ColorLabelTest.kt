package com.fennoria.domain

import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.semantics.SemanticsActions
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.openPane
import com.fennoria.pf_fediverse.mky_timeline.shownNodes
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.pf_fediverse.mky_timeline.tap
import com.tortafen.idleUntil
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.FediverseServer

/**
 * A colour label given to a note's author from the note's tap menu is saved, and read back after the labels in
 * memory are gone (as after a restart).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ColorLabelTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aLabelGivenFromTheTapMenuSurvivesAReload() {
        val id = server.postMisskeyNote(server.alice, "label my author")
        val activity = startWithAStoredMisskeyAccount(server)
        val model = activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE).viewModel
        val note = idleUntil("the note in the home pane") { model.lookupNoteInCurrentItems(id) }

        // A tap on the note opens its menu.
        model.listener.onClickStatus(note, 0f, activity, AndroidUriHandler(activity))
        // The menu's list is scrolled to its end, where the author's items are.
        val item = idleUntil("the menu") { shownNodes().firstOrNull { (texts, _) -> "Search around posts (Misskey)" in texts }?.second }
        generateSequence(item) { it.parent }.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
        tap("Color label")
        tap("Green (0)")
        val instance = InstanceName(server.instanceName)
        idleUntil("the saved label") { ColorLabel.getUserColor(instance, server.alice.id).takeIf { it == ColorBox.GREEN.color } }

        ColorLabel.removeUserColor(instance, server.alice.id)
        ColorLabelRepository(MyLogger("test")).load(true)
        assertEquals(ColorBox.GREEN.color, ColorLabel.getUserColor(instance, server.alice.id))
    }
}
