package com.fennoria.domain

import android.app.Application
import com.fennoria.core.repository.ColorLabelRepository
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A user's colour label is saved and read back after the labels in memory are gone (as after a restart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorLabelTest {
    @Test
    fun savedLabelSurvivesReload() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val instance = InstanceName("mastodon.example")
        val repository = ColorLabelRepository(MyLogger("test"))
        ColorLabel.setUserColor(instance, "109", ColorBox.BLUE.colorBoxId)
        // one label per user: a new box replaces the old one
        ColorLabel.setUserColor(instance, "109", ColorBox.GREEN.colorBoxId)
        repository.saveUsers()

        ColorLabel.removeUserColor(instance, "109")
        assertEquals(ColorLabel.LABEL_COLOR_NONE, ColorLabel.getUserColor(instance, "109"))
        repository.load(true)
        assertEquals(ColorBox.GREEN.color, ColorLabel.getUserColor(instance, "109"))
        assertEquals(ColorLabel.LABEL_COLOR_NONE, ColorLabel.getUserColor(instance, "110"))
    }
}
