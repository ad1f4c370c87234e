/*
 * Shows a guide overlay on the tab edit screen that points at the drag handle of one list row, in
 * portrait only. show() checks the orientation and sets the activity's mEnableShowcaseView flag to
 * true. It then calls guideVerticalSwipe, which finds the target view. If that view cannot be
 * found, guideVerticalSwipe clears the flag again, and it also clears the flag when the user
 * dismisses the overlay.
 */
package com.fennoria.tab_edit.presenter

import android.content.res.Configuration
import android.view.View

import com.espian.showcaseview.ShowcaseView
import com.espian.showcaseview.targets.ViewTarget
import com.fennoria.common.R
import com.fennoria.core.presenter.ShowcaseViewUtil
import com.fennoria.tab_edit.TabEditActivity

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog

class TabEditShowcaseViewPresenter(private val mActivity: TabEditActivity) {

    /**
     * Each early return clears mEnableShowcaseView, so the activity does not stay in showcase mode
     * when there is nothing to point at.
     */
    private fun guideVerticalSwipe(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        val deck = mActivity.mDeck.value
                ?: run {
                    mActivity.mEnableShowcaseView = false
                    return
                }
        if (deck.size <= 0) {
            MyLog.ee("アイテムなし")
            mActivity.mEnableShowcaseView = false
            return
        }
        // Picks the third row, or the last one on a short deck: size 1 gives row 0, size 2 gives
        // row 1, and size 5 gives row 2.
        val listRowForCenter = if (deck.size <= 2) deck.size - 1 else 2
        val binding = mActivity.binding
        val listView = binding.list
        // getChildAt counts the children that are currently laid out, so the row can still be null
        // if the list has not drawn it yet.
        val centerView = listView.getChildAt(listRowForCenter)
        if (centerView == null) {
            MyLog.ee("listRow is null")
            mActivity.mEnableShowcaseView = false
            return
        }
        val targetView = centerView.findViewById<View?>(R.id.drag_handle)
        if (targetView == null) {
            MyLog.ee("targetView is null")
            mActivity.mEnableShowcaseView = false
            return
        }
        val showcaseView = ShowcaseView.insertShowcaseView(ViewTarget(targetView), mActivity,
                com.fennoria.public_resource.R.string.page_config_showcase_swipe_title,
                com.fennoria.public_resource.R.string.page_config_showcase_swipe_summary, options)
        showcaseView.setScaleMultiplier(0.3f)
        // Hiding the overlay and clearing the flag happen together, so the flag stays true exactly
        // while the guide is on screen.
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()
                mActivity.mEnableShowcaseView = false
            }
        })
    }

    fun show() {

        val configuration = mActivity.resources.configuration

        // 縦画面のみでガイド表示
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MyLog.ee("Landscapeなのでガイド表示しない")
            return
        }

        // The flag is set before the target lookup; guideVerticalSwipe resets it if the guide
        // cannot be placed.
        mActivity.mEnableShowcaseView = true

        // 画面サイズ取得
        val screenSize = DisplayUtil.getApplicationAreaSize(mActivity)
        val screenWidth = screenSize.x
        val screenHeight = screenSize.y

        val options = ShowcaseViewUtil.createConfigOptions()

        guideVerticalSwipe(screenWidth, screenHeight, options)
    }
}
