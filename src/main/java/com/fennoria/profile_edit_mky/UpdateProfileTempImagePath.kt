/*
 * Saves the profile image at the data URI with the model's logger.
 */
package com.fennoria.profile_edit_mky

internal fun updateProfileTempImagePath(dataUri: String, model: MkyProfileEditViewModel) =
    saveImageFromUri(dataUri, model.logger)
