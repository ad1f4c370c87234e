/*
 * Checks BillingRepositoryImpl's ad switch against preferences that the test writes directly. Each
 * window is probed one hour inside and one hour outside its length.
 */
package com.fennoria.billing_repository_impl

import android.app.Application
import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Ads show and the paid edition stays locked until a purchase or an ad-free window says otherwise: 165 hours after
 * a post, 69 hours after a video reward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryImplTest {
    private val logger = MyLogger("test")
    /**
     * One hour in milliseconds, matching the epoch-millisecond start dates built from
     * System.currentTimeMillis.
     */
    private val hour = 60 * 60 * 1000L

    @Before
    fun setUp() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun adsShowUnlessPaidOrInAnAdFreeWindow() {
        val repository = BillingRepositoryImpl()
        assertEquals(false, repository.isSubscribed())
        assertEquals(true, repository.isEnableAd(logger))

        val now = System.currentTimeMillis()
        for ((key, window) in listOf("AdHideStartDate" to 165, "AdHideByVideoStartDate" to 69)) {
            // For the first key this puts the start 164 hours ago, inside its window; commit =
            // true writes at once, so the next read sees it.
            PrefUtil2.current.edit(commit = true) { putLong(key, now - (window - 1) * hour) }
            assertEquals(key, false, repository.isEnableAd(logger))
            // Ending each pass outside its window lets the next key be tested alone, with the
            // earlier start date already expired.
            PrefUtil2.current.edit(commit = true) { putLong(key, now - (window + 1) * hour) }
            assertEquals(key, true, repository.isEnableAd(logger))
        }

        // Both start dates are now outside their windows, so only the saved subscribed flag can
        // turn ads off here.
        repository.saveSubscribedFlagToPreferences(true)
        assertEquals(true, repository.isSubscribed())
        assertEquals(false, repository.isEnableAd(logger))
    }
}
