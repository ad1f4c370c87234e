package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The Misskey account's antennas, clips and channels panes (tabs of its default deck) show what the server holds. */
@RunWith(RobolectricTestRunner::class)
class MkyAntennasClipsChannelsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    /** A row that shows [text] (a clip's row puts its privacy icon before the name). */
    private fun assertShown(text: String) = assertTrue(text, idleUntil { shownTexts().any { text in it } })

    @Test
    fun thePanesShowTheAntennasClipsAndChannels() {
        val created = "2024-01-01T00:00:00.000Z"
        server.misskeyAntennas.add(buildJsonObject { put("id", "a1"); put("createdAt", created); put("name", "Android antenna") })
        server.misskeyClips.add(buildJsonObject { put("id", "c1"); put("createdAt", created); put("userId", server.me.id); put("name", "Saved notes") })
        server.misskeyChannels.add(buildJsonObject { put("id", "ch1"); put("createdAt", created); put("name", "Tea room"); put("isFollowing", true) })
        val activity = startWithAStoredMisskeyAccount(server)

        activity.openPane<MkyAntennasFragment>(PaneType.MKY_ANTENNAS)
        assertShown("Android antenna")
        activity.openPane<MkyClipsFragment>(PaneType.MKY_CLIPS)
        assertShown("Saved notes")
        activity.openPane<MkyChannelsFragment>(PaneType.MKY_CHANNELS)
        assertShown("Tea room")
    }
}
