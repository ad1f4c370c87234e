/*
 * Resolves the media save directory from the ImageSaveDirectory preference, falling back to a
 * default directory from StorageUtil, and stores the user's choice.
 */
package com.fennoria.shared_core

import com.fennoria.common.util.PrefUtil
import java.io.File
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil

/**
 * メディアの保存先ディレクトリを管理する
 */
object TPImageConfig {

    val defaultImageSaveDirectory: File
        get() = StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile()

    fun getImageSaveDirectory(): MediaSaveDirectory {
        val pref = PrefUtil.getSharedPreferences()
        val path = pref.getString("ImageSaveDirectory", null)
        if (path != null) {
            if (path.startsWith("content://")) {
                return MediaSaveDirectory(path, true)
            } else {
                val dir = File(path)
                dir.mkdirs()
                // If mkdirs could not create the directory, control falls through, so a stale path
                // yields the default directory.
                if (dir.exists()) {
                    return MediaSaveDirectory(path, false)
                }
            }
        }
        val defaultPath = defaultImageSaveDirectory.absolutePath
        return MediaSaveDirectory(defaultPath, false)
    }

    /**
     * Stores the value as given; getImageSaveDirectory checks it on each read.
     */
    fun saveImageSaveDirectory(selectedDirectoryPath: String) {
        MyLog.dd("[$selectedDirectoryPath]")
        with(PrefUtil.getSharedPreferences().edit()) {
            putString("ImageSaveDirectory", selectedDirectoryPath)
            apply()
        }
    }
}
