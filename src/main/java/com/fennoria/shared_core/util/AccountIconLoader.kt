/*
 * Loads account avatar images as Drawables through Coil and suspends the caller until a
 * callback-based load finishes. The account-based entry points resolve a UserWrap through
 * AccountLoader, take its avatarUrl, and pass it to loadAccountIconDrawable. That method tries the
 * caches first with network reads disabled, and only after that fails does it send a second
 * request that may use the network, invoking onDownloadStart in between. The rounded variants
 * replace a null result with a bundled TPIcons drawable and pass it through
 * TPImageUtil.getRoundedDrawable with the TPConfig.useRoundedThumbnail flag.
 */
package com.fennoria.shared_core.util

import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.fixBounds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import coil.Coil

/**
 * Holds only the context (used for Coil, icon resources and pixel conversion) and the logger, so
 * each call builds its own AccountLoader and Coil requests.
 */
class AccountIconLoader(private val context: Context, private val logger: MyLogger) {

    /**
     * アカウントアイコンを読み込む
     *
     * @param accountId アカウントID
     * @param screenName スクリーン名
     * @param sizePx 希望サイズ
     * @return ImageViewに設定可能なDrawable
     */
    @WorkerThread
    suspend fun loadAccountIconDrawableAsync(
        accountId: AccountIdWIN,
        screenName: ScreenNameWIN?,
        serviceType: ServiceType,
        sizePx: Int = IconSize(36).toPixel(context)
    ): Drawable? {
        // The default sizePx is recomputed on every call from IconSize(36) with this context, and
        // null is passed so no download callback fires.
        return loadAccountIconDrawableAsyncIn(accountId, screenName, serviceType, sizePx, null)
    }

    @WorkerThread
    private suspend fun loadAccountIconDrawableAsyncIn(
        accountId: AccountIdWIN,
        screenName: ScreenNameWIN?,
        serviceType: ServiceType,
        sizePx: Int,
        onDownloadStart: (() -> Unit)?
    ): Drawable? {

        // A missing screen name returns null before any lookup, which the rounded variants then
        // turn into a fallback icon.
        if (screenName == null) {
            return null
        }

        // A fresh AccountLoader is built per call with a null second argument; when it finds no
        // user the method logs a warning and returns null.
        val accountLoader = AccountLoader(logger, null)
        val user = accountLoader.loadUserWrap(accountId, screenName, serviceType)

        if (user == null) {
            logger.ww("user is null")
            return null
        }

        return loadAccountIconDrawableAsyncByUserWrap(user, sizePx, onDownloadStart)
    }

    @Suppress("SameParameterValue", "MemberVisibilityCanBePrivate")
    @WorkerThread
    suspend fun loadAccountIconDrawableAsyncByUserWrap(
        user: UserWrap,
        sizePx: Int,
        onDownloadStart: (() -> Unit)?
    ): Drawable? {
        val imageUrl: String? = user.avatarUrl
        if (imageUrl == null) {
            logger.ww("image url is null")
            return null
        }
        logger.dd { "imageUrl[$imageUrl]" }

        // 画像を読み込むタスク処理
        return loadAccountIconDrawable(imageUrl, sizePx, onDownloadStart)
    }

    /**
     * The first request sets networkCachePolicy to DISABLED, so it can succeed only from memory or
     * disk cache, and its target resumes the continuation. If it fails, the listener's onError
     * calls onDownloadStart and enqueues a second request with default policies, whose target
     * resumes with the drawable and whose listener resumes with null on error.
     */
    @Suppress("MemberVisibilityCanBePrivate", "ImplicitNullableNothingType")
    @WorkerThread
    suspend fun loadAccountIconDrawable(
        imageUrl: String,
        sizePx: Int,
        onDownloadStart: (() -> Unit)?
    ): Drawable? =
        suspendCoroutine {
            // キャッシュから取得できなければディスク/ネットワークから取得する
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .networkCachePolicy(CachePolicy.DISABLED)
                    .target(
                        object : Target {
                            // The target's start and error callbacks stay empty because failures
                            // are handled in the request listener, where the fallback request is
                            // issued.
                            override fun onStart(drawable: Drawable?) {
                            }

                            override fun onError(drawable: Drawable?) {
                            }

                            // Reaching here means the image came from a cache without a network
                            // read; fixBounds is applied before the drawable is handed back to the
                            // suspended caller.
                            override fun onSuccess(drawable: Drawable) {
                                logger.d { "loadAccountIconDrawable: キャッシュからの取得完了[$imageUrl]" }
                                drawable.fixBounds()
                                it.resume(drawable)
                            }
                        }
                    )
                    .size(sizePx)
                    .listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {
                        }

                        // A cache miss arrives as an error, so onDownloadStart runs only when the
                        // cache could not serve the image, just before the second request is
                        // queued.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            logger.d { "loadAccountIconDrawable: キャッシュからの取得失敗[$imageUrl]" }
                            logger.w(result.throwable)

                            onDownloadStart?.invoke()

                            // This request keeps the default network cache policy, so it may fetch
                            // over the network, and it asks for the same sizePx.
                            Coil.imageLoader(context).enqueue(
                                ImageRequest.Builder(context)
                                    .data(imageUrl)
                                    .target(
                                        object : Target {
                                            override fun onStart(drawable: Drawable?) {
                                            }

                                            override fun onError(drawable: Drawable?) {
                                            }

                                            override fun onSuccess(drawable: Drawable) {
                                                drawable.fixBounds()
                                                it.resume(drawable)
                                            }
                                        }
                                    )
                                    .size(sizePx)
                                    .listener(object : ImageRequest.Listener {
                                        override fun onCancel(request: ImageRequest) {
                                        }

                                        override fun onError(
                                            request: ImageRequest,
                                            result: ErrorResult
                                        ) {
                                            logger.d { "loadAccountIconDrawable: ディスク/ネットワークからの取得失敗[$imageUrl]" }
                                            logger.ee(result.throwable)
                                            // This is the only path on which
                                            // loadAccountIconDrawable returns null instead of a
                                            // drawable.
                                            it.resume(null)
                                        }

                                        // Listener success only logs the data source; the drawable
                                        // itself reaches the caller through this request's target
                                        // onSuccess.
                                        override fun onSuccess(
                                            request: ImageRequest,
                                            result: SuccessResult
                                        ) {
                                            val source = result.dataSource
                                            logger.d { "loadAccountIconDrawable: [$source] からの取得完了[$imageUrl]" }
                                        }
                                    })
                                    .build()
                            )
                        }

