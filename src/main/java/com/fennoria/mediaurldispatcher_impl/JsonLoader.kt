/*
 * Suspending loader for cached-or-downloaded content, plus a hook that shows a progress dialog.
 */
package com.fennoria.mediaurldispatcher_impl

interface JsonLoader {
    suspend fun loadCacheFileOrDownload(url: String, fileName: String): String?
    suspend fun showProgressDialog()
}
