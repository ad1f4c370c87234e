/*
 * Declares three cache-deletion operations, each of which returns an Int result.
 */
package com.fennoria.main_usecase_api

interface CacheFileDeleteDelegate {
    fun deleteInternalCacheFiles(): Int
    fun deleteInternalStorageAppCacheFiles(): Int
    fun deleteInternalStorageAppImageCacheFiles(): Int
}
