package com.fennoria.config_impl.ui

import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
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

    @Test
    fun thePurchaseScreenOffersTheSubscriptionAndReportsThatNoPurchaseIsMade() {
        val app = RuntimeEnvironment.getApplication()
        val intent = GlobalContext.get().get<ActivityProvider>().createConfigActivityIntent(app)
        val activity = Robolectric.buildActivity(ConfigActivity::class.java, intent).setup().get()
        tapOnScreen("Subscription settings")
        assertFalse(activity.billingDelegate.subscribedMonthlyPack)

        // The subscribe card, shown to a user who has not paid.
        tapOnScreen("Presenter setting")
        assertEquals("Subscriptions not supported on your device yet. Sorry!", waitOnMainFor("the toast") { ShadowToast.getTextOfLatestToast() })
        assertTrue(activity.supportFragmentManager.fragments.none { it is SubscriptionGuideBottomSheetDialogFragment })
        assertFalse(activity.billingDelegate.subscribedMonthlyPack)
    }
}
