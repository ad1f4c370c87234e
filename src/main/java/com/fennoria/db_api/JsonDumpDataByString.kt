/*
 * JSON text keyed by a String id; unlike the Long-keyed class, neither field has a default.
 */
package com.fennoria.db_api

data class JsonDumpDataByString(
        val id: String,
        val jsonText: String)
