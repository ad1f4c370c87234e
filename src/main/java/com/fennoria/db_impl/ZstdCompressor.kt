/*
 * Thin facade over JsonCompressUtil; decompress turns a null result into an empty string.
 */
package com.fennoria.db_impl

import com.fennoria.db_api.JsonCompressUtil

object ZstdCompressor {
    fun compress(json: String): ByteArray = JsonCompressUtil.compressJson(json)

    fun decompress(compressedBytes: ByteArray): String {
        val json = JsonCompressUtil.decompressJson(compressedBytes)
        return json ?: ""
    }
}
