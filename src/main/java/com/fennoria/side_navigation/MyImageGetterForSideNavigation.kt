/*
 * Image getter for the side navigation. Once any load finishes, even with a null bitmap, it
 * re-sets the view model's user so the drawer redraws.
 */
package com.fennoria.side_navigation

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import com.fennoria.core.ui.MyImageGetterBase
import jp.quasatro.util.MyLog

class MyImageGetterForSideNavigation(
    activity: ComponentActivity,
    private val viewModel: NavigationDrawerViewModel,
) : MyImageGetterBase(activity, false) {

    override fun onAfterLoaded(bitmap: Bitmap?) {
        // 同じ値を再設定して表示を更新させる
        MyLog.dd("result:" + if (bitmap == null) "null" else "not null")
        viewModel.user.value = viewModel.user.value
    }
}
