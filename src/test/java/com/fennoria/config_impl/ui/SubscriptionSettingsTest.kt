package com.fennoria.config_impl.ui

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.tortafen.composeRoots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The purchase screen as the program opens it (the settings' "Subscription settings" page): with no store on the
 * machine the user has not paid, so the page offers the subscription, and asking for it reports that no
 * purchase can be made here.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSettingsTest {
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

    private fun tap(root: View, text: String) {
        val node = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePurchaseScreenOffersTheSubscriptionAndReportsThatNoPurchaseIsMade() {
        val app = RuntimeEnvironment.getApplication()
        val intent = GlobalContext.get().get<ActivityProvider>().createConfigActivityIntent(app)
        val activity = Robolectric.buildActivity(ConfigActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.window.decorView, "Subscription settings")
        assertFalse(activity.billingDelegate.subscribedMonthlyPack)

        // The subscribe card, shown to a user who has not paid.
        tap(activity.window.decorView, "Presenter setting")
        assertEquals("Subscriptions not supported on your device yet. Sorry!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.none { it is SubscriptionGuideBottomSheetDialogFragment })
        assertFalse(activity.billingDelegate.subscribedMonthlyPack)
    }
}
