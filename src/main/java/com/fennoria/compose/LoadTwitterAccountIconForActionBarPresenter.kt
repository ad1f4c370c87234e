/*
 * Loads an account icon on the IO dispatcher, falling back to the default profile icon when none
 * loads, and rounds it according to the config flag. It then sets the icon on the action bar and
 * keeps it on the activity.
 */
package com.fennoria.compose

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.TPImageUtil

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTwitterAccountIconForActionBarPresenter(
    private val mActivity: ComposeActivityBase,
) {
    private val logger: MyLogger = mActivity.logger

    /**
     * This is a suspend call, so it must run in a coroutine. The withContext block returns the
     * finished drawable, and the action bar update then runs back on the caller's dispatcher.
     */
    suspend fun loadAsync(screenName: ScreenName?) {
        val icon = withContext(Dispatchers.IO) {
            // 表示するアカウントアイコンドローアブルがある場合ロード
            (AccountIconLoader(mActivity, logger).loadAccountIconDrawableAsync(
                AccountIdWIN.DEFAULT, screenName?.withTwitterInstance, ServiceType.Twitter
            )
                ?: TPIcons.profile.defaultColor().toDrawable(mActivity)).let { drawable ->
                TPImageUtil.getRoundedDrawable(
                    mActivity,
                    drawable,
                    TPConfig.useRoundedThumbnail.value
                )
            }
        }
        mActivity.supportActionBar?.setIcon(icon)
        // The drawable is stored even when there is no action bar, since the safe call only skips
        // setIcon.
        mActivity.mCurrentAccountIconDrawable = icon
    }
}
