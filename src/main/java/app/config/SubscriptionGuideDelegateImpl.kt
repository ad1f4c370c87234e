/*
 * Answers the shared SubscriptionGuideDelegate. It shows the general subscription bottom sheet and
 * declines the cloud-translation guide.
 */
package app.config

import androidx.fragment.app.FragmentActivity
import com.fennoria.android_main.ui.SubscriptionGuideBottomSheetProvider
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.SubscriptionGuideDelegate
import jp.quasatro.util.MyLogger

class SubscriptionGuideDelegateImpl : SubscriptionGuideDelegate {

    override val canUseSubscriptionGuide: Boolean
        get() = true

    override fun showSubscriptionGuide(
        activity: FragmentActivity,
        billingDelegate: BillingDelegate,
        logger: MyLogger,
        callback: (() -> Unit)?
    ): Boolean {
        val bottomSheetProvider = SubscriptionGuideBottomSheetProvider(activity, logger)
        // A null callback becomes a no-op, and the sheet's Boolean result is passed straight back
        // to the caller.
        return bottomSheetProvider.showGeneralBottomSheet(
            billingDelegate, "/subs_z2", callback ?: {}
        )
    }

    override fun showSubscriptionGuideForCloudTranslation(
        activity: FragmentActivity,
        billingDelegate: BillingDelegate,
        logger: MyLogger,
        callback: (() -> Unit)?
    ): Boolean {
        // Nothing is shown, and false tells the caller that no guide appeared.
        return false
    }
}
