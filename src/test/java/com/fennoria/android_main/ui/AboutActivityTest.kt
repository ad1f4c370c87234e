package com.fennoria.android_main.ui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The about screen, opened as the other-menu opens it (an Intent to AboutActivity from the app), shows the
 * app's name and version from its string resource and the app icon's art.
 */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsItsTextAndArt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java))
            .setup().get()

        val name = activity.findViewById<TextView>(com.fennoria.android_main.R.id.app_name_text)!!.text.toString()
        assertTrue(name, name.startsWith(app.getString(com.fennoria.core.R.string.main_message) + " v"))
        val icon = activity.findViewById<ImageView>(com.fennoria.android_main.R.id.ImageView01)!!.drawable
        assertEquals(com.fennoria.android_core.R.drawable.ic_app_icon, shadowOf(icon).createdFromResId)
    }
}
