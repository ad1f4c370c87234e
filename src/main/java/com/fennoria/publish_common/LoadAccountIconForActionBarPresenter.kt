/*
 * Loads the given account's icon on the IO dispatcher and then applies it to the activity. The
 * loader's drawable, or the default profile icon when it returns null, is rounded according to the
 * thumbnail setting, then set as the action bar icon and kept in the activity's current-icon
 * field.
 */
package com.fennoria.publish_common

import android.graphics.drawable.Drawable
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.icon_api.toDrawable
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAccountIconForActionBarPresenter(
    private val mActivity: PublishActivityBase
) {
    private val logger: MyLogger = mActivity.logger

    suspend fun loadAsync(
        screenNameWIN: ScreenNameWIN,
        myAccountIdWIN: AccountIdWIN,
        serviceType: ServiceType
    ) {
        val accountIconDrawable: Drawable = withContext(Dispatchers.IO) {
            (AccountIconLoader(mActivity, logger).loadAccountIconDrawableAsync(myAccountIdWIN, screenNameWIN, serviceType)
                ?: TPIcons.profile.defaultColor().toDrawable(mActivity))
                .let {
                    TPImageUtil.getRoundedDrawable(
                        mActivity,
                        it,
                        TPConfig2.useRoundedThumbnail.value
                    )
                }
        }

        // This resumes on the caller's dispatcher, so call loadAsync from the main thread; with no
        // action bar only the field is updated.
        val actionBar = mActivity.supportActionBar
        actionBar?.setIcon(accountIconDrawable)
        mActivity.mCurrentAccountIconDrawable = accountIconDrawable
    }
}
