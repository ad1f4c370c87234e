package com.fennoria.core.theme

import android.app.Application
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeColorKey
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A custom design is saved as its design URL and comes back, with its colours, when a theme of that name is loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemePreferenceRepositoryTest {
    @Test
    fun customThemeIsSavedAndLoadedBack() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val repository = ThemePreferenceRepository(MyLogger("theme"))
        val theme = Theme()
        theme.setBaseThemeAndThemeName(BaseTheme.Dark, ThemeName("mine"))
        theme.loadDefault()
        theme.setColor(ThemeColorKey.TITLE, TPColor(0xFF123456.toInt()))
        repository.save(theme)

        val loaded = Theme()
        loaded.setBaseThemeAndThemeName(BaseTheme.Dark, ThemeName("mine"))
        repository.load(loaded)
        assertEquals(TPColor(0xFF123456.toInt()), loaded.getColor(ThemeColorKey.TITLE))
        assertEquals(BaseTheme.Dark, loaded.baseTheme)
    }
}
