package com.fennoria.ui_core

import android.app.Application
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A tab added to an account's deck is saved and comes back, after the default tabs, when the deck is loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckFactoryTest {
    @Test
    fun addedTabIsSavedAndLoadedBack() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val account = AccountIdWIN.of("123", "misskey.example")
        val factory = DeckFactory(MyLogger("deck"))
        val defaults = factory.getDefaultHome(ServiceType.Misskey).value.map { it.type }

        factory.modify(account, ServiceType.Misskey) { deck -> deck.add(PaneInfoImpl(PaneType.MKY_GLOBAL_TIMELINE)); true }

        val loaded = factory.loadOrDefaultDeck(account, ServiceType.Misskey).value.map { it.type }
        assertEquals(defaults + PaneType.MKY_GLOBAL_TIMELINE, loaded)
    }
}
