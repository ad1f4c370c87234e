/*
 * Keeps per-account cache files on disk as java.io.File objects under a directory derived from the
 * account id, and applies an age limit in seconds. Each public method first resolves the account
 * directory, and a default account id makes every operation report failure (false, null or 0).
 * Reads go through getNotExpiredCacheFile, which deletes a file older than the limit before it is
 * used. load then hands the File to a caller-supplied consumer. Writes replace the file wholesale
 * through a DataOutputStream callback and delete it again if writing throws.
 */
package com.fennoria.core.repository

import com.fennoria.core.util.orMainAccountId
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats

import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil

class AccountCacheFileDataStoreWrapper(
    private val accountId: AccountId,
    private val cacheFileExpirationLimitSec: Long = TimeUnit.DAYS.toSeconds(2)
) {
    /**
     * Returns null when the resolved id is the default account id, which makes every read and
     * write in this class give up.
     */
    private fun getAccountCacheDirectoryPath(): String? {
        // AccountIdからキャッシュディレクトリのフルパスを作る
        val id = accountId.orMainAccountId()
        if (id.isDefaultAccountId()) {
            MyLog.ee("アカウントID不明")
            return null
        }
        return StorageUtil.makeInternalDataFileFullPath(id.toString())
    }

    private fun getAccountCacheFileForRead(filename: String): File? {
        // Yields the File only if it already exists. A missing account directory and a missing
        // file both give null, and a missing file is also logged.
        getAccountCacheDirectoryPath()?.let { dir ->
            val file = File(dir, filename)
            if (file.exists()) {
                return file
            }
            MyLog.dd("file not found[$filename]")
        }
        return null
    }

    private fun getAccountCacheFileForWrite(filename: String): File? {
        // Creates the account directory when it is absent, but not the file itself; the caller
        // creates the file by opening it for writing.
        getAccountCacheDirectoryPath()?.let { dir ->
            val directory = File(dir)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return File(directory, filename)
        }
        return null
    }

    /**
     * キャッシュファイルが存在しないか、期限切れの場合は null を返す（期限切れの場合はファイルを削除する）
     */
    private fun getNotExpiredCacheFile(filename: String): File? {
        val limitSec = cacheFileExpirationLimitSec
        getAccountCacheFileForRead(filename)
            ?.let { file ->
                // Check elapsed
                val elapsedSec = IOUtil.getElapsedSec(file)
                // Strictly greater: with the default limit of 172800 s, a file 172800 s old is
                // still served, while one 172801 s old is deleted.
                if (elapsedSec > limitSec) {
                    // 古すぎるので読み込み自体を行わない
                    val message = buildString {
                        append("キャッシュファイルが期限を超過しているので削除する[")
                        append(filename)
                        append("] elapsed[")
                        append(elapsedSec)
                        append("s], limit[")
                        append(limitSec)
                        append("s]")
                    }
                    MyLog.dd(message)
                    // The expired file is removed here, so a later getElapsedSec or
                    // getLastModified finds no file.
                    file.delete()
                    return null
                }
                val message = buildString {
                    append("cache file [")
                    append(filename)
                    append("] elapsed[")
                    append(elapsedSec)
                    append("s]")
                }
                MyLog.dd(message)
                return file
            }
        return null
    }

    fun delete(filename: String): Boolean {
        val file = getAccountCacheFileForRead(filename)
        // Returns true only when a file existed and delete succeeded; a missing file gives false.
        if (file?.exists() == true) {
            return file.delete()
        }
        return false
    }

    fun getElapsedSec(filename: String): Long {
        // A missing file reports 0 seconds, so isExpired treats it as not expired for any
        // non-negative limit.
        val file = getAccountCacheFileForRead(filename) ?: return 0
        return IOUtil.getElapsedSec(file)
    }

    fun getLastModified(filename: String): Long? {
        val file = getAccountCacheFileForRead(filename)
        return file?.lastModified()
    }

    fun isExpired(filename: String): Boolean {
        val elapsedSec = getElapsedSec(filename)
        return (elapsedSec > cacheFileExpirationLimitSec)
    }

    /**
     * Returns true only when a non-expired file existed, forceReload was false and the consumer
     * finished. The three caught error types become false, and any other exception propagates.
     */
    fun load(forceReload: Boolean, filename: String, consumer: (File) -> Unit): Boolean {
        // null の時はロードを中止する
        val file = getNotExpiredCacheFile(filename) ?: return false

        // 強制リロードモードの時は削除だけ行って false を返す
        if (forceReload) {
            // The expiry check has already run, so forceReload deletes only a file that was still
            // valid; an expired file is already gone.
            MyLog.dd("強制リロードモードなので削除する[$filename]")
            file.delete()
            return false
        }

        //
        // 以下、ファイル読み込み処理
        //

        try {
            Stats.useLocalAccessingFilesNoSuspend {
                consumer(file)
            }
            return true
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
        } catch (e: FileNotFoundException) {
            MyLog.e(e)
        } catch (e: IOException) {
            MyLog.e(e)
        }

        return false
    }

    fun loadAsString(filename: String): String? {
        var result: String? = null
        // result stays null when load returns false, so null covers a missing, expired or
        // unreadable file alike.
        load(forceReload = false, filename) {
            result = IOUtil.inputStreamToString(FileInputStream(it))
        }
        return result
    }

    @OptIn(ExperimentalTime::class)
    fun save(filename: String, writer: (DataOutputStream) -> Unit): Boolean {
        MyLog.dd("file[$filename]")
        val file = getAccountCacheFileForWrite(filename)
        if (file == null) {
            MyLog.ww("cannot save[$filename]")
            return false
        }

        // The old file is deleted before writing, so a failed write leaves no cache file at all.
        if (file.exists()) {
            file.delete()
        }

        // Taken before the write, so the elapsed time logged below covers the whole write.
        val start = Clock.System.now().toEpochMilliseconds()

        try {
            Stats.useLocalAccessingFilesNoSuspend {
                FileOutputStream(file).use { fout ->
                    DataOutputStream(fout).use {
                        writer(it)
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.e(e)
            // Removes any partly written file so that a later load cannot read a truncated cache.
            file.delete()
            return false
        }

        MyLog.ddWithElapsedTime(
            buildString {
                append(" SAVED [")
                append(file.absolutePath)
                append("], size[")
                append(file.length())
                append("]")
                append(" elapsed[{elapsed}ms]")
            },
            start
        )
        return true
    }

    fun saveAsString(filename: String, dataString: String): Boolean {
        MyLog.ii("SAVE FILE [" + filename + "], size[" + dataString.length + "]")
        // Encodes as UTF-8, while the logged size is the String's char count. For non-ASCII text
        // the two differ: a two-char Japanese string is logged as 2 but written as 6 bytes.
        return save(filename) { out: DataOutputStream ->
            val bytes = dataString.toByteArray(Charsets.UTF_8)
            out.write(bytes)
        }
    }
}