                        override fun onStart(request: ImageRequest) {
                        }

                        override fun onSuccess(
                            request: ImageRequest,
                            result: SuccessResult
                        ) {
                        }
                    })
                    .build()
            )
        }

    /**
     * アカウントアイコンを読み込む
     *
     * @param accountId アカウントID
     * @param screenName スクリーン名
     * @param sizePx 希望サイズ
     * @return ImageViewに設定可能なDrawable
     */
    @WorkerThread
    suspend fun loadAccountIconDrawableWithRoundedAsync(
        accountId: AccountIdWIN,
        screenName: ScreenNameWIN?,
        serviceType: ServiceType,
        sizePx: Int
    ): Drawable {
        var icon = loadAccountIconDrawableAsyncIn(accountId, screenName, serviceType, sizePx, null)
        // A null load result, whether from a null screen name, an unknown user, a null URL or a
        // failed download, becomes TPIcons.profile, so this method always returns a drawable.
        if (icon == null) {
            icon = TPIcons.profile.toDrawableWithBounds(context)
            logger.dd { "fallback" }
        }
        logger.dd { "アイコンロード完了[$screenName]" }
        // Rounding is delegated with the TPConfig.useRoundedThumbnail value read at call time.
        return TPImageUtil.getRoundedDrawable(context, icon, TPConfig.useRoundedThumbnail.value)
    }

    /**
     * 複数アカウント分のアイコンドローワブルを読み込む
     *
     * @param accountList 対象アカウント
     * @param sizePx 希望サイズ
     * @return アカウントIDごとのアイコンドローワブル
     */
    @WorkerThread
    private suspend fun loadMultiAccountIconDrawablesWithRoundedAsyncIn(
        accountList: List<TPAccount>,
        sizePx: Int,
        onDownloadStart: (() -> Unit)?
    ): Map<AccountIdWIN, Drawable> {
        // Accounts load one after another, each suspending until its icon is done; an empty list
        // returns an empty map, and accounts sharing an accountIdWIN keep only the last icon.
        val accountIconMap = HashMap<AccountIdWIN, Drawable>()
        // onDownloadStart is forwarded for every account, so it can fire once per uncached icon;
        // failures fall back to TPIcons.user at sizePx rather than the profile icon used above.
        for (account in accountList) {
            // アイコンをロード
            val icon = loadAccountIconDrawableAsyncIn(
                account.accountIdWIN,
                account.screenNameWIN,
                account.serviceType,
                sizePx,
                onDownloadStart
            )
                ?: TPIcons.user.toDrawableWithBounds(context, sizePx)
            val iconWithRounded =
                TPImageUtil.getRoundedDrawable(context, icon, TPConfig.useRoundedThumbnail.value)
            accountIconMap[account.accountIdWIN] = iconWithRounded
        }

        return accountIconMap
    }

    @WorkerThread
    @Suppress("unused")
    suspend fun loadMultiAccountIconDrawablesWithRoundedAsync(
        accountList: List<TPAccount>,
        size: IconSize,
        onDownloadStart: (() -> Unit)?
    ): Map<AccountIdWIN, Drawable> {
        // The IconSize is converted to pixels once and reused for every account in the list.
        return loadMultiAccountIconDrawablesWithRoundedAsyncIn(accountList, size.toPixel(context), onDownloadStart)
    }
}
