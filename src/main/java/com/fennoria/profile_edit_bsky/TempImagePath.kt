package com.fennoria.profile_edit_bsky

/**
 * Returns null when saveImageFromUri yields no saved path for the given URI.
 */
internal suspend fun BsProfileEditViewModel.tempImagePath(dataUri: String): String? {
    return saveImageFromUri(dataUri, logger)
}
