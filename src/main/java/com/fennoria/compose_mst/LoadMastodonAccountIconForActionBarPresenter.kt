/*
 * Loads the current Mastodon account's icon on the IO dispatcher, falling back to the default
 * profile icon when the loader yields null, and rounds it according to the rounded-thumbnail
 * setting. Back on the caller's context it sets the result as the action bar icon and stores it on
 * the activity.
 */
package com.fennoria.compose_mst

import android.graphics.drawable.Drawable
import com.fennoria.compose.ComposeActivityBase
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.TPImageUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * アカウントアイコンを取得して ActionBar に表示する
 */
class LoadMastodonAccountIconForActionBarPresenter(private val mActivity: ComposeActivityBase) {
    private val logger: MyLogger = mActivity.logger

    /**
     * The action bar update runs after withContext returns to the caller's dispatcher, so callers
     * should launch this from a context that may touch views.
     */
    suspend fun loadAsync(win: ScreenNameWIN) {
        //
        // アカウントアイコン処理
        //
        val iconDrawable: Drawable = withContext(Dispatchers.IO) {
            val loader = AccountIconLoader(mActivity, logger)
            val iconDrawable =
                loader.loadMastodonAccountIconDrawableAsync(win) ?: TPIcons.profile.defaultColor().toDrawable(mActivity)

            // 角丸化
            TPImageUtil.getRoundedDrawable(mActivity, iconDrawable, TPConfig.useRoundedThumbnail.value)
        }

        //
        // ActionBar にアイコン表示
        //
        mActivity.supportActionBar?.setIcon(iconDrawable)
        mActivity.mCurrentAccountIconDrawable = iconDrawable
    }
}
