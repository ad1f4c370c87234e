package com.fennoria.profile_edit_bsky

/**
 * Returns the path that saveImageFromUri saved the image of the given URI to.
 */
internal suspend fun BsProfileEditViewModel.tempImagePath(dataUri: String): String {
    return saveImageFromUri(dataUri, logger)
}
