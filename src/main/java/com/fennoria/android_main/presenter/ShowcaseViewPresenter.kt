/*
 * Runs a five-step portrait tutorial that places a ShowcaseView over each part of the main screen
 * in turn. show() measures the app area, marks the tutorial active in the view model and starts
 * the chain. Each step's Next handler hides its own overlay and calls the next step with the same
 * width, height and options: start, swipe, tweet, menu, sidebar. The swipe and sidebar steps also
 * launch coroutines on the activity's lifecycle scope that change tabs or the side menu while
 * their overlay is shown. The last step clears the active flag and logs completion.
 */
package com.fennoria.android_main.presenter

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.espian.showcaseview.ShowcaseView
import com.espian.showcaseview.targets.ViewTarget
import com.fennoria.FennoRia
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.public_resource.R
import com.fennoria.ui_core.presenter.ShowcaseViewUtil
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the host activity, whose view model and lifecycle scope the steps change, and the
 * analytics wrapper that records the tutorial's start and end.
 */
class ShowcaseViewPresenter(
    val mFennoRia: FennoRia,
    val firebaseAnalytics: FirebaseAnalyticsCompat
) {

    // [Menu] メニューボタン
    private fun guideMenu(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        val showcaseView = ShowcaseView.insertShowcaseView(
            ViewTarget(com.fennoria.config_api.R.id.menu_button, mFennoRia),
            mFennoRia,
            R.string.showcase_menu_title,
            R.string.showcase_menu_summary,
            options
        )
        // 0.3 gives a smaller spotlight for single buttons than the 0.5 used for the screen-area
        // steps.
        showcaseView.setScaleMultiplier(0.3f)
        showcaseView.setButtonText("Next (4/5)")
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()

                // Passes width, height and options on unchanged, though this step and the next do
                // not use width.
                guideSidebar(width, height, options)
            }
        })
    }

    // [Sidebar] サイドバー
    private fun guideSidebar(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        // Sets the spot on the left edge at mid height, e.g. a height of 1800 gives (0, 900).
        val showcaseView = ShowcaseView.insertShowcaseView(
            0, height / 2,
            mFennoRia,
            R.string.showcase_sidebar_title,
            R.string.showcase_sidebar_summary,
            options
        )
        showcaseView.setScaleMultiplier(0.3f)

        // サイドメニュー枠を開くジェスチャを表示
        val x = -50
        // Both y values are 0, so the gesture stays horizontal and runs from -50 to 500 along x.
        showcaseView.animateGesture(x.toFloat(), 0f, 500f, 0f)

        // Next を押したらサイドメニュー枠を閉じてチュートリアル終了
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()
                mFennoRia.viewModel.closeSideMenu()
                // Clears the flag that show() set, and only on this final Next.
                mFennoRia.viewModel.enableShowcaseView = false
                firebaseAnalytics.tutorialComplete()
            }
        })

        // 2秒後にサイドバーを開いて、それから5秒後に閉じる
        mFennoRia.lifecycleScope.launch {
            delay(2000)
            // Skips opening the menu if Next already hid this overlay within the first two
            // seconds.
            if (showcaseView.visibility != View.VISIBLE) return@launch

            // サイドバーを開く
            mFennoRia.viewModel.showSideMenu()

            delay(5000)

            // サイドバーを閉じる
            mFennoRia.viewModel.closeSideMenu()
        }
    }

    // [Start] 開始ガイド
    private fun guideStart(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        // Sets the spot at half the width and three fifths of the height, e.g. 1080x1800 gives
        // (540, 1080).
        val showcaseView = ShowcaseView.insertShowcaseView(
            width / 2,
            height * 3 / 5,
            mFennoRia,
            R.string.showcase_start_title,
            R.string.showcase_start_summary,
            options
        )
        showcaseView.setScaleMultiplier(0.5f)
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()

                guideSwipe(width, height, options)
            }
        })
        showcaseView.setButtonText("Next (1/5)")
    }

    // [Swipe] タブのスワイプ切り替え
    private fun guideSwipe(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        val showcaseView = ShowcaseView.insertShowcaseView(
            width / 2,
            height * 3 / 5,
            mFennoRia,
            R.string.showcase_center1_title,
            R.string.showcase_center1_summary,
            options
        )
        showcaseView.setScaleMultiplier(0.5f)

        // 左側に移動するジェスチャを表示
        val x = -50
        showcaseView.animateGesture(x.toFloat(), 0f, 500f, 0f)

        // Next でタブを戻して次へ
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()

                // Adds back the tab that the coroutine below removed after two seconds, so the
                // tutorial leaves the tab index where it started.
                mFennoRia.viewModel.currentTabIndex = mFennoRia.viewModel.currentTabIndex + 1

                guideTweet(width, height, options)
            }
        })
        showcaseView.setButtonText("Next (2/5)")

        // 2秒後に1つ前のタブへ移動する
        mFennoRia.lifecycleScope.launch {
            delay(2000)

            // Steps back one tab so the user sees the swipe effect that the gesture shows.
            mFennoRia.viewModel.currentTabIndex = mFennoRia.viewModel.currentTabIndex - 1
        }

    }

    // [Tweet] ツイートボタン
    private fun guideTweet(width: Int, height: Int, options: ShowcaseView.ConfigOptions) {
        // Targets a view by ID rather than by coordinates, so the spotlight follows wherever that
        // button is laid out.
        val showcaseView = ShowcaseView.insertShowcaseView(
            ViewTarget(com.fennoria.ui_core.R.id.button1, mFennoRia),
            mFennoRia,
            R.string.showcase_tweet_title,
            R.string.showcase_tweet_summary,
            options
        )
        showcaseView.setScaleMultiplier(0.3f)
        showcaseView.setButtonText("Next (3/5)")
        showcaseView.overrideButtonClick(object : ShowcaseViewUtil.IgnoringChatteringOnClickListener() {
            override fun onNonRepeatedClick(v: View) {
                showcaseView.hide()

                guideMenu(width, height, options)
            }
        })
    }

    fun show() {
        // Returns before setting the active flag or logging the start, so in landscape no tutorial
        // state changes.
        if (mFennoRia.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MyLog.ee("Landscapeなのでガイド表示しない")
            return
        }

        mFennoRia.viewModel.enableShowcaseView = true

        firebaseAnalytics.tutorialBegin() // チュートリアル開始を記録

        // Measures the app area once, and every coordinate-based step works from these dimensions.
        val size = DisplayUtil.getApplicationAreaSize(mFennoRia)
        val width = size.x
        val height = size.y

        // Creates one options object that all five steps share.
        val options = ShowcaseViewUtil.createConfigOptions()
        guideStart(width, height, options)
    }
}
