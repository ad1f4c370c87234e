/*
 * Declares two suspending database loads: a plain load and a load-and-replace.
 */
package com.fennoria.core.api

interface DBLoader {
    suspend fun loadDbAsync()
    suspend fun loadAndReplaceAsync()
}
