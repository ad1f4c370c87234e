/*
 * Reads, writes and copies files and streams, mainly in the app's internal files and cache
 * directories. Each dump method turns its input into UTF-8 bytes and passes them to the byte-array
 * _dumpFileToDirectory, which replaces any existing file and returns its absolute path. The load
 * methods read a whole file through inputStreamToString, and the copyFile overloads delegate to
 * copyFileWithoutClose and then close both streams. Failures are logged through MyLog and returned
 * as false or null; only inputStreamToString declares IOException to its callers.
 */
package jp.quasatro.util

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.time.Clock

object IOUtil {

    /**
     * Null data returns null before any file is touched. Any exception, including one raised while
     * StorageUtil resolves the files directory, is logged and also gives null.
     */
    private fun dumpFileToInternalStorageAppFilesDirectory(
        internalStorageFileName: String,
        data: ByteArray?,
        context: Context?
    ): String? {
        if (data == null) {
            return null
        }

        return try {
            val startAt = Clock.System.now().toEpochMilliseconds()

            _dumpFileToDirectory(
                internalStorageFileName,
                data,
                startAt,
                StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
            )
        } catch (e: Exception) {
            MyLog.e(e.message, e)
            null
        }
    }

    private fun _dumpFileToDirectory(
        internalStorageFileName: String,
        data: ByteArray,
        startAt: Long,
        dir: File?
    ): String? {
        if (dir == null) {
            // media not mounted
            MyLog.w("dump error: media not mounted. [$internalStorageFileName]")
            return null
        }

        // The name is joined with a literal "/". A name holding separators therefore points into a
        // subdirectory, which must already exist, or opening the stream fails and null is
        // returned.
        val dumpImagePath = dir.absolutePath + "/" + internalStorageFileName

        // delete old file
        val dumpImageFile = File(dumpImagePath)
        // The result of delete is not checked; FileOutputStream then creates or truncates the file
        // anyway.
        dumpImageFile.takeIf { it.exists() }?.delete()

        // save
        try {
            // The stream is closed even when write or flush throws.
            FileOutputStream(dumpImagePath).use { out ->
                out.write(data)
                out.flush()
            }
        } catch (e: Exception) {
            MyLog.e(e.message, e)
            return null
        }

        // Elapsed time counts from the caller's startAt, so it includes directory lookup; for
        // example, startAt 1000 and now 1012 log elapsed[12ms].
        MyLog.i(" SAVED [$dumpImagePath], elapsed[${Clock.System.now().toEpochMilliseconds() - startAt}ms]")


        return dumpImagePath
    }

    /**
     * Encodes the text as UTF-8 and delegates to the byte-array overload, returning null if
     * encoding fails.
     */
    private fun _dumpFileToDirectory(
        internalStorageFileName: String,
        text: String,
        startAt: Long,
        dir: File?
    ): String? {
        return try {
            val data = text.toByteArray(Charset.forName("UTF-8"))
            _dumpFileToDirectory(internalStorageFileName, data, startAt, dir)
        } catch (e: UnsupportedEncodingException) {
            MyLog.e(e)
            null
        }
    }

    /**
     * A null string becomes a null byte array, so the private overload returns null without
     * writing.
     */
    fun dumpFileToInternalStorageAppFilesDirectory(
        internalStorageFileName: String,
        data: String?,
        context: Context?
    ): String? {
        return dumpFileToInternalStorageAppFilesDirectory(
            internalStorageFileName,
            data?.toByteArray(Charsets.UTF_8),
            context
        )
    }

    @Throws(IOException::class)
    fun inputStreamToString(stream: InputStream): String? {
        return inputStreamToString(stream, "UTF-8")
    }

    @Throws(IOException::class)
    fun inputStreamToString(stream: InputStream, encodingName: String): String? {
        val dst = ByteArrayOutputStream()
        val buffer = ByteArray(1024 * 8)
        var len: Int
        // Reads until read returns 0 or less, so a stream that returns 0 before its end is cut
        // short. The whole content is held in memory, and the stream is closed once it is read.
        stream.use { input ->
            while (input.read(buffer).also { len = it } > 0) {
                dst.write(buffer, 0, len)
            }
        }

        val ret = dst.toByteArray()
        // Bytes are decoded only after the whole stream is read, so a multibyte character split
        // across two 8 KB chunks still decodes correctly. An unknown encodingName makes
        // Charset.forName throw.
        return String(ret, Charset.forName(encodingName))
    }

    /**
     * Close failures are swallowed without logging, unlike forceClose.
     */
    fun safeClose(closeable: Closeable?) {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (e: IOException) {
            // no-op
        }
    }

