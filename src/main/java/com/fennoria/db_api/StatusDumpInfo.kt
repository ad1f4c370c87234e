/*
 * Pairs a numeric id with JSON text, defaulting to 0 and an empty string.
 */
package com.fennoria.db_api

data class StatusDumpInfo(val id: Long = 0, val jsonText: String = "")
