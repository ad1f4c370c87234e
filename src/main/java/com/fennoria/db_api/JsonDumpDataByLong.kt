/*
 * JSON text keyed by a Long id; both fields have defaults, so it can be built without arguments.
 */
package com.fennoria.db_api

data class JsonDumpDataByLong(
        val id: Long = 0,
        val jsonText: String = "")
