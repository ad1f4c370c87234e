/*
 * Pairs a nullable MergeResult of any item type with a LastRequestDelegate.
 */
package com.fennoria.domain

data class MergeResultWithLastRequestDelegate(
    val mergeResult: MergeResult<*>?,
    val lastRequestDelegate: LastRequestDelegate,
)
