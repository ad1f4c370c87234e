/*
 * Callbacks for the tab-edit screen's guide, add menu, save and cancel actions.
 */
package com.fennoria.tab_edit.compose

/**
 * タブ編集画面の操作
 */
interface TabEditListener {
    fun onShowGuide()
    fun onShowTabAddMenu()
    fun onSaveAndFinish()
    fun onCancel()
}
