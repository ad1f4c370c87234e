/*
 * Loads account avatar drawables through Coil as suspend calls. A user is resolved from account
 * id, screen name and service type, its avatar URL is taken, and the image is first requested with
 * network access disabled, so only Coil's memory or disk cache can answer. If that request fails,
 * a second request with default policies may use the network, and the suspended caller resumes
 * with the drawable or null. The rounded variants fall back to built-in icons and wrap the result
 * with TPImageUtil.getRoundedDrawable, and the multi-account variant repeats this per account into
 * a map.
 */
package com.fennoria.android_core.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.domain.TPIcons
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawableWithBounds
import jp.quasatro.util.MyLogger
import jp.quasatro.util.fixBounds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target

class AccountIconLoader(
    private val context: Context,
    val logger: MyLogger,
) {

    /**
     * The default size is IconSize(36) converted to pixels for this context, so the pixel value
     * depends on screen density.
     */
    suspend fun loadAccountIconDrawableAsync(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN?,
        serviceType: ServiceType,
        iconSizePx: Int = IconSize(36).toPixel(context),
    ): Drawable? {
        // Passes no download callback, so callers of this entry point are never told that a
        // network fetch started.
        return loadAccountIconDrawableAsyncIn(accountIdWIN, screenNameWIN, serviceType, iconSizePx, null)
    }

    private suspend fun loadAccountIconDrawableAsyncIn(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN?,
        serviceType: ServiceType,
        iconSizePx: Int,
        onDownloadStart: (() -> Unit)?,
    ): Drawable? {
        // Without a screen name there is nothing to look up, so the result is null with no lookup
        // and no log.
        screenNameWIN ?: return null
        // user取得
        val user = AccountLoader(logger, null).loadUserWrapOrNull(accountIdWIN, screenNameWIN, serviceType)
        if (user == null) {
            logger.ww("user is null")
            return null
        }

        // 非同期処理があるのでsuspend
        return loadAccountIconDrawableAsyncByUserWrap(user, iconSizePx, onDownloadStart)
    }

    /**
     * Returns null when the user has no avatar URL; otherwise it delegates with the same size and
     * callback.
     */
    suspend fun loadAccountIconDrawableAsyncByUserWrap(user: UserWrap, sizePx: Int, onDownloadStart: (() -> Unit)?): Drawable? {
        val imageUrl = user.avatarUrl
        if (imageUrl == null) {
            logger.ww("image url is null")
            return null
        }
        logger.dd { "imageUrl[$imageUrl]" }
        return loadAccountIconDrawable(imageUrl, sizePx, onDownloadStart)
    }

    suspend fun loadAccountIconDrawable(
        imageUrl: String,
        sizePx: Int,
        onDownloadStart: (() -> Unit)?,
    ): Drawable? {
        // 非同期処理があるのでsuspend
        return suspendCoroutine { continuation ->
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(imageUrl)
            // With network reads off, this pass succeeds only from memory or disk cache, so a
            // cached icon returns without onDownloadStart firing.
            requestBuilder.networkCachePolicy(CachePolicy.DISABLED) // キャッシュチェックだけ
            requestBuilder.target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onSuccess(result: Drawable) {
                    logger.d { "loadAccountIconDrawable: キャッシュからの取得完了[$imageUrl]" }
                    result.fixBounds()
                    continuation.resume(result)
                }

                override fun onError(error: Drawable?) {
                }
            })
            // Both passes request the same pixel size, so they ask Coil for the same decoded size.
            requestBuilder.size(sizePx)
            requestBuilder.listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                }

                override fun onStart(request: ImageRequest) {
                }

                // Reaching here means the cache-only pass failed; the callback is invoked before
                // the second request is queued, so a UI can show progress.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    logger.d { "loadAccountIconDrawable: キャッシュからの取得失敗[$imageUrl]" }
                    logger.w(result.throwable)
                    // キャッシュなし
                    // ディスク/ネットワーク
                    onDownloadStart?.invoke()
                    // This builder keeps Coil's default cache policies, so the image may come from
                    // disk or the network.
                    val requestBuilderForDisk = ImageRequest.Builder(context)
                    requestBuilderForDisk.data(imageUrl)
                    requestBuilderForDisk.target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                        }

                        override fun onSuccess(result: Drawable) {
                            result.fixBounds()
                            continuation.resume(result)
                        }

                        override fun onError(error: Drawable?) {
                        }
                    })
                    requestBuilderForDisk.size(sizePx)
                    requestBuilderForDisk.listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // dataSource records where Coil served the image from, which tells a
                            // network fetch apart from a cache hit in the log.
                            val sourceName = result.dataSource
                            logger.d { "loadAccountIconDrawable: [$sourceName] からの取得完了[$imageUrl]" }
                        }

                        override fun onStart(request: ImageRequest) {
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            logger.d { "loadAccountIconDrawable: ディスク/ネットワークからの取得失敗[$imageUrl]" }
                            logger.ee(result.throwable)
                            // A failure in the second pass resumes the caller with null, which the
                            // callers below turn into a fallback icon.
                            continuation.resume(null)
                        }
                    })
                    val diskRequest = requestBuilderForDisk.build()
                    Coil.imageLoader(context).enqueue(diskRequest)
                }
            })
            val request = requestBuilder.build()
            Coil.imageLoader(context).enqueue(request)
        }
    }

    /**
     * Never returns null: a missing user, URL or image yields TPIcons.profile instead.
     */
    suspend fun loadAccountIconDrawableWithRoundedAsync(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN?,
        serviceType: ServiceType,
        iconSizePx: Int,
    ): Drawable {
        val iconDrawable = loadAccountIconDrawableAsyncIn(accountIdWIN, screenNameWIN, serviceType, iconSizePx, null)
            ?: TPIcons.profile.toDrawableWithBounds(context).also {
                logger.dd { "fallback" }
            }

        logger.dd { "アイコンロード完了[$screenNameWIN]" }
        // Whether rounding applies is read from TPConfig2.useRoundedThumbnail at each call.
        return TPImageUtil.getRoundedDrawable(
            context,
            iconDrawable,
            TPConfig2.useRoundedThumbnail.value,
        )
    }

    @Suppress("unused")
    suspend fun loadMultiAccountIconDrawablesWithRoundedAsync(
        accountList: List<TPAccount>,
        iconSize: IconSize,
        onDownloadStart: (() -> Unit)?,
    ): Map<AccountIdWIN, Drawable> {
        return loadMultiAccountIconDrawablesWithRoundedAsyncIn(
            accountList,
            iconSize.toPixel(context),
            onDownloadStart,
        )
    }

    /**
     * Accounts are loaded one after another, each awaited before the next, so total time grows
     * with the list. An empty list gives an empty map. Accounts sharing an id leave only the last
     * one's drawable.
     */
    private suspend fun loadMultiAccountIconDrawablesWithRoundedAsyncIn(
        accountList: List<TPAccount>,
        iconSizePx: Int,
        onDownloadStart: (() -> Unit)?,
    ): Map<AccountIdWIN, Drawable> {
        // アカウントアイコンをすべてロードする
        val map = hashMapOf<AccountIdWIN, Drawable>()
        for (account in accountList) {
            val iconDrawable = loadAccountIconDrawableAsyncIn(
                account.accountIdWIN,
                account.screenNameWIN,
                account.serviceType,
                iconSizePx,
                onDownloadStart
            )
                ?: TPIcons.user.toDrawableWithBounds(context, iconSizePx)
            val roundedDrawable =
                TPImageUtil.getRoundedDrawable(
                    context,
                    iconDrawable,
                    TPConfig2.useRoundedThumbnail.value
                )
            map[account.accountIdWIN] = roundedDrawable
        }
        return map
    }
}
