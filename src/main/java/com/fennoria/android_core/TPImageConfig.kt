/*
 * Resolves where images are saved from the ImageSaveDirectory preference, falling back to a
 * default DCIM directory, and stores a newly chosen location.
 */
package com.fennoria.android_core

import com.fennoria.common.config.PrefUtil2
import java.io.File
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil

object TPImageConfig {

    /**
     * Recomputed on each access rather than cached.
     */
    val defaultImageSaveDirectory: File
        /**
         * デフォルトの画像保存先を取得
         */
        get() = StorageUtil.getInternalStorageDcimFennoRiaDirectoryAsFile()

    /**
     * 現在の画像保存先を取得
     *
     * @return MediaSaveDirectory
     */
    val imageSaveDirectory: MediaSaveDirectory
        get() {
            val pref = PrefUtil2.getCurrent()
            val value = pref.getString("ImageSaveDirectory", null)
            if (value != null) {
                if (value.startsWith("content://")) {
                    return MediaSaveDirectory(value, true)
                }
                val file = File(value)
                // Each read may create the directory. If creation fails and the directory still
                // does not exist, or the preference is null, the default directory is returned.
                file.mkdirs()   // 存在しない場合に備えて作成する
                if (file.exists()) {
                    return MediaSaveDirectory(value, false)
                }
            }
            return MediaSaveDirectory(defaultImageSaveDirectory.absolutePath, false)
        }

    /**
     * 画像の保存先をセットする
     *
     * @param saveDirectoryPath 保存先のパス（ディレクトリ）
     */
    fun saveImageSaveDirectory(saveDirectoryPath: String) {
        MyLog.dd("[$saveDirectoryPath]")
        val pref: PrefUtil2 = PrefUtil2.getCurrent()
        // The path is stored without validation; an unusable path is only detected by the next
        // imageSaveDirectory read, which then falls back to the default.
        pref.edit { putString("ImageSaveDirectory", saveDirectoryPath) }
    }
}
