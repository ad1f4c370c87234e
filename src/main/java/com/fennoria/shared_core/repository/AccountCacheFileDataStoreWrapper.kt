/*
 * Stores and reads per-account cache files in an internal data directory named after the account
 * id, and deletes files older than a set age. Every public method first finds its file through
 * getAccountCacheDirectoryPath. When the resolved id is the default one, no file is touched and
 * reads give null, false or 0. load drops expired or force-reloaded files before handing the file
 * to a consumer. save removes the old file first and also removes a partial file if the writer
 * throws. Both wrap file access in Stats.useLocalAccessingFilesNoSuspend.
 */
package com.fennoria.shared_core.repository

import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.shared_core.util.orMainAccountId

import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.StorageUtil

/**
 * The default age limit is 60*60*24*2 = 172800 seconds, which is two days.
 */
class AccountCacheFileDataStoreWrapper(
    private val accountId: AccountId,
    private val cacheFileExpirationLimitSec: Long = 60 * 60 * 24 * 2L // 有効期限（秒）
) {
    private fun getAccountCacheDirectoryPath(): String? {
        // The id first passes through orMainAccountId. The path is unknown only when the result is
        // still the default id, and every caller then gives up.
        val accountIdSafe = accountId.orMainAccountId()
        return if (accountIdSafe.isDefaultAccountId()) {
            MyLog.ee("アカウントID不明")
            null
        } else {
            StorageUtil.makeInternalDataFileFullPath(accountIdSafe.toString())
        }
    }

    private fun getAccountCacheFileForRead(cacheFilename: String): File? {
        val accountCacheDirectoryPath = getAccountCacheDirectoryPath() ?: return null

        val file = File(accountCacheDirectoryPath, cacheFilename)
        if (!file.exists()) {
            MyLog.dd("file not found[$cacheFilename]")
            return null
        }

        return file
    }

    private fun getAccountCacheFileForWrite(cacheFilename: String): File? {
        val accountCacheDirectoryPath = getAccountCacheDirectoryPath() ?: return null

        val directory = File(accountCacheDirectoryPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        return File(directory, cacheFilename)
    }

    // 有効期限内のキャッシュファイルを取得する
    private fun getNotExpiredCacheFile(cacheFilename: String): File? {
        val cacheFile = getAccountCacheFileForRead(cacheFilename) ?: return null

        val elapsedSec = IOUtil.getElapsedSec(cacheFile)
        // The comparison is strict: with the default limit, a file 172800 s old is still returned,
        // while one 172801 s old is deleted here and treated as absent.
        if (elapsedSec > cacheFileExpirationLimitSec) {
            MyLog.dd("キャッシュファイルが期限を超過しているので削除する[$cacheFilename] elapsed[${elapsedSec}s], limit[${cacheFileExpirationLimitSec}s]")
            cacheFile.delete()
            return null
        } else {
            MyLog.dd("cache file [$cacheFilename] elapsed[${elapsedSec}s]")
        }

        return cacheFile
    }

    fun delete(cacheFilename: String): Boolean {
        getAccountCacheFileForRead(cacheFilename)?.let {
            if (it.exists()) {
                return it.delete()
            }
        }
        return false
    }

    fun getElapsedSec(cacheFilename: String): Long {
        // A missing file or an unknown directory gives 0, so isExpired reports false for a file
        // that does not exist. Unlike load, nothing is deleted here.
        val cacheFile = getAccountCacheFileForRead(cacheFilename)
        return cacheFile?.let{
            IOUtil.getElapsedSec(it)
        } ?: 0
    }

    fun getLastModified(cacheFilename: String): Long? {
        return getAccountCacheFileForRead(cacheFilename)?.lastModified()
    }

    fun isExpired(cacheFilename: String): Boolean {
        val elapsedSec = getElapsedSec(cacheFilename)
        return elapsedSec > cacheFileExpirationLimitSec
    }

    fun load(
        forceReload: Boolean,
        cacheFilename: String,
        consumer: ((File) -> Unit)
    ): Boolean {
        // The expiry check runs before the forceReload check, so an expired file is deleted
        // whatever forceReload is.
        val cacheFile = getNotExpiredCacheFile(cacheFilename) ?: return false

        if (forceReload) {
            // 強制リロードモードなのでキャッシュファイルを削除して無視する
            MyLog.dd("強制リロードモードなので削除する[$cacheFilename]")
            cacheFile.delete()
            return false
        }

        // True is returned only when the consumer finishes. Out-of-memory and I/O failures are
        // logged and give false; any other exception from the consumer reaches the caller.
        return try {
            Stats.useLocalAccessingFilesNoSuspend {
                consumer.invoke(cacheFile)
            }
            true
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
            false
        } catch (e: FileNotFoundException) {
            MyLog.e(e)
            false
        } catch (e: IOException) {
            MyLog.e(e)
            false
        }
    }

    fun loadAsString(cacheFilename: String): String? {
        // Stays null when load returns false, including when reading the stream fails inside the
        // consumer.
        var result: String? = null
        load(forceReload = false, cacheFilename = cacheFilename) {
            result = IOUtil.inputStreamToString(it.inputStream())
        }
        return result
    }

    fun save(cacheFilename: String, writer: (DataOutputStream) -> Unit): Boolean {
        // 保存する場合は強制リロードモードに関係なく常に保存する
        MyLog.dd("file[$cacheFilename]")

        val cacheFile = getAccountCacheFileForWrite(cacheFilename)
        if (cacheFile == null) {
            MyLog.ww("cannot save[$cacheFilename]")
            return false
        } else {
            // Any old file is removed before writing. If the writer then fails, the partial file
            // is removed as well and false is returned.
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        }

        val elapsedStart = System.currentTimeMillis()
        try {
            Stats.useLocalAccessingFilesNoSuspend {
                cacheFile.outputStream().use { os ->
                    DataOutputStream(os).use { dos ->
                        writer(dos)
                    }
                }
            }
        } catch (e: Exception) {
            MyLog.e(e)
            // Deleting here keeps a half-written file from being read back later as a valid cache
            // entry.
            cacheFile.delete()
            return false
        }
        MyLog.ddWithElapsedTime(" SAVED [${cacheFile.absolutePath}], size[${cacheFile.length()}] elapsed[{elapsed}ms]", elapsedStart)

        return true
    }

    fun saveAsString(filename: String, text: String): Boolean {
        // The logged size is the character count of text, but toByteArray encodes as UTF-8. So two
        // Japanese characters log size 2 but write 6 bytes.
        MyLog.ii("SAVE FILE [$filename], size[${text.length}]")
        return save(filename) {
            it.write(text.toByteArray())
        }
    }

}
