/*
 * After an image load finishes, logs whether a bitmap arrived and fires doRenderEvent on the
 * shared view model whether or not the bitmap is null.
 */
package com.fennoria.pf_mst_profile_fragment_impl

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import com.fennoria.core.ui.MyImageGetterBase
import jp.quasatro.util.MyLog

class MyImageGetterForMstProfileFragment(
    activity: ComponentActivity,
    private val viewModel: MstProfileFragmentViewModel,
) : MyImageGetterBase(activity, false) {
    override fun onAfterLoaded(bitmap: Bitmap?) {
        MyLog.dd("result:" + if (bitmap == null) "null" else "not null")
        viewModel.doRenderEvent.call()
    }
}