    @JvmOverloads
    fun copyFileWithoutClose(
        inputStream: InputStream,
        outputStream: OutputStream,
        maxSize: Long = 0,
        update: ((progress: Long, maxSize: Long) -> Unit)? = null
    ): Boolean {
        try {
            // copy data
            val buffer = ByteArray(4 * 1024)    // ローカルファイルのサイズやバッファサイズは、端末のスペックや利用するアプリに応じて適切なものを指定します。
            var readByte: Int
            var cx: Long = 0
            readByte = inputStream.read(buffer)
            // The loop stops only at -1. A zero-length read writes nothing but still calls update.
            while (-1 != readByte) {
                cx += readByte
                outputStream.write(buffer, 0, readByte)
                // update receives the running byte count and maxSize unchanged; maxSize never
                // limits the copy. For a 10000-byte stream read in full 4 KB chunks, update sees
                // 4096, 8192 and then 10000.
                update?.invoke(cx, maxSize)
                readByte = inputStream.read(buffer)
            }

            return true
        } catch (e: IOException) {
            MyLog.e(e)
            return false
        }

    }

    fun copyFile(
        inputStream: InputStream?,
        outputStream: OutputStream,
        maxSize: Long = 0,
        update: ((progress: Long, maxSize: Long) -> Unit)? = null
    ): Boolean {
        // A null input returns false without closing outputStream.
        if (inputStream == null) {
            return false
        }

        val result = copyFileWithoutClose(inputStream, outputStream, maxSize, update)

        try {
            // Both streams are closed even when the copy failed; result is returned only if both
            // closes succeed.
            inputStream.close()
            outputStream.close()
            return result
        } catch (e: IOException) {
            MyLog.e(e)
            return false
        }

    }

    fun copyFile(inputFile: File, outputFile: File): Boolean {
        try {
            // When FileOutputStream cannot be opened, the already-opened FileInputStream is
            // closed.
            val inputStream = FileInputStream(inputFile)
            val outputStream = try {
                FileOutputStream(outputFile)
            } catch (e: IOException) {
                safeClose(inputStream)
                throw e
            }
            // The stream overload closes both file streams after copying.
            return copyFile(inputStream, outputStream)
        } catch (e: IOException) {
            MyLog.e(e)
            return false
        }

    }


    /**
     * 秒単位の経過時間を取得する
     *
     * @param file 対象ファイル
     * @return 経過時間 (秒単位)
     */
    fun getElapsedSec(file: File): Long {
        val now = Clock.System.now().toEpochMilliseconds()
        // Integer division truncates, so 2999 ms gives 2. For a missing file, lastModified returns
        // 0 and the result is the seconds since the epoch.
        return (now - file.lastModified()) / 1000
    }

    /**
     * A missing file returns null. OutOfMemoryError is caught because the whole file is loaded
     * into one string.
     */
    fun loadInternalStorageCacheFileToString(filename: String, context: Context): String? {
        val dir = StorageUtil.getInternalStorageAppCacheDirectoryAsFile(context)
        val file = File(dir, filename)
        if (!file.exists()) {
            return null
        }

        return try {
            val inputStream = FileInputStream(file)
            inputStreamToString(inputStream, "UTF-8")
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
            null
        } catch (e: FileNotFoundException) {
            MyLog.e(e)
            null
        } catch (e: IOException) {
            MyLog.e(e)
            null
        }

    }

    /**
     * Works like the cache variant but reads from the files directory, and context may be null
     * when handed to StorageUtil.
     */
    fun loadInternalStorageAppFileToString(filename: String, context: Context?): String? {
        val dir = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
        val file = File(dir, filename)
        if (!file.exists()) {
            return null
        }

        return try {
            val inputStream = FileInputStream(file)
            inputStreamToString(inputStream, "UTF-8")
        } catch (e: OutOfMemoryError) {
            MyLog.e(e)
            null
        } catch (e: FileNotFoundException) {
            MyLog.e(e)
            null
        } catch (e: IOException) {
            MyLog.e(e)
            null
        }

    }

    fun dumpFileToInternalStorageCache(
        cacheFileName: String,
        text: String?,
        context: Context?
    ): String? {
        // Null text or context returns null before the clock is read.
        if (text == null || context == null) {
            return null
        }

        return try {
            val startAt = Clock.System.now().toEpochMilliseconds()

            _dumpFileToDirectory(
                cacheFileName,
                text,
                startAt,
                StorageUtil.getInternalStorageAppCacheDirectoryAsFile(context)
            )
        } catch (e: Exception) {
            MyLog.e(e.message, e)
            null
        }
    }

    /**
     * Logs close failures, unlike safeClose, which ignores them.
     */
    fun forceClose(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            MyLog.e(e)
        }
    }
}
