/*
 * Shows a guide bubble that points at the drag handle of one row in the tab edit list, in portrait
 * orientation only. show() first sets the activity's mEnableShowcaseView flag to true. It then
 * passes the window size and shared config options to guideVerticalSwipe. That method clears the
 * flag again on every early return, when no deck, row or handle can be found. Otherwise the flag
 * stays set until the guide's button is clicked.
 */
package com.fennoria.tab_edit

import android.content.res.Configuration
import android.graphics.Point
import android.view.View

import com.espian.showcaseview.ShowcaseView
import com.espian.showcaseview.targets.ViewTarget
import com.fennoria.core.presenter.ShowcaseViewUtil

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog

class TabEditShowcaseViewPresenter(val mActivity: TabEditActivity) {

    private fun guideVerticalSwipe(
        width: Int,
        height: Int,
        co: ShowcaseView.ConfigOptions?
    ) {
        // A null or empty deck turns mEnableShowcaseView off, since there is no row for the guide
        // to point at.
        val deck = mActivity.mDeck.value
        if (deck == null) {
            mActivity.mEnableShowcaseView = false
            return
        } else if (deck.size <= 0) {
            MyLog.ee("アイテムなし")
            mActivity.mEnableShowcaseView = false
            return
        }

        // handle -> show anchor
        // start from 3rd row
        val idx = if (deck.size <= 2) deck.size - 1 else 2
        val recyclerView = mActivity.getRecyclerView()
        // getChildAt indexes only the child views currently attached to the list, so a row that is
        // not laid out yet yields null and cancels the guide.
        val listRow = recyclerView.getChildAt(idx)
        if (listRow == null) {
            MyLog.ee("listRow is null")
            mActivity.mEnableShowcaseView = false
            return
        }
        val targetView = listRow
            .findViewById<View>(R.id.drag_handle)
        if (targetView == null) {
            MyLog.ee("targetView is null")
            mActivity.mEnableShowcaseView = false
            return
        }

        // show handle guide
        val sv = ShowcaseView.insertShowcaseView(
            ViewTarget(targetView),
            mActivity,
            R.string.page_config_showcase_swipe_title,
            R.string.page_config_showcase_swipe_summary,
            co
        )
        // Scales the highlight down by 0.3 so it sits around the small handle rather than the
        // whole row.
        sv.setScaleMultiplier(0.3f)
        // Only the click passed to onNonRepeatedClick closes the guide, and it lowers the flag
        // that show() raised.
        sv.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                sv.hide()
                mActivity.mEnableShowcaseView = false
            }
        })
    }

    fun show() {
        // Landscapeなら抜ける
        if (mActivity.resources.configuration.orientation
            == Configuration.ORIENTATION_LANDSCAPE
        ) {
            MyLog.ee("Landscapeなのでガイド表示しない")
            return
        }

        // ガイド表示
        mActivity.mEnableShowcaseView = true
        val windowSize: Point = DisplayUtil.getApplicationAreaSize(mActivity)
        val co = ShowcaseViewUtil.createConfigOptions()
        guideVerticalSwipe(windowSize.x, windowSize.y, co)
    }

}
