/*
 * Saves the banner image at the data URI with the model's logger.
 */
package com.fennoria.profile_edit_mky

internal fun saveBannerTempImagePath(dataUri: String, model: MkyProfileEditViewModel) =
    saveImageFromUri(dataUri, model.logger)
