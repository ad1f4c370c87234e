/*
 * Abstract Application base that resolves its services through Koin, sets global storage and log
 * constants, installs a Conscrypt security provider, builds the shared OkHttpClient and Coil
 * loaders, and logs startup timing. onCreate fixes the order: constants and contexts, theme,
 * Conscrypt and the Twitter HTTP client, then prepareOkHttpClientAndCoil, then TwitterKit and
 * super.onCreate(). mOkHttpClient is lateinit, so provideOkHttpClient and imageLoaderForAnimation
 * only work after that build step. rebuildOkHttpClientAndCoilLoader repeats the build, replacing
 * the client and the global Coil loader. The edition flags compare the flavor package name.
 */
package com.fennoria.android_main

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process

import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import com.deploygate.sdk.DeployGate
import com.fennoria.AppDebugDelegate
import com.fennoria.android_core.MainActivityInstanceProvider
import com.fennoria.android_core.MainActivityProvider
import com.fennoria.android_core.StaticData
import com.fennoria.android_core.traffic_stats.MyTrafficInterceptor
import com.fennoria.android_main.util.fixTlsWithConscrypt
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.di.AuthInstanceProvider
import com.fennoria.core.C
import com.fennoria.core.MainOkHttpClientProvider
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.coil.Coil3ImageLoaderProviderAndroidImpl
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.IconInstanceProvider
import com.fennoria.icon_api.di.IconProvider

