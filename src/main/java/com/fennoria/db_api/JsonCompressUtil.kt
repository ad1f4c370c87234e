/*
 * Stores JSON as Zstandard-compressed bytes at level 6 and restores it, guessing the output buffer
 * size because no decompressed length is kept here. decompressJson tries one buffer, and if Zstd
 * reports the destination as too small it retries once at double the size; decompress logs any
 * other failure and rethrows it.
 */
package com.fennoria.db_api

import com.github.luben.zstd.Zstd
import com.github.luben.zstd.ZstdException
import jp.quasatro.util.MyLog
import jp.quasatro.util.toCommaSeparatedString

object JsonCompressUtil {
    fun compressJson(jsonText: String): ByteArray {
        val srcBytes = jsonText.toByteArray()
        val level = 6
        return Zstd.compress(srcBytes, level)
    }

    @Throws(ZstdException::class)
    fun decompress(dest: ByteArray, src: ByteArray): Long {
        try {
            return Zstd.decompressByteArray(dest, 0, dest.size, src, 0, src.size)
        } catch (e: ZstdException) {
            MyLog.ee("decompress failed: src[${src.size.toCommaSeparatedString} bytes], dest[${dest.size.toCommaSeparatedString} bytes]")
            MyLog.ee(e)
            throw e
        }
    }

    fun decompressJson(srcBytes: ByteArray?): String? {
        if (srcBytes == null) return null
        // Example: a 10 KB input gives 150 KB and is raised to the 200 KB floor, while a 1 MB
        // input gives 15 MB and is capped at 2 MB.
        val destSize = (srcBytes.size * 15)
            .coerceIn(200 * 1024, 2 * 1024 * 1024)
        try {
            val destBytes = ByteArray(destSize)
            val decSize = decompress(destBytes, srcBytes)
            return String(destBytes, 0, decSize.toInt())
        } catch (e: ZstdException) {
            val errorCode = e.errorCode
            when {
                errorCode == Zstd.errDstSizeTooSmall() -> {
                    // ignored, try again
                }
                else -> {
                    throw e
                }
            }
        }
        // expand buffer and try again
        val destBytes = ByteArray(destSize * 2)
        // If the doubled buffer is still too small, this call throws, so output larger than twice
        // the guess cannot be restored.
        val decSize = decompress(destBytes, srcBytes)
        return String(destBytes, 0, decSize.toInt())
    }
}
