/*
 * Holds one row pairing a did with compressed JSON bytes; the generated equals compares the
 * ByteArray by reference, not content.
 */
package com.fennoria.db

data class SelectRawDataByIds (
    val did: String,
    val compressed_json: ByteArray,
)
