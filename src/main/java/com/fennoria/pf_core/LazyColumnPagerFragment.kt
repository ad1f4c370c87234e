/*
 * Base pager fragment whose view is a Compose screen: subclasses supply Screen() and the
 * activation hook onActivatedOnViewPagerIn(). Most lifecycle, dialog, cancel, save-state and
 * toolbar callbacks are final and forward to a LazyColumnFragmentDelegate, so subclasses cannot
 * change that wiring. Pull-to-refresh calls doReload. Swipe-refresh state and adapter reset do
 * nothing here.
 */
package com.fennoria.pf_core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.fragment.compose.content
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate

abstract class LazyColumnPagerFragment : PagerFragmentImpl() {

    abstract fun onActivatedOnViewPagerIn()

    @Composable
    abstract fun Screen()

    /**
     * Built on first access and shared by every forwarding override below, so all of them act on
     * one delegate bound to this fragment.
     */
    val fragmentDelegate: LazyColumnFragmentDelegate by lazy {
        LazyColumnFragmentDelegate(this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            // The color scheme is taken from Theme.currentTheme when the content composes, and it
            // wraps the subclass's Screen.
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                Screen()
            }
        }
    }

    final override fun onActivatedOnViewPager() {
        // Order matters: the base activation runs first, then the app bar toolbar is shown, and
        // only then the subclass hook runs.
        super.onActivatedOnViewPager()
        fennoRiaActivity?.showAppBarLayoutToolbar(true)

        onActivatedOnViewPagerIn()
    }

    final override fun onDeactivatedOnViewPager() {
        logger.dd { "deactivated" }
        super.onDeactivatedOnViewPager()
    }

    final override fun onRefresh() {
        logger.dd { "start" }
        doReload()
    }

    final override fun doCancelTask() {
        logger.ii { "doCancelTask" }
        fragmentDelegate.doCancelTask()
    }

    final override fun onDestroy() {
        // The delegate is torn down before super.onDestroy, and it starts before super.onStart,
        // but it stops after super.onStop.
        fragmentDelegate.onDestroy()
        super.onDestroy()
    }


    final override fun onStart() {
        fragmentDelegate.onStart()
        super.onStart()
    }


    final override fun onStop() {
        super.onStop()
        fragmentDelegate.onStop()
    }


    final override fun setCurrentDialog(dialog: IconAlertDialog) {
        // The dialog is recorded both by the base class and by the delegate.
        super.setCurrentDialog(dialog)

        fragmentDelegate.setCurrentDialog(dialog)
    }

    final override fun safeCloseCurrentDialog() {
        // Closing goes only through the delegate; the base implementation is not called.
        fragmentDelegate.safeCloseCurrentDialog()
    }

    final override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        // 何もしない
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        fragmentDelegate.onSaveInstanceState(outState)
    }

    final override fun doResetAdapter() {
        // NOP
    }

    override fun addDbLoadStateDebugMenu(builder: IconAlertDialogBuilder) {
        fragmentDelegate.addDbLoadStateDebugMenu(builder)
    }

    /**
     * 下部ツールバーのボタンがクリックされた時の処理
     */
    override fun onClickBottomToolbarButton(buttonType: BottomToolbarFunction): Boolean {
        return fragmentDelegate.onClickBottomToolbarButton(buttonType)
    }
}
