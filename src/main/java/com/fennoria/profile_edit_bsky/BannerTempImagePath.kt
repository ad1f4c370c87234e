/*
 * Saves a data-URI image via saveImageFromUri on the IO dispatcher and returns its path.
 */
package com.fennoria.profile_edit_bsky

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BsProfileEditViewModel.saveBannerTempImage(dataUri: String): String = withContext(
    Dispatchers.IO
) {
    saveImageFromUri(dataUri, logger)
}
