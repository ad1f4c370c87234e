/*
 * Immutable holder of a did, optional record data and a count.
 */
package com.fennoria.db_impl

internal data class DeleteTargetRecord(val did: String, val recordData: String?, val count: Long)
