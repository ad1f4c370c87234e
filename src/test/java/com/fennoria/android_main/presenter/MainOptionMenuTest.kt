package com.fennoria.android_main.presenter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennoria.public_resource.R
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer

/** The main screen's menu button (bottom toolbar) opens the option menu, which this edition shows without X's entries. */
@RunWith(RobolectricTestRunner::class)
class MainOptionMenuTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theMenuButtonOpensTheOptionMenu() {
        val activity = startWithAStoredMastodonAccount(server)

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = ShadowDialog.getLatestDialog()
        assertTrue(menu.isShowing)
        assertTrue(texts(menu.window!!.decorView).contains(activity.getString(R.string.menu_config)))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
