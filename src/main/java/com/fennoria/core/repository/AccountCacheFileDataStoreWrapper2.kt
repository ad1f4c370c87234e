/*
 * Offers the same per-account cache operations as the File-based wrapper, but works on path
 * strings built as "$dir/$filename" and leaves all filesystem work to IOUtil2. The account
 * directory comes from the account id, and a default id makes every operation report failure.
 * Reads pass through getNotExpiredCacheFile, which deletes files older than the limit. load then
 * gives the consumer the path string rather than an open file. Writes take a complete byte array
 * or String instead of a stream callback.
 */
package com.fennoria.core.repository

import com.fennoria.core.util.IOUtil2
import com.fennoria.core.util.StorageUtil2
import com.fennoria.core.util.orMainAccountId
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats

import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import jp.quasatro.util.MyLog

class AccountCacheFileDataStoreWrapper2(
    private val accountId: AccountId,
    private val cacheFileExpirationLimitSec: Long = TimeUnit.DAYS.toSeconds(2)
) {
    private fun getAccountCacheDirectoryPath(): String? {
        // AccountIdからキャッシュディレクトリのフルパスを作る
        val id = accountId.orMainAccountId()
        if (id.isDefaultAccountId()) {
            MyLog.ee("アカウントID不明")
            return null
        }
        return StorageUtil2.makeInternalDataFileFullPath(id.toString())
    }

    private fun getAccountCacheFileForRead(filename: String): String? {
        // The path is joined with '/' directly, so filename is taken relative to the account
        // directory.
        getAccountCacheDirectoryPath()?.let { dir ->
            val file = "$dir/$filename"
            if (IOUtil2.exists(file)) {
                return file
            }
            MyLog.dd("file not found[$filename]")
        }
        return null
    }

    private fun getAccountCacheFileForWrite(filename: String): String? {
        getAccountCacheDirectoryPath()?.let { dir ->
            if (!IOUtil2.exists(dir)) {
                // Only the directory is created here; the file itself is written later by IOUtil2.
                IOUtil2.createDirectories(dir)
            }
            val file = "$dir/$filename"
            return file
        }
        return null
    }

    /**
     * キャッシュファイルが存在しないか、期限切れの場合は null を返す（期限切れの場合はファイルを削除する）
     */
    private fun getNotExpiredCacheFile(filename: String): String? {
        val limitSec = cacheFileExpirationLimitSec
        getAccountCacheFileForRead(filename)
            ?.let { file ->
                // Check elapsed
                val elapsedSec = IOUtil2.getElapsedSec(file)
                // Same strict comparison as isExpired: at the default limit of 172800 s, a file
                // aged exactly 172800 s still counts as valid.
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
                    IOUtil2.deleteFile(file)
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
        // Returns deleteFile's result only when the path resolved and the file exists; otherwise
        // it returns false.
        if (file != null) {
            if (IOUtil2.exists(file)) {
                return IOUtil2.deleteFile(file)
            }
        }
        return false
    }

    fun getElapsedSec(filename: String): Long {
        // A missing file reports 0 seconds, so isExpired returns false for it with a non-negative
        // limit.
        val file = getAccountCacheFileForRead(filename) ?: return 0
        return IOUtil2.getElapsedSec(file)
    }

    fun getLastModified(filename: String): Long? {
        val file = getAccountCacheFileForRead(filename)
        return if (file != null) {
            IOUtil2.getLastModified(file)
        } else {
            null
        }
    }

    fun isExpired(filename: String): Boolean {
        val elapsedSec = getElapsedSec(filename)
        return (elapsedSec > cacheFileExpirationLimitSec)
    }

    /**
     * filePath is resolved as a name inside the account directory, and the consumer receives the
     * resulting full path. Any Throwable from the consumer is logged and turned into false.
     */
    fun load(forceReload: Boolean, filePath: String, consumer: (String) -> Unit): Boolean {
        // null の時はロードを中止する
        val file = getNotExpiredCacheFile(filePath) ?: return false

        // 強制リロードモードの時は削除だけ行って false を返す
        if (forceReload) {
            // forceReload deletes only a still-valid file and always returns false, as if nothing
            // were cached.
            MyLog.dd("強制リロードモードなので削除する[$filePath]")
            IOUtil2.deleteFile(file)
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
        } catch (e: Throwable) {
            MyLog.e(e)
        }

        return false
    }

    fun loadAsString(filePath: String): String? {
        var result: String? = null
        load(forceReload = false, filePath) { path ->
            val content = IOUtil2.readFileAsString(path)
            // result remains null if load returns false, so null covers missing, expired and
            // failed reads alike.
            result = content
        }
        return result
    }

    @OptIn(ExperimentalTime::class)
    fun save(filename: String, bytes: ByteArray): Boolean {
        MyLog.dd("file[$filename]")
        val filePath = getAccountCacheFileForWrite(filename)
        if (filePath == null) {
            MyLog.ww("cannot save[$filename]")
            return false
        }

        // Taken before the write, so the elapsed time logged below covers the whole write.
        val start = Clock.System.now().toEpochMilliseconds()

        try {
            Stats.useLocalAccessingFilesNoSuspend {
                IOUtil2.writeBytesToFile(filePath, bytes)
            }
        } catch (e: Exception) {
            MyLog.e(e)
            return false
        }

        // A size that IOUtil2 cannot report is logged as 0.
        val fileSize = IOUtil2.getFileSize(filePath) ?: 0L
        MyLog.ddWithElapsedTime(
            buildString {
                append(" SAVED [")
                append(filePath)
                append("], size[")
                append(fileSize)
                append("]")
                append(" elapsed[{elapsed}ms]")
            },
            start
        )
        return true
    }

    fun saveAsString(filename: String, dataString: String): Boolean {
        MyLog.ii("SAVE FILE [" + filename + "], size[" + dataString.length + "]")
        // Unlike save, this skips the Stats wrapper and the timing log and returns
        // writeStringToFile's result directly. Only an unresolvable account directory gives false
        // before the write.
        val filePath = getAccountCacheFileForWrite(filename) ?: return false
        return IOUtil2.writeStringToFile(filePath, dataString)
    }
}
