package com.fennoria.profile_edit_bsky

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on Dispatchers.IO because copying the image from the Uri is file and stream work that must
 * stay off the main thread.
 */
internal suspend fun BsProfileEditActivityViewModel.saveBannerTempImagePath(
    dataUri: Uri,
    context: Context,
) = withContext(Dispatchers.IO) {
    // Copy the selected image to a temporary file
    saveImageFromUri(dataUri, context)
}
