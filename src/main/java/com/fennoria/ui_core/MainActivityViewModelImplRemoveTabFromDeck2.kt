/*
 * Restarts the activity through SharedUtil, turning the -1 tab index into no tab at all.
 */
package com.fennoria.ui_core

import com.fennoria.android_core.util.SharedUtil

internal fun removeTabFromDeck2(tpi: FennoRiaInterface, tabIndex: Int) {
    // アプリを再起動する (tabIndex が -1 ならタブ指定なし)
    SharedUtil.doRestartFennoRiaActivity(tpi, if (tabIndex != -1) tabIndex else null)
}
