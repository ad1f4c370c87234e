package com.tortafen

import android.os.Looper
import androidx.fragment.app.Fragment
import com.fennoria.FennoRia
import com.fennoria.domain.PaneType
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Chooses the deck's tab of [type], as a tap on its tab does, and lets the program run until [shown] finds what the tab's pane shows. */
internal fun <T : Any> FennoRia.showTab(type: PaneType, shown: (List<Fragment>) -> T?): T {
    viewModel.setCurrentTab(viewModel.deckValue.indexOfFirst { it.type == type })
    val deadline = System.currentTimeMillis() + 90_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shown(allFragments())?.let { return it }
        check(System.currentTimeMillis() < deadline) { "the $type tab showed nothing: ${allFragments().map { it.javaClass.simpleName }}" }
    }
}
