/*
 * Handles key events for the main FennoRia activity: back, volume, Shift+slash, menu and delete
 * keys. Back handling is spread over three callbacks. onKeyDown starts tracking on the first press
 * and sets mBackKeyDown. onKeyLongPress opens the side menu and clears the flag. onKeyUp runs the
 * back action only while the flag is still set, so a long press never also exits or switches tabs.
 * Volume keys look up their function in TPConfig on both down and up: scrolling and tab moves act
 * on down, account switches act on up, and the other phase only consumes the event. onKeyUp gives
 * the current PagerFragment the first chance at every key.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.KeyEvent
import com.fennoria.FennoRia
import com.fennoria.common.VolumeKeyFunction
import com.fennoria.config_api.R
import com.fennoria.pf_api.PagerFragment
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger

class MainActivityKeyDispatcher(private val logger: MyLogger) {

    /**
     * True from the first back press until a long press or the matching key up clears it.
     * treatBackKey runs only while this is true.
     */
    private var mBackKeyDown = false

    fun onKeyDown(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        logger.dd { "keyCode[$keyCode]" }
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // BACKキーが押されたことを記録しておく
                val repeatCount = event.repeatCount
                logger.d { "onKeyDown: BACK, BackKeyDown[$mBackKeyDown], repeat[$repeatCount]" }
                // Only the first down event (repeat 0) calls startTracking, which the framework
                // needs before it will deliver onKeyLongPress for this key. Auto-repeat events are
                // still consumed but change nothing.
                if (repeatCount == 0) {
                    event.startTracking()
                    mBackKeyDown = true
                }
                true
            }

            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // The function is read from TPConfig on every event. Volume returns false so the
                // system still changes the volume. AccountNext and AccountPrevious consume the
                // down event here but do the switch in onKeyUp.
                val volumeKeyFunction = if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    TPConfig(logger).volumeKeyUpFunction
                } else {
                    TPConfig(logger).volumeKeyDownFunction
                }
                when (volumeKeyFunction) {
                    VolumeKeyFunction.Volume -> false
                    VolumeKeyFunction.AccountNext -> true
                    VolumeKeyFunction.AccountPrevious -> true
                    VolumeKeyFunction.ScrollUp -> {
                        doScrollUp(tp)
                        true
                    }

                    VolumeKeyFunction.ScrollDown -> {
                        doScrollDown(tp)
                        true
                    }

                    VolumeKeyFunction.NextTab -> {
                        doNextTab(tp)
                        true
                    }

                    VolumeKeyFunction.PrevTab -> {
                        doPrevTab(tp)
                        true
                    }

                    VolumeKeyFunction.UserStream -> false
                }
            }

            else -> {
                false
            }
        }
    }

    private fun doFinishByBackButton(tp: FennoRia) {
        tp.finish()
    }

    private fun doNextTab(tp: FennoRia) {
        // 次タブへ
        val viewModel = tp.viewModel
        // Wraps forward. With 3 tabs and tab 2 current, index becomes 3, which is not below
        // tabCount, so it resets to 0.
        var index = viewModel.currentTab
        ++index
        if (index >= viewModel.tabCount) {
            // 終端のタブ→先頭のタブ
            index = 0
        }
        viewModel.currentTab = index
    }

    private fun doPrevTab(tp: FennoRia) {
        // 前タブへ
        val viewModel = tp.viewModel
        var index = viewModel.currentTab
        --index
        // Wraps backward. From tab 0 the index becomes -1 and is replaced by tabCount - 1, for
        // example 2 when there are 3 tabs.
        if (index < 0) {
            // 先頭のタブ→終端のタブ
            index = viewModel.tabCount - 1
        }
        viewModel.currentTab = index
    }

    private fun doScrollDown(tp: FennoRia) {
        // Does nothing when the current fragment is not a PagerFragment. Only the write to
        // scrollDownEvent matters, because the value written is always null.
        val pagerFragment = tp.getCurrentFragmentAs(PagerFragment::class.java) ?: return
        pagerFragment.pagerFragmentViewModel.scrollDownEvent.value = null
    }

    private fun doScrollUp(tp: FennoRia) {
        // Same as doScrollDown, but writes to scrollUpEvent.
        val pagerFragment = tp.getCurrentFragmentAs(PagerFragment::class.java) ?: return
        pagerFragment.pagerFragmentViewModel.scrollUpEvent.value = null
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                logger.d { "onKeyLongPress: BACK, BackKeyDown[$mBackKeyDown]" }
                // メニュー表示
                tp.viewModel.showSideMenu()
                mBackKeyDown = false
                true
            }

            else -> {
                false
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    fun onKeyUp(keyCode: Int, event: KeyEvent, tp: FennoRia): Boolean {
        logger.dd { "keyCode[$keyCode]" }

        // まず各Fragmentでキー入力処理を試してみる
        val pagerFragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
        if (pagerFragment != null) {
            val handled = pagerFragment.onKeyUpCompat(keyCode, event)
            if (handled) {
                return true
            }
        }

        if (keyCode == KeyEvent.KEYCODE_SLASH && event.isShiftPressed) {
            // Shift + /
            logger.dd { "? -> show short cut keys" }
            // キーボードショートカット一覧を表示
            ShowKeyboardShortCutHelpPresenter(tp).show()
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // メニュー表示
            ShowMainOptionMenuPresenter(tp).show(tp.findViewById(R.id.menu_button))
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            // フォーカスが外側だったらタブの中に移す
            // タブの中だったら外側に移す
            logger.dd { "DEL" }
            // Called before the focus check so the bottom toolbar is shown when it may be about to
            // receive focus. DEL and FORWARD_DEL both toggle focus between the toolbar and the
            // pager.
            tp.showBottomToolbarIfAutoHideMode(true)
            val bottomToolbarWrapper = tp.binding.drawerLayoutArea.bottomToolbarWrapper
            logger.dd { " focus on bottom toolbar ? [" + bottomToolbarWrapper.hasFocus() + "]" }
            if (bottomToolbarWrapper.hasFocus()) {
                // フォーカスがあれば、タブへ移す
                tp.binding.drawerLayoutArea.pager.requestFocus()
            } else {
                // フォーカスがなければ、下部ツールバーへ移す
                bottomToolbarWrapper.requestFocus()
            }
            return true
        }


        // BACKキーのイベント先読み対応
        return when (keyCode) {
            // Back is always consumed. When the flag is already false, for example after a long
            // press, the key up does nothing.
            KeyEvent.KEYCODE_BACK -> {
                logger.dd { "BACK, BackKeyDown[$mBackKeyDown]" }
                // 先読みしてメインメニューが表示されていたら無視する
                if (mBackKeyDown) {
                    // フラグオフ
                    mBackKeyDown = false
                    treatBackKey(tp)
                }
                true
            }

            // ボリュームキーでアカウントを切り替え
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val volumeKeyFunction = if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    TPConfig(logger).volumeKeyUpFunction
                } else {
                    TPConfig(logger).volumeKeyDownFunction
                }
                when (volumeKeyFunction) {
                    VolumeKeyFunction.Volume -> false
                    // Account switching happens on key up. The scroll and tab functions already
                    // acted on key down, so their true here only consumes the up event.
                    VolumeKeyFunction.AccountNext -> {
                        // 次のアカウントへ
                        tp.viewModel.doChangeToNextOrPreviousAccount(tp, true)
                        true
                    }

                    VolumeKeyFunction.AccountPrevious -> {
                        // ひとつ前のアカウント
                        tp.viewModel.doChangeToNextOrPreviousAccount(tp, false)
                        true
                    }

                    VolumeKeyFunction.ScrollUp -> true
                    VolumeKeyFunction.ScrollDown -> true
                    VolumeKeyFunction.NextTab -> true
                    VolumeKeyFunction.PrevTab -> true
                    VolumeKeyFunction.UserStream -> false
                }
            }

            else -> false
        }
    }

    // 「戻る」の動作
    //  0. サイドメニューが表示されているときはメニューを閉じる
    //  1. 「タイムラインに戻る」が有効でホームの場合は起動タブ(未設定ならホームタブ)を表示、既にそのタブなら終了
    //  2. それ以外の場合は終了
    @SuppressLint("RtlHardcoded")
    private fun treatBackKey(tp: FennoRia) {
        // 0. サイドメニューが表示されているときはメニューを閉じる
        if (tp.binding.drawerLayoutArea.drawerLayout.E(Gravity.LEFT)) {
            tp.viewModel.closeSideMenu()
            return
        }

        // Set on every back action that gets past the side-menu check, whether it then finishes
        // the activity or changes the tab.
        C.sStartedAt = System.currentTimeMillis()
        // useBackToTimeline is cast to Boolean, which throws if the setting holds another type.
        // When the setting is off, or the view model does not report home, the activity finishes.
        if ((TPConfig.useBackToTimeline.value as Boolean) && tp.viewModel.isHome()) {
            // ホームペーンのとき

            val currentPaneInfo = tp.viewModel.currentPaneInfo
            val startupTabIndex = tp.viewModel.deck.startupPaneIndex
            // -1 means no startup pane is set. In that case the default account's home tab takes
            // the startup pane's role: back finishes there, and from any other tab it moves to
            // that home tab.
            if (startupTabIndex != -1) {
                // 起動タブ設定あり
                if (currentPaneInfo != null && currentPaneInfo.isStartupPane) {
                    // 起動タブなら終了
                    doFinishByBackButton(tp)
                } else {
                    // 起動タブでないなら、起動タブを表示
                    tp.viewModel.currentTab = startupTabIndex
                    // ツールバーを表示
                    tp.showAppBarLayoutToolbar(true)
                }
            } else {
                logger.dd { "起動タブ未設定なのでホームタブなら終了、そうでなければホームタブに移動" }
                if (currentPaneInfo != null && currentPaneInfo.isDefaultAccountHomeTab) {
                    // 起動時もホームタブなので何もせずに終了
                    doFinishByBackButton(tp)
                } else {
                    // 起動時と違うので、起動時アカウントのホームタブに移動
                    tp.mainUseCaseProvider.moveTabPresenter(tp).moveToHomeTab()
                }
            }
        } else {
            // 上記以外の場合は終了
            doFinishByBackButton(tp)
        }
    }
}
