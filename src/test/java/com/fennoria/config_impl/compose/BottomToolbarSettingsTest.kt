package com.fennoria.config_impl.compose

import android.app.Application
import com.fennoria.common.config.PrefUtil2
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.domain.Edition
import jp.quasatro.util.MyContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bottom toolbar settings screen's model: a changed height and transparency are saved and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomToolbarSettingsTest {
    @Test
    fun aChangedSettingIsSavedAndReadBack() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val viewModel = BottomToolbarSettingsViewModel()
        viewModel.onHeightChanged(52)
        viewModel.onTransparentChanged(true)
        assertEquals(52, viewModel.uiState.value.height)

        BottomToolbarConfig.height = 0
        BottomToolbarConfig.transparent = false
        BottomToolbarConfig.load(PrefUtil2.current, Edition.FullFree)
        assertEquals(52, BottomToolbarConfig.height)
        assertEquals(true, BottomToolbarConfig.transparent)
    }
}
