/*
 * Holds one row pairing an api method name with its id and count.
 */
package com.fennoria.db

data class SelectForStats (
    val id: Long,
    val api_method_name: String,
    val count: Long,
)
