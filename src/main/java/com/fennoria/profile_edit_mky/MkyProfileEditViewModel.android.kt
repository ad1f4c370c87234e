/*
 * Turns a picked image URI into a JPEG in app-internal storage, then uploads it to a Misskey
 * server as the account's avatar or banner. saveImageFromUri runs first, and the path it returns
 * is passed to uploadAvatarIn or uploadBannerIn. Each upload function reads the file, creates a
 * drive file, sets the new file id on the profile through an update request and then deletes the
 * local file. Both image kinds share one fixed temp file name, so saving a new image overwrites
 * any earlier one not yet uploaded.
 */
package com.fennoria.profile_edit_mky

import android.net.Uri
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.uploadImageSize
import com.fennoria.core.util.StorageUtil2
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.api.request.files.FilesCreateRequest
import misskey4j.api.request.i.IUpdateRequest
import java.io.File
import jp.quasatro.util.AndroidImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger

/**
 * TPConfig2.uploadImageSize is passed as both the width and height bounds. An OutOfMemoryError is
 * logged and rethrown, and a null bitmap becomes a plain Exception, so callers get either a
 * written file path or a throw.
 */
internal fun saveImageFromUri(uri: String, logger: MyLogger): String {
    val ctx = MyContext.context
    val uploadImageSize = TPConfig2.uploadImageSize
    val bitmap = try {
        ImageUtil.loadAndResizeImage(Uri.parse(uri), uploadImageSize, uploadImageSize, ctx, null, logger)
    } catch (e: OutOfMemoryError) {
        logger.ee(e)
        throw e
    }
    if (bitmap == null) {
        logger.ee("bitmap is null")
        throw Exception("bitmap is null")
    }
    val filePath = StorageUtil2.makeInternalDataFileFullPath("upload_temp_image.jpg")
    AndroidImageShrinker(logger, ctx).shrinkTo(100, filePath, bitmap, "", 5_000_000)
    return filePath
}

internal suspend fun uploadAvatarIn(tempImagePath: String, logger: MyLogger, accountIdWIN: AccountIdWIN) {
    CoroutineUtil2.withNetworkContext {
        // The call runs on the network context and inside the profile rate limiter, under its own
        // key for this operation.
        LastMisskeyRequestDelegate(logger).withProfileRateLimit("uploadAvatar", "uploadAvatar") {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val file = File(tempImagePath)
            logger.dd { "アバターアップロード開始: ${file.absolutePath} ${file.length()}" }

            val requestParams = FilesCreateRequest().apply {
                bytes = file.readBytes()
                name = file.name
                isSensitive = false
                force = false
            }
            val response = misskey.files().create(requestParams)
            // A null upload result throws IllegalStateException before the profile update, so the
            // avatar is never pointed at a missing file.
            val uploadedFile = response.get() ?: error("Failed to upload avatar file")
            val fileId = uploadedFile.id

            logger.dd { "アバターファイルアップロード完了: fileId=$fileId" }

            val profileRequest = IUpdateRequest().apply {
                avatarId = fileId
            }
            misskey.accounts().iUpdate(profileRequest)
            logger.dd { "アバター更新完了" }
        }
    }
    // This delete is reached only if the block returns normally; a thrown upload leaves the temp
    // file on disk.
    File(tempImagePath).delete()
}

/**
 * Same flow as uploadAvatarIn, except that the uploaded file id is set as bannerId.
 */
internal suspend fun uploadBannerIn(tempImagePath: String, logger: MyLogger, accountIdWIN: AccountIdWIN) {
    CoroutineUtil2.withNetworkContext {
        LastMisskeyRequestDelegate(logger).withProfileRateLimit("uploadBanner", "uploadBanner") {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val file = File(tempImagePath)
            logger.dd { "バナーアップロード開始: ${file.absolutePath} ${file.length()}" }

            val requestParams = FilesCreateRequest().apply {
                bytes = file.readBytes()
                name = file.name
                isSensitive = false
                force = false
            }
            val response = misskey.files().create(requestParams)
            val uploadedFile = response.get() ?: error("Failed to upload banner file")
            val fileId = uploadedFile.id

            logger.dd { "バナーファイルアップロード完了: fileId=$fileId" }

            val profileRequest = IUpdateRequest().apply {
                bannerId = fileId
            }
            misskey.accounts().iUpdate(profileRequest)
            logger.dd { "バナー更新完了" }
        }
    }
    File(tempImagePath).delete()
}
