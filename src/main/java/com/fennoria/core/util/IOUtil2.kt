/*
 * Wraps common java.io operations on string paths so that each one logs any exception through
 * MyLog and returns a fallback value (false, null or 0) instead of throwing. Writes create missing
 * parent directories and replace the whole file, either as UTF-8 text or as raw bytes. Reads load
 * the entire file into memory. Age checks compare the file's modification time with the current
 * clock, and isExpiredFile builds on getElapsedSec.
 */
package com.fennoria.core.util

import jp.quasatro.util.MyLog
import kotlin.time.Clock
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object IOUtil2 {
    /**
     * ディレクトリを作成する
     * @return true: 作成したとき, false: すでに存在していたとき
     */
    fun createDirectories(path: String): Boolean {
        // mkdirs also returns false when creation fails without an exception, so false alone does
        // not prove that the directory exists.
        return try {
            File(path).mkdirs()
        } catch (e: Exception) {
            MyLog.e(e)
            false
        }
    }

    /**
     * ファイル内の文字列を読み出す(String)
     */
    @Suppress("UNUSED")
    fun readFileAsString(path: String): String? {
        return try {
            val file = File(path)
            // A missing file yields null, the same result as a read error.
            if (!file.exists()) return null
            FileInputStream(file).use {
                String(it.readBytes(), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            MyLog.e(e)
            null
        }
    }

    /**
     * 文字列をファイルに書き出す
     */
    @Suppress("UNUSED")
    fun writeStringToFile(path: String, text: String): Boolean {
        return try {
            val file = File(path)
            val dir = file.parentFile
            // The result of mkdirs is not checked. If the directory still cannot be made, opening
            // the stream throws, and the method returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }

            val bytes = text.toByteArray(Charsets.UTF_8)
            // FileOutputStream without append truncates an existing file before writing.
            FileOutputStream(file).use {
                it.write(bytes)
            }

            true
        } catch (Ex: Exception) {
            MyLog.e(Ex)
            false
        }
    }

    /**
     * ファイルのバイト配列の書き出し
     */
    @Suppress("UNUSED")
    fun writeBytesToFile(path: String, bytes: ByteArray): Boolean {
        return try {
            val file = File(path)
            val dir = file.parentFile
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }

            FileOutputStream(file).use {
                it.write(bytes)
            }
            true
        } catch (e: Exception) {
            MyLog.e(e)
            false
        }
    }

    /**
     * 経過秒数を調べる
     */
    @Suppress("UNUSED")
    fun getElapsedSec(path: String): Long {
        // Integer division truncates: a file modified 90,900 ms ago gives 90 seconds.
        return try {
            val file = File(path)
            // A missing file counts as 0 seconds old, so isExpiredFile reports it as not expired
            // for any non-negative limit.
            if (!file.exists()) return 0
            (Clock.System.now().toEpochMilliseconds() - file.lastModified()) / 1000
        } catch (e: Exception) {
            MyLog.e(e)
            0
        }
    }

    /**
     * 期限切れを判定
     */
    fun isExpiredFile(path: String, expiredElapsedTimeSec: Long): Boolean {
        // The comparison is strict: with a limit of 60, a file that is 60 seconds old is not
        // expired, but one that is 61 seconds old is.
        return getElapsedSec(path) > expiredElapsedTimeSec
    }

    /**
     * 更新日時を取得
     */
    @Suppress("UNUSED")
    fun getLastModified(path: String): Long? {
        try {
            val file = File(path)
            if (file.exists()) {
                return file.lastModified()
            }
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }

    /**
     * ファイルを削除する
     */
    @Suppress("UNUSED")
    fun deleteFile(path: String): Boolean {
        return try {
            val file = File(path)
            // Returns false both for a missing file and when File.delete fails.
            if (file.exists()) {
                file.delete()
            } else {
                false
            }
        } catch (e: Exception) {
            MyLog.e(e)
            false
        }
    }

    /**
     * ファイルの存在を確認する
     */
    @Suppress("UNUSED")
    fun exists(path: String): Boolean {
        return try {
            val file = File(path)
            file.exists()
        } catch (e: Exception) {
            MyLog.e(e)
            false
        }
    }

    /**
     * ファイルサイズを取得する
     */
    @Suppress("UNUSED")
    fun getFileSize(path: String): Long? {
        try {
            val file = File(path)
            // Directories are excluded, so they give null just like missing paths.
            if (file.exists() && file.isFile) {
                return file.length()
            }
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }
}
