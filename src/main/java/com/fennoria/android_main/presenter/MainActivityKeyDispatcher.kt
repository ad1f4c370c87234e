/*
 * Handles the main activity's hardware keys: back, the volume keys and a few shortcuts. onKeyDown
 * starts tracking BACK so the framework can call onKeyLongPress. A long press opens the side menu
 * and clears mBackKeyDown, so the following onKeyUp does nothing more. A short press reaches
 * onKeyUp with the flag still set and runs treatBackKey. Volume keys are mapped through TPConfig2:
 * scrolling and tab switching act on key down, account switching on key up, and the opposite phase
 * only consumes the event. Before any of its own handling, onKeyUp lets the current PagerFragment
 * try the key.
 */
package com.fennoria.android_main.presenter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.fennoria.FennoRia
import com.fennoria.common.VolumeKeyFunction
import com.fennoria.config_api.R
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.pf_api.PagerFragment
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
class MainActivityKeyDispatcher(private val logger: MyLogger) {

    // for BACK key long press
    private var mBackKeyDown = false

    fun onKeyDown(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        logger.dd { "keyCode[$keyCode]" }

        when (keyCode) {
            KeyEvent.KEYCODE_BACK-> {
                // 前回のイベントが発生済みなら無視
                val repeatCount = event.repeatCount
                logger.d {"onKeyDown: BACK, BackKeyDown[" + mBackKeyDown + "], repeat[" + repeatCount + "]"}

                // Only the first down event (repeatCount 0) starts tracking and sets the flag.
                // startTracking is what lets the framework report a long press. Auto-repeat events
                // while BACK is held are consumed without effect.
                if (repeatCount == 0) {
                    event.startTracking() // これが必要
                    mBackKeyDown = true
                    return true
                }
                return true
            }

            else -> {}
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 音量キー
            val function = when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> TPConfig2.volumeKeyUpFunction
                else -> TPConfig2.volumeKeyDownFunction
            }
            // Volume and UserStream return false so the system still changes the volume; every
            // other mapping consumes the key.
            when (function) {
                VolumeKeyFunction.UserStream,
                VolumeKeyFunction.Volume -> {
                    // false: default behavior (to adjust volume)
                    return false
                }

                // Acting on key down means that holding the key scrolls or switches tabs again
                // with each auto-repeat event.
                VolumeKeyFunction.ScrollUp -> {
                    doScrollUp(tp)
                    return true
                }

                VolumeKeyFunction.ScrollDown -> {
                    doScrollDown(tp)
                    return true
                }

                VolumeKeyFunction.NextTab -> {
                    doNextTab(tp)
                    return true
                }

                VolumeKeyFunction.PrevTab -> {
                    doPrevTab(tp)
                    return true
                }

                // Consuming the down event stops the volume change. The account switch happens
                // once, on key up, so holding the key does not cycle through accounts.
                VolumeKeyFunction.AccountNext,
                VolumeKeyFunction.AccountPrevious -> {
                    // handled in onKeyUp
                    return true
                }
            }
        }

