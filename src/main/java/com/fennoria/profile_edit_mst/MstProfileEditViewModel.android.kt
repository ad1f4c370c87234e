/*
 * Turns a picked image URI into a resized JPEG in internal storage, then sends that file to the
 * account's Mastodon profile as its avatar or header. Callers pass the path returned by
 * saveImageFromUri to one of the upload functions. Those functions run the request on the network
 * context under a per-operation profile rate limit, then delete the file. Both stages use one
 * fixed temp file name, so a later save overwrites an earlier one.
 */
package com.fennoria.profile_edit_mst

import android.net.Uri
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.uploadImageSize
import com.fennoria.core.util.StorageUtil2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import java.io.File
import jp.quasatro.util.AndroidImageShrinker
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import com.fennoria.core_fediverse.TorvanixUtil2

internal fun saveImageFromUri(uriString: String, logger: MyLogger): String {
    val context = MyContext.context
    val saveSize = TPConfig2.uploadImageSize

    // 画像をリサイズして読み込む
    val bitmap = try {
        ImageUtil.loadAndResizeImage(
            Uri.parse(uriString), saveSize, saveSize, context,
            null, logger
        )
    } catch (e: OutOfMemoryError) {
        logger.ee(e)
        throw e
    } ?: run {
        logger.ee("bitmap is null")
        throw Exception("bitmap is null")
    }

    // 内部ストレージのファイルに保存
    val path = StorageUtil2.makeInternalDataFileFullPath("upload_temp_image.jpg")
    val imageShrinker = AndroidImageShrinker(logger, context)
    imageShrinker.shrinkTo(100, path, bitmap, "", 8000000)
    return path
}

internal suspend fun uploadAvatarIn(path: String, logger: MyLogger, win: AccountIdWIN) {
    // The temp file is deleted only after this block returns; if the request throws, the delete
    // below is skipped.
    CoroutineUtil2.withNetworkContext {
        LastMastodonRequestDelegate(logger).withProfileRateLimit(
            "updateAvatar",
            "updateAvatar"
        ) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(win, logger)
            val file = File(path)
            logger.dd { "アバターアップロード開始: ${file.absolutePath} ${file.length()}" }
            // The whole file is read into memory and always labelled image/jpeg, matching the JPEG
            // that saveImageFromUri writes.
            mastodonClient.accounts.updateAvatar(
                file.readBytes(),
                file.name,
                "image/jpeg",
            ).execute()
        }
    }

    // 処理完了後ファイルを削除する
    File(path).delete()
}

internal suspend fun uploadHeaderIn(path: String, logger: MyLogger, win: AccountIdWIN) {
    CoroutineUtil2.withNetworkContext {
        LastMastodonRequestDelegate(logger).withProfileRateLimit(
            "updateHeader",
            "updateHeader"
        ) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(win, logger)
            val file = File(path)
            logger.dd { "ヘッダーアップロード開始: ${file.absolutePath} ${file.length()}" }
            mastodonClient.accounts.updateHeader(
                file.readBytes(),
                file.name,
                "image/jpeg",
            ).execute()
        }
    }

    // 処理完了後ファイルを削除する
    File(path).delete()
}
