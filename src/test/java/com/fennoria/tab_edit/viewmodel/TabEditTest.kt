package com.fennoria.tab_edit.viewmodel

import android.app.Application
import android.os.Looper
import app.config.FlavorConstantsImpl
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tab editor adds a tab, moves it to the top and removes another; the saved deck comes back so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabEditTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun tabsAreAddedMovedRemovedAndSaved() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single<AccountProvider> { AccountProviderImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
                single { FirebaseAnalyticsCompat() }
            })
        }
        val model = TabEditViewModel()
        waitUntil { model.deck.value != null }
        val defaults = model.deck.value!!.value.map { it.type }

        model.addTab(PaneInfoImpl(PaneType.MKY_GLOBAL_TIMELINE))
        model.moveItem(defaults.size, 0)
        model.deleteItem(1)
        model.saveDeck()

        val expected = listOf(PaneType.MKY_GLOBAL_TIMELINE) + defaults.drop(1)
        assertEquals(expected, model.deck.value!!.value.map { it.type })
        val factory = DeckFactory(MyLogger("TabEditTest"))
        waitUntil {
            factory.loadOrDefaultDeck(AccountIdWIN.DEFAULT, model.mainAccountServiceType).value.map { it.type } == expected
        }
    }
}
