package com.tortafen

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import com.fennoria.android_main.ui.CreateShortcutForCrossPostActivity
import com.fennoria.android_main.ui.IntentAcceptorForAppShortcuts
import com.fennoria.publish_cross.CrossPostActivity
import com.fennoria.publish_mst.MastodonPublishActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The program's shortcuts, as the launcher starts them, open the screens they name. */
@RunWith(RobolectricTestRunner::class)
class StartShortcutTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Koin is global: stopping the context started during the test lets the next test's
        // application start it again, since startKoin fails while one is running.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theNewPostShortcutOpensThePublishScreenAndAPinnedCrossPostShortcutTheCrossPostScreen() {
        storeAMastodonAccount(server)
        val app = RuntimeEnvironment.getApplication()

        val toot = Intent(Intent.ACTION_VIEW, Uri.parse("fennoria://toot")).setClass(app, IntentAcceptorForAppShortcuts::class.java)
        val acceptor = Robolectric.buildActivity(IntentAcceptorForAppShortcuts::class.java, toot).setup().get()
        // The acceptor only forwards: it finishes during setup and leaves the intent it started on
        // its shadow.
        assertTrue(acceptor.isFinishing)
        val publish = shadowOf(acceptor).nextStartedActivity
        assertEquals(MastodonPublishActivity::class.java.name, publish.component!!.className)
        assertFalse(Robolectric.buildActivity(MastodonPublishActivity::class.java, publish).setup().get().isFinishing)

        val create = Robolectric.buildActivity(CreateShortcutForCrossPostActivity::class.java).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // single() fails unless exactly one shortcut was pinned.
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals(CrossPostActivity::class.java.name, pinned.intent!!.component!!.className)
        assertFalse(Robolectric.buildActivity(CrossPostActivity::class.java, pinned.intent).setup().get().isFinishing)
    }
}
