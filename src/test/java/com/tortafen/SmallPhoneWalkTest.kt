package com.tortafen

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennoria.config_impl.ui.ConfigActivity
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.getButtonId
import com.fennoria.login_fediverse.LoginToFediverseActivity
import com.fennoria.login_ob_tortafen.TortaFenOnboardingActivity
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.shared_core.BottomToolbarConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer

/**
 * On a phone of 360 x 740 dp, the way in by touch from the start: the sign-in, then the main screen's tabs, its menu
 * and settings, and its post screen. Each control with an id (what the code looks up) that a screen shows has a size,
 * lies on the screen and is what a finger on its middle reaches (in a JVM of its own: Compose keeps the first Koin).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class SmallPhoneWalkTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun eachScreenOnTheWayInShowsItsControlsWhereATouchReachesThem() {
        // No account: the main screen starts the onboarding, whose Mastodon button opens the login.
        val start = launchTheProgram()
        assertUsable(start.window.decorView, "main screen")
        val onboarding = Robolectric.buildActivity(TortaFenOnboardingActivity::class.java,
            idleUntil("onboarding") { shadowOf(start).nextStartedActivity }).setup().get()
        touch(onboarding.window.decorView, "Skip")
        touch(onboarding.window.decorView, "Login to Mastodon")
        val login = shadowOf(onboarding).nextStartedActivity
        assertEquals(LoginToFediverseActivity::class.java.name, login.component!!.className)
        assertUsable(Robolectric.buildActivity(LoginToFediverseActivity::class.java, login).setup().get().window.decorView, "login")

        // With an account: its tabs, the bottom toolbar, the menu's dialog and the settings, the post screen.
        storeAMastodonAccount(server)
        val main = startTheProgram()
        val root = main.window.decorView
        assertUsable(root, "main screen with an account")
        val toolbar = main.binding.drawerLayoutArea.bottomToolbarLayout
        tap(toolbar.menuButton)
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        assertUsable(menu, "menu")
        tap(shown(menu).filterIsInstance<TextView>().first { it.text.toString() == "Settings" })
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(ConfigActivity::class.java.name, settings.component!!.className)
        assertUsable(Robolectric.buildActivity(ConfigActivity::class.java, settings).setup().get().window.decorView, "settings")
        tap(main.findViewById(BottomToolbarConfig.buttons.first { it.function == BottomToolbarFunction.NEW_POST }.getButtonId()))
        val post = idleUntil("post screen") { shadowOf(main).nextStartedActivity }
        assertEquals(MastodonPublishActivity::class.java.name, post.component!!.className)
        assertUsable(Robolectric.buildActivity(MastodonPublishActivity::class.java, post).setup().get().window.decorView, "post screen")
    }

    /** Each control with an id that [root] shows: not 0 px, on the screen (unless scrolled out of view), reached by a touch. */
    private fun assertUsable(root: View, screen: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val window = Rect(0, 0, root.width, root.height)
        for (v in shown(root).filter { it.id != View.NO_ID && (it.hasOnClickListeners() || it is TextView && it.text.isNotBlank()) }) {
            val name = "$screen: ${v.resources.getResourceEntryName(v.id)}"
            assertTrue("$name is 0 px", v.width > 0 && v.height > 0)
            val box = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            if (generateSequence(v.parent) { it.parent }.any { it is ScrollView || it is NestedScrollView || it is RecyclerView || it is AbsListView }) continue
            assertTrue("$name $box lies off the screen $window", window.contains(box))
            if (!v.hasOnClickListeners()) continue
            assertTrue("$name shows no word and no image", v is TextView && v.text.isNotBlank() || v.background != null || (v as? ImageView)?.drawable != null)
            assertTrue("$name $box is not reached by a touch on its middle", reached(root, v, box))
        }
    }

    /** The views [root] shows: visible, and of a pager only its current page. */
    private fun shown(root: View): List<View> = listOf(root) + when {
        root !is ViewGroup -> emptyList()
        else -> (0 until root.childCount).map { root.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && (root !is ViewPager || it.left == root.scrollX || it.layoutParams.let { p -> p is ViewPager.LayoutParams && p.isDecor }) }
            .flatMap { shown(it) }
    }

    /** Whether a finger put on the middle of [box] reaches [view]: its touch listener, swapped in for the touch, hears it. */
    private fun reached(root: View, view: View, box: Rect): Boolean {
        val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(view)
        val field = info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }
        val own = field.get(info)
        var heard = false
        view.setOnTouchListener { _, _ -> heard = true; true }
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, box.exactCenterX(), box.exactCenterY(), 0))
        field.set(info, own)
        return heard
    }

    /** Puts a finger on the middle of [view] and lifts it, through its window as a tap goes. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
