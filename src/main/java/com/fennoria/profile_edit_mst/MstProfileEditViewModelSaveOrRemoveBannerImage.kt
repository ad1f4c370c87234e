/*
 * Saves a picked image to a temporary file on the Default dispatcher, uploads it as the account's
 * header, then reloads the profile. Progress text is updated at each stage.
 */
package com.fennoria.profile_edit_mst

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MstProfileEditViewModel.saveOrRemoveBannerImage(dataUri: String?) {
    try {
        // A null URI skips saving and uploading; the wait and reload below still run.
        if (dataUri == null) {
            logger.dd { "バナー削除は未サポート" }
        } else {
            setProgressMessage("Saving...")
            val tmpImagePath = withContext(Dispatchers.Default) {
                saveImageFromUri(dataUri, logger)
            }
            logger.dd { "saved: $tmpImagePath" }
            setProgressMessage("Uploading...")
            uploadHeaderIn(tmpImagePath, logger, accountIdWIN)
        }
        setProgressMessage("Waiting...")
        delay(500)
        setProgressMessage("Loading...")
        loadIn(accountIdWIN.accountId, accountIdWIN.instanceName)
    } catch (e: Exception) {
        // Errors from any step are emitted instead of rethrown, and finally clears the progress
        // message on both paths.
        _exceptionOccurred.emit(e)
    } finally {
        setProgressMessage(null)
    }
}
