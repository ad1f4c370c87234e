package com.fennoria.config_impl.ui

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.load
import com.tortafen.composeRoots
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings screen as the program opens it (ConfigActivity from the activity provider, its main page's
 * "Display settings" entry): a switch tapped there is saved, and shows its new state after the screen restarts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class DisplaySettingsTest {
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    private fun nodes(root: View): List<SemanticsNode> = composeRoots(root).flatMap { owner ->
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        walk(owner.semanticsOwner.rootSemanticsNode)
        all
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun switchAfter(root: View, title: String): SemanticsNode {
        val all = nodes(root)
        val row = all.indexOfFirst { title in texts(it) }
        return all.drop(row).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    @Test
    fun aSwitchTappedOnTheDisplaySettingsIsSavedAndShownAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        val intent = GlobalContext.get().get<ActivityProvider>().createConfigActivityIntent(app)
        val controller = Robolectric.buildActivity(ConfigActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val main = nodes(controller.get().window.decorView).first { "Display settings" in texts(it) }
        main.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val title = "Settings show account icon on title"
        val before = switchAfter(controller.get().window.decorView, title)
        assertEquals(ToggleableState.On, before.config[SemanticsProperties.ToggleableState])
        before.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val after = switchAfter(controller.get().window.decorView, title)
        assertEquals(ToggleableState.Off, after.config[SemanticsProperties.ToggleableState])
        TPConfig2.showAccountIconOnTitle.value = true
        TPConfig2.load(MyLogger(""))
        assertFalse(TPConfig2.showAccountIconOnTitle.value)
    }
}
