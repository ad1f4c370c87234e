package com.fennoria.core.share

/**
 * Android implementation never has pending share data
 */
object ShareExtensionRepository {

    fun hasPendingShareData(): Boolean = false

    /**
     * Always null here; callers must still handle a missing share.
     */
    fun getPendingShareData(): ShareExtensionData? = null

    fun clearPendingShareData() = Unit
}
