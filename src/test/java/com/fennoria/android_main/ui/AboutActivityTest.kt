package com.fennoria.android_main.ui

import android.app.Application
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.config.FlavorConstantsImpl
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.EditionDetector
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The about screen, opened as the other-menu opens it (an Intent to AboutActivity from the app), shows the
 * app's name and version from its string resource and the app icon's art.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsItsTextAndArt() {
        val app = RuntimeEnvironment.getApplication()
        // What AppBase.onCreate sets up before any screen opens (com.tortafen.App is still out of the build).
        MyContext.setContext(app)
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
            })
        }
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java))
            .setup().get()

        val name = activity.findViewById<TextView>(com.fennoria.android_main.R.id.app_name_text)!!.text.toString()
        assertTrue(name, name.startsWith(app.getString(com.fennoria.core.R.string.main_message) + " v"))
        val icon = activity.findViewById<ImageView>(com.fennoria.android_main.R.id.ImageView01)!!.drawable
        assertEquals(com.fennoria.android_core.R.drawable.ic_app_icon, shadowOf(icon).createdFromResId)
    }
}
