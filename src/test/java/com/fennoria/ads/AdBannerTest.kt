package com.fennoria.ads

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fennoria.core.api.AdBannerSize
import com.socdm.adgeneration.ADG
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen's ad banner shows its ad place once the ad view is on the window. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdBannerTest {
    @Test
    fun bannerShowsItsAdPlace() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var loaded = 0
        activity.setContent {
            AdFactoryAndroidAdGenerationDelegate().AdBanner("location", AdBannerSize.SMALL, { loaded++ }, null)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val adg = find(activity.window.decorView)
        assertEquals(View.VISIBLE, adg.visibility)
        assertEquals("Ad", (adg as TextView).text.toString())
        assertTrue(adg.height > 0)
        assertEquals(1, loaded)
    }

    private fun find(view: View): ADG = when (view) {
        is ADG -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { find(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }
}
