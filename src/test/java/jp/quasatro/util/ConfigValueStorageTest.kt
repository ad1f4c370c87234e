package jp.quasatro.util

import android.app.Application
import com.fennoria.common.config.PrefUtil2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigValueStorageTest {
    @Test
    fun settingsAreSavedAndSurviveARestart() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val fontSize = ConfigValue(100, "FontSize")
        val lineSpacing = ConfigValue(1.0f, "LineSpacing")
        TkConfig.debugMode = true
        fontSize.value = 130
        lineSpacing.value = 1.5f
        PrefUtil2.current.edit(commit = true) {
            TkConfig.debugModeValue.saveBooleanValue(this)
            fontSize.saveIntValue(this)
            lineSpacing.saveFloatValueAsString(this)
        }

        // a restart: the values start from their defaults and are loaded from what was stored
        TkConfig.debugMode = false
        val fontSizeAfterRestart = ConfigValue(100, "FontSize")
        val lineSpacingAfterRestart = ConfigValue(1.0f, "LineSpacing")
        val pref = PrefUtil2.current
        TkConfig.debugModeValue.loadBooleanValue(pref)
        fontSizeAfterRestart.loadIntValue(pref)
        lineSpacingAfterRestart.loadFloatValueFromStringField(pref)

        assertEquals(true, TkConfig.debugMode)
        assertEquals(130, fontSizeAfterRestart.value)
        assertEquals(1.5f, lineSpacingAfterRestart.value)
    }
}
