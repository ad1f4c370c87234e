/*
 * Wraps a presenter and a dialog in a tab-taking function that passes each tab, with both captured
 * values, to enableAutoUpdateTab.
 */
package com.fennoria.config_impl.presenter

import kotlin.jvm.internal.d0_2

class AutoUpdateTabCallback(private val presenter: ShowAutoUpdateTabsPresenter, private val dialog: d0_2<Any>) : (ShowAutoUpdateTabsPresenter.AutoUpdateTab) -> Unit {
    override fun invoke(autoUpdateTab: ShowAutoUpdateTabsPresenter.AutoUpdateTab) {
        ShowAutoUpdateTabsPresenter.enableAutoUpdateTab(presenter, autoUpdateTab, dialog)
    }
}
