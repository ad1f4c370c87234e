/*
 * Builds storage paths from the Android context and holds mutable directory-name settings.
 */
package com.fennoria.core.util

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog

object StorageUtil2 {
    /**
     *  App cache
     */
    fun getAppCacheDirectoryPath(): String? {
        return try {
            // Prefers the external cache and falls back to the internal cache when the external
            // one is null. Any exception is logged and yields null.
            MyContext.getContext().externalCacheDir?.absolutePath
                ?: MyContext.getContext().cacheDir?.absolutePath
        } catch (e: Exception) {
            MyLog.e(e)
            null
        }
    }

    /**
     *  内部ディレクトリのフルパス
     */
    fun makeInternalDataFileFullPath(path: String): String {
        val baseDir = MyContext.getContext().applicationInfo.dataDir
        // Example: "a.txt" gives "<dataDir>/files/a.txt". The path is appended as given, without
        // normalization.
        return "$baseDir/files/$path"
    }

    /**
     *  外部ファイル保存ディレクトリ名
     */
    var EXTERNAL_FILE_DIRNAME = "FennoRia"

    /**
     * 画像保存ディレクトリ名
     */
    var IMAGE_SAVE_DIRECTORY_NAME_DEFAULT = "download"
}
