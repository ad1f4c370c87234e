/*
 * Suspends while getDefaultPageTitle2 computes the pane's default page title on the IO dispatcher,
 * then returns that string.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.domain.PaneInfo
import com.fennoria.ui_core.getDefaultPageTitle2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddTabPresenter2.getDefaultPageTitle(paneInfo: PaneInfo): String = withContext(Dispatchers.IO) {
    paneInfo.getDefaultPageTitle2()
}
