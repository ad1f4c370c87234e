/*
 * Holds one row pairing a did with its JSON text.
 */
package com.fennoria.db

data class SelectFromRawDataByRowTypeAndIds (
    val did: String,
    val json: String,
)
