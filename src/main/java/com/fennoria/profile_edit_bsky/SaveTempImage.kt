/*
 * Passes the URI and context to saveImageFromUri, returning its string unchanged.
 */
package com.fennoria.profile_edit_bsky

import android.content.Context
import android.net.Uri

fun BsProfileEditActivityViewModel.saveTempImage(dataUri: Uri, context: Context): String {
    return saveImageFromUri(dataUri, context)
}
