/*
 * Prepares an image for a Bluesky profile edit: saveImageFromUri loads the image at a URI, resizes
 * it to the configured upload size, writes it as a JPEG in internal storage and returns that path.
 * uploadBlobIn then reads that file and uploads it as a blob. Call them in that order, because the
 * upload reads the file the save wrote. Every save uses the same file name, so it replaces the
 * previous one.
 */
package com.fennoria.profile_edit_bsky

import android.net.Uri
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.uploadImageSize
import com.fennoria.core.util.StorageUtil2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.AndroidImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.share.Blob
import java.io.File

/**
 * URIの画像を加工して内部ディレクトリに保存する
 * @return 保存したファイルの絶対パス
 */
internal fun saveImageFromUri(imageUriString: String, logger: MyLogger): String {
    val imageSize = TPConfig2.uploadImageSize
    val context = MyContext.context

    // An OutOfMemoryError is logged and rethrown, and a null bitmap is logged and turned into a
    // plain Exception, so the code below always has a bitmap.
    val bitmap = try {
        ImageUtil.loadAndResizeImage(
            Uri.parse(imageUriString),
            imageSize,
            imageSize,
            context,
            null,
            logger
        )
    } catch (e: OutOfMemoryError) {
        logger.ee(e)
        throw e
    } ?: run {
        logger.ee("bitmap is null")
        throw Exception("bitmap is null")
    }

    // 一時ファイルに保存する(JPEG)
    val saveFullPath = StorageUtil2.makeInternalDataFileFullPath("upload_temp_image.jpg")
    AndroidImageShrinker(logger, context).shrinkTo(
        100,
        saveFullPath,
        bitmap,
        "",
        1000000
    )

    return saveFullPath
}

internal suspend fun uploadBlobIn(
    tempImagePath: String,
    logger: MyLogger,
    accountIdWIN: AccountIdWIN
): Blob {
    val blob = CoroutineUtil2.withNetworkContext {
        // The upload runs through executeWithAutoRefresh for this account, inside the network
        // context. The whole file is read into memory as the request body.
        Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
            it.bluesky.repo()
                .uploadBlob(
                    RepoUploadBlobRequest(
                        it.authProvider,
                        File(tempImagePath).readBytes(),
                        "image.jpg",
                        "image/jpeg"
                    )
                ).data.blob
        }
    }
    logger.dd { "blob: ${blob.mimeType}, ${blob.size} bytes" }
    return blob
}
