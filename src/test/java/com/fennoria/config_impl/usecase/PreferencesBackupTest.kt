package com.fennoria.config_impl.usecase

import android.app.Application
import android.content.Context
import app.config.FlavorConstantsImpl
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The backup settings: the preferences are written out through the document picker and read back in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesBackupTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aBackupIsWrittenAndReadBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        MyContext.setContext(app)
        startKoin {
            modules(module {
                single<Context> { app }
                single<FlavorConstants> { FlavorConstantsImpl() }
            })
        }
        PrefUtil2.current.edit().putString("BackupTestValue", "saved").putInt("BackupTestCount", 3).commit()
        val useCase = PreferencesBackupUseCase()
        val bridge = useCase.documentPickerBridge

        // the picker side (BackupSettingsFragment) writes the offered bytes to the chosen file
        val export = async { useCase.exportSettings() }
        bridge.exportRequest.first { it != null }
        val written = bridge.pendingExportContent!!
        bridge.completeExport(true)
        assertTrue(export.await())

        PrefUtil2.current.edit().putString("BackupTestValue", "changed").remove("BackupTestCount").commit()

        // and hands the chosen file's bytes back on import
        val import = async { useCase.importSettings() }
        bridge.importRequest.first { it != null }
        bridge.completeImport(written)
        assertTrue(import.await())
        assertEquals("saved", PrefUtil2.current.getString("BackupTestValue", null))
        assertEquals(3, PrefUtil2.current.getInt("BackupTestCount", 0))
    }
}