import java.security.Provider
import java.security.Security
import java.util.concurrent.TimeUnit

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkConsts

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Suppress("unused")
@OptIn(ExperimentalTime::class)
abstract class AppBase : Application(), AppBaseInterface, AuthInstanceProvider, IconInstanceProvider,
        MainActivityInstanceProvider, MainOkHttpClientProvider, com.fennoria.shared_core.MainOkHttpClientProvider, KoinComponent {

    /**
     * Resolved from Koin on first access, which is the setupTwitterKit call in onCreate.
     */
    private val twitterKitCompat: TwitterKitCompat by inject()

    override val accountProvider by inject<AccountProvider>()
    override val accountRepository by inject<AccountRepository>()
    override val flavorConstants: FlavorConstants by inject()

    override fun getProvideIconProvider(): IconProvider = get()

    /**
     * Koin receives logger as a construction parameter; inject is lazy, so logger is already set
     * when the lambda runs.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Always false, so both loaders disable hardware bitmaps and the change check in
     * imageLoaderForAnimation never rebuilds the cache.
     */
    private fun isAllowHardware(): Boolean {
        return false
    }

    override val provideMainActivityProvider: MainActivityProvider by lazy { MainActivityProviderImpl() }

    val logger: MyLogger = MyLogger("App")
    private val mAppDebugDelegate: AppDebugDelegate = AppDebugDelegate()
    /**
     * One interceptor instance is shared by the Twitter HTTP client and every OkHttpClient built
     * here, so both feed the same traffic counter.
     */
    override val myTrafficInterceptor: MyTrafficInterceptor by lazy { MyTrafficInterceptor(this, logger, serviceFunctionProvider) }
    /**
     * May be null; onCreate then skips inserting the provider, and the builder receives null.
     */
    private val mConscrypt by lazy { serviceFunctionProvider.conscryptProvider }
    /**
     * Read before prepareOkHttpClientAndCoil has run, this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOkHttpClient: OkHttpClient

    override val provideOkHttpClient: OkHttpClient
        get() = mOkHttpClient

    /**
     * Exact string matches, so at most one of the three edition flags is true, and an unknown
     * package makes all three false.
     */
    override val isFreeEdition: Boolean
        get() = flavorConstants.myPackageName == "com.fennoria"

    override val isPremiumEdition: Boolean
        get() = flavorConstants.myPackageName == "com.fennoria.premium"

    override val isTortaFenEdition: Boolean
        get() = flavorConstants.myPackageName == "com.tortafen"

    /**
     * The lambda captures this AppBase, so the provider singleton gets the Application context and
     * the app logger.
     */
    fun appModules() = module {
        // Coil3ImageLoaderProvider
        single<Coil3ImageLoaderProvider> { Coil3ImageLoaderProviderAndroidImpl(this@AppBase, this@AppBase.logger) }
    }

    /**
     * The cached animation loader keeps the previous client until it is rebuilt, which only
     * happens when allowHardware changes.
     */
    override fun rebuildOkHttpClientAndCoilLoader() {
        prepareOkHttpClientAndCoil(this)
    }

    override fun onCreate() {
        // Reading flavorConstants here resolves a Koin injection, so Koin must already be started
        // before onCreate runs.
        TkConsts.EXTERNAL_FILE_DIRNAME = flavorConstants.externalFileDirname
        TkConsts.EXTERNAL_LOG_FILENAME = flavorConstants.externalLogFilename
        StorageUtil.EXTERNAL_FILE_DIRNAME = flavorConstants.externalFileDirname
        StorageUtil.IMAGE_SAVE_DIRECTORY_NAME_DEFAULT = "download"

        MyContext.setContext(this)
        MyLog.setContext(this)

        // テーマ初期化
        Theme.currentTheme = Theme()

        // Position 1 makes Conscrypt the most preferred JCA provider for the whole process.
        mConscrypt?.let { Security.insertProviderAt(it, 1) }
        serviceFunctionProvider.setTwitterHttpClient(logger, mConscrypt, myTrafficInterceptor.interceptor)

        // okhttp client と Coil の初期化
        prepareOkHttpClientAndCoil(this)

        twitterKitCompat.setupTwitterKit(this)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] TwitterKit setup done" }, C.sStartedAt)

        super.onCreate()

        logger.i("App.onCreate")
        // Time since the previous sStartedAt; resetting sStartedAt afterwards makes later
        // {elapsed} values relative to this point. If sStartedAt was 1000 and now is 1250,
        // lastElapsedTime is 250 and elapsed counting restarts at 1250.
        val lastElapsedTime = Clock.System.now().toEpochMilliseconds() - C.sStartedAt
        C.sStartedAt = Clock.System.now().toEpochMilliseconds()
        logger.iWithElapsedTime("startupseq[{elapsed}ms][$lastElapsedTime" + "ms] App#onCreate() start [" + Process.myPid() + "]", C.sStartedAt)

        DeployGate.registerInitializeCallback {
            logger.dd { "DeployGate initialized" }
        }
        DeployGate.registerStatusChangeCallback { isManaged, isAuthorized, loginUsername, isStopped ->
            logger.dd { "DeployGate status changed: isManaged[$isManaged], isAuthorized[$isAuthorized], loginUsername[$loginUsername], isStopped[$isStopped]" }
        }

        // Locale 設定の保存
        LocaleConfig.saveDefaultLocale()

        // Per-app heap limit in megabytes as reported by ActivityManager.
        StaticData.sMemoryClass = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).memoryClass

        mAppDebugDelegate.onCreate(this)

        logger.iWithElapsedTime("startupseq[{elapsed}ms][$lastElapsedTime" + "ms] App#onCreate() done", C.sStartedAt)
    }

    /**
     * Android only calls onTerminate in emulated environments; the log is closed last so the debug
     * line above can still be written.
     */
    override fun onTerminate() {
        super.onTerminate()

        logger.dd { "onTerminate" }

        mAppDebugDelegate.onTerminate()

        // ログ終了
        MyLog.close()
    }

    /**
     * Built on first read of imageLoaderForAnimation and reused until the hardware setting
     * differs.
     */
    private lateinit var imageLoaderForAnimationCache: ImageLoader
    override val imageLoaderForAnimation: ImageLoader
        get() {

            val allowHardware = isAllowHardware()

            // ImageLoader 生成＆変化チェック
            if (!::imageLoaderForAnimationCache.isInitialized) {
                logger.d { "makeImageLoaderForAnimation: first time" }
                imageLoaderForAnimationCache = makeImageLoaderForAnimation(allowHardware)
            } else if (imageLoaderForAnimationCache.defaults.allowHardware != allowHardware) {
                // hardware 設定の変化
                logger.d { "makeImageLoaderForAnimation: allowHardware changed[$allowHardware]" }
                imageLoaderForAnimationCache = makeImageLoaderForAnimation(allowHardware)
            }
            return imageLoaderForAnimationCache
        }

    /**
     * SVG, GIF (ImageDecoder on API 28 and above, GifDecoder below) and animated PNG are decoded.
     * The disk cache targets 3% of free space clamped to 50–300 MB, e.g. 5 GB free gives 150 MB,
     * and 1 GB gives 30 MB raised to 50 MB.
     */
    private fun makeImageLoaderForAnimation(allowHardware: Boolean) : ImageLoader {
        val builder = ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
                add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                add(AnimatedPngDecoderWithApngDrawable.Factory())
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache_animation"))
                    .maxSizePercent(0.03)
                    .minimumMaxSizeBytes(50L * 1024 * 1024) // 50MB
                    .maximumMaxSizeBytes(300L * 1024 * 1024) // 300MB
                    .build()
            }
            .okHttpClient(mOkHttpClient)
            .allowHardware(allowHardware)
        return builder.build()
    }


    private fun prepareOkHttpClientAndCoil(context: AppBase) {
        val elapsedTimer = Clock.System.now().toEpochMilliseconds()
        // mConscrypt may be null here.
        val builder = OkHttpClient.Builder().fixTlsWithConscrypt(mConscrypt)
        // HTTP/1.1 stays in both lists because OkHttp rejects a protocol list without it.
        if (serviceFunctionProvider.preferHttp2) {
            builder.protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        } else {
            builder.protocols(listOf(Protocol.HTTP_1_1))
        }
        // A fresh pool on every rebuild, so a rebuilt client does not reuse the old client's
        // connections.
        builder.connectionPool(ConnectionPool())
        // Redirects that switch between HTTP and HTTPS are not followed; same-scheme redirects
        // still are.
        builder.followSslRedirects(false)
        builder.connectTimeout(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)

        run {
            // Interceptor
            // MyTrafficStats Interceptor
            builder.addInterceptor(myTrafficInterceptor.interceptor) // Interceptor 登録
        }

        // dispatcher
        builder.dispatcher(Dispatcher().apply {
            // 64 * 1.5 gives 96 concurrent requests overall; integer 24 * 2 / 3 gives 16 per host.
            maxRequests = (64 * 1.5).toInt()
            maxRequestsPerHost = 24 * 2 / 3 // 1ホストに対するリクエスト数を制限
        })

        mOkHttpClient = builder.build()
        logger.dd { "protocols:" + mOkHttpClient.protocols.joinToString(",") }

        // Coil 再構築
        val newImageLoader = ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .okHttpClient(mOkHttpClient)
            .allowHardware(isAllowHardware())
            .build()
        // Replaces the process-wide Coil singleton; this loader has only the SVG decoder, so
        // animated images need imageLoaderForAnimation.
        Coil.setImageLoader(newImageLoader)

        logger.ddWithElapsedTime({ "elapsed[{elapsed}ms]" }, elapsedTimer)
    }

    companion object {
        private const val CONNECTION_TIMEOUT_MS = 10_000L
        private const val READ_TIMEOUT_MS = 20_000L

        /**
         * Runs when the class is first initialized, before any onCreate, so twitter4j sees these
         * properties when it reads them. The 10000 ms timeout equals CONNECTION_TIMEOUT_MS.
         */
        init {
            // twitter4j の設定
            System.setProperty("twitter4j.http.useSSL", "true")
            System.setProperty("twitter4j.http.retryCount", "1")
            System.setProperty("twitter4j.http.retryIntervalSecs", "5")
            System.setProperty("twitter4j.http.connectionTimeout", "10000")
        }
    }
}