        return false
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // 戻るキー長押し。サイドメニューを開く
                logger.d { "onKeyLongPress: BACK, BackKeyDown[$mBackKeyDown]" }
                // Clearing the flag keeps the up event that follows a long press from also running
                // treatBackKey.
                tp.viewModel.showSideMenu()
                mBackKeyDown = false
                return true
            }
        }

        // 未対応のショートカット
        return false
    }

    @SuppressLint("RtlHardcoded")
    fun onKeyUp(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        logger.dd { "keyCode[$keyCode]" }

        // Fragmentに転送可能かチェック
        val fragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
        // The fragment gets first refusal on every key up, BACK included; when it consumes a key,
        // none of the handling below runs.
        if (fragment != null && fragment.onKeyUpCompat(keyCode, event)) {
            return true
        }

        // 転送されなければ処理する
        if (keyCode == KeyEvent.KEYCODE_SLASH && event.isShiftPressed) {
            logger.dd { "? -> show short cut keys" }
            ShowKeyboardShortCutHelpPresenter(tp).show()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val presenter = ShowMainOptionMenuPresenter(tp)
            val buttonView = tp.findViewById<View>(R.id.menu_button) // アンカー用
            // !! throws if menu_button is not present in the current layout.
            presenter.show(buttonView!!)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {

            // toggle toolbar
            logger.dd { "DEL" }
            // DEL first reveals the bottom toolbar in auto-hide mode, then moves focus between the
            // toolbar and the pager.
            tp.showBottomToolbarIfAutoHideMode(true)
            val bottomToolbarWrapper = tp.binding.drawerLayoutArea.bottomToolbarWrapper
            logger.dd { " focus on bottom toolbar ? [" + bottomToolbarWrapper.hasFocus() + "]" }
            if (bottomToolbarWrapper.hasFocus()) {
                tp.binding.drawerLayoutArea.pager.requestFocus()
            } else {
                bottomToolbarWrapper.requestFocus()
            }

            return true
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logger.dd { "BACK, BackKeyDown[$mBackKeyDown]" }
            // Without the flag, e.g. after a long press, the BACK release is still consumed but
            // triggers nothing.
            if (mBackKeyDown) {
                mBackKeyDown = false

                treatBackKey(tp)
                return true
            }

            return true
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 音量キー
            val function = when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> TPConfig2.volumeKeyUpFunction
                else -> TPConfig2.volumeKeyDownFunction
            }
            // Mirrors onKeyDown: account switching runs here, and the actions already done on key
            // down only consume the release.
            when (function) {
                VolumeKeyFunction.AccountNext -> {
                    tp.viewModel.doChangeToNextOrPreviousAccount(tp, true)
                    return true
                }

                VolumeKeyFunction.AccountPrevious -> {
                    tp.viewModel.doChangeToNextOrPreviousAccount(tp, false)
                    return true
                }

                VolumeKeyFunction.NextTab,
                VolumeKeyFunction.PrevTab,
                VolumeKeyFunction.ScrollUp,
                VolumeKeyFunction.ScrollDown-> {
                    // handled and suppress system handling
                    return true
                }

                VolumeKeyFunction.UserStream,
                VolumeKeyFunction.Volume -> {
                    // false: default behavior (to adjust volume)
                    return false
                }
            }
        }

        return false
    }

    @SuppressLint("RtlHardcoded")
    private fun treatBackKey(tp: FennoRia) {
        // サイドメニューが開いていたらサイドメニューを閉じる
        // An open left drawer takes precedence: back only closes it and does not change tabs or
        // finish.
        if (tp.binding.drawerLayoutArea.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            tp.viewModel.closeSideMenu()
            return
        }

        C.sStartedAt = Clock.System.now().toEpochMilliseconds()

        // 戻るキーでタイムラインに戻る設定で、ホームの場合
        if (TPConfig2.useBackToTimeline.value && tp.viewModel.isHome) {
            // 起動指定タブがある場合はそれを起動、ない場合はアカウントの「ホーム」タブ、それも無ければ終了
            val currentPaneInfo = tp.viewModel.currentPaneInfo

            // -1 means no startup pane is set. Example: startup index 2 with the current pane
            // elsewhere switches to tab 2; a second back on that startup pane finishes the
            // activity.
            val startupPaneIndex = tp.viewModel.deck.startupPaneIndex
            if (startupPaneIndex != -1) {
                // 起動指定タブあり
                if (currentPaneInfo != null && currentPaneInfo.isStartupPane) {
                    // 起動指定タブならば終了
                    doFinishByBackButton(tp)
                } else {
                    // 起動指定タブでないならば起動指定タブに移動
                    tp.viewModel.currentTabIndex = startupPaneIndex
                    tp.showAppBarLayoutToolbar(true)
                }
            } else {
                logger.dd { "起動タブ未設定なのでホームタブなら終了、そうでなければホームタブに移動" }
                if (currentPaneInfo != null && currentPaneInfo.isDefaultAccountHomeTab) {
                    // ホームタブなら終了
                    doFinishByBackButton(tp)
                } else {
                    // ホームタブでないならばホームタブに移動
                    tp.mainUseCaseProvider.moveTabPresenter(tp).moveToHomeTab()
                }
            }
            // Returning here means the unconditional finish below runs only when back-to-timeline
            // is off or the view model is not at home.
            return
        }

        // 上記以外の場合は、そのまま終了
        doFinishByBackButton(tp)
    }

    private fun doFinishByBackButton(tp: FennoRia) {
        tp.finish()
    }

    private fun doPrevTab(tp: FennoRia) {
        val prevTabIndex = tp.viewModel.currentTabIndex - 1
        // Wraps around: moving back from index 0 selects the last tab, tabCount - 1.
        tp.viewModel.currentTabIndex = when (prevTabIndex < 0) {
            true -> tp.viewModel.tabCount - 1
            else -> prevTabIndex
        }
    }

    private fun doNextTab(tp: FennoRia) {
        val nextTabIndex = tp.viewModel.currentTabIndex + 1
        // Wraps around: with 3 tabs, moving forward from index 2 selects 0.
        tp.viewModel.currentTabIndex = when (nextTabIndex >= tp.viewModel.tabCount) {
            true -> 0
            else -> nextTabIndex
        }
    }

    private fun doScrollUp(tp: FennoRia) {
        val currentFragment = tp.getCurrentFragmentAs<PagerFragment>(PagerFragment::class.java)
        // With no current PagerFragment or no view model nothing scrolls, yet onKeyDown still
        // consumes the key.
        currentFragment?.pagerFragmentViewModel?.emitScrollUpEvent()
    }

    private fun doScrollDown(tp: FennoRia) {
        val currentFragment = tp.getCurrentFragmentAs<PagerFragment>(PagerFragment::class.java)
        currentFragment?.pagerFragmentViewModel?.emitScrollDownEvent()
    }
}
