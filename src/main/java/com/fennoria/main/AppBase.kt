/*
 * Sets up the application process. On creation it copies flavor-specific directory and log names
 * into static settings and registers a security provider. It then builds one shared HTTP client
 * with a traffic-stats interceptor and a default image loader that uses it, and logs startup
 * timings. Every edition check compares the package name from the injected FlavorConstants against
 * a fixed string. The client lives in a lateinit field that provideOkHttpClient exposes, so
 * onCreate must build it before anything reads it; rebuildOkHttpClientAndCoilLoader repeats that
 * build.
 */
package com.fennoria.main

import Bc.A_2
import Bc.k_2
import Bc.p_2
import Bc.w_2
import Bc.z_2

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process

import com.deploygate.sdk.DeployGate
import com.fennoria.AppDebugDelegate
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_api.di.AuthInstanceProvider
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.IconInstanceProvider
import com.fennoria.icon_api.di.IconProvider
import com.fennoria.main.util.fixTlsWithConscrypt
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.shared_api.AppBaseInterface
import com.fennoria.shared_core.C_2
import com.fennoria.shared_core.MainActivityInstanceProvider
import com.fennoria.shared_core.MainActivityProvider
import com.fennoria.shared_core.MainOkHttpClientProvider
import com.fennoria.shared_core.MyTrafficStats
import com.fennoria.shared_core.StaticData

import ed.a_2
import ed.inject

import java.security.Provider
import java.security.Security
import java.util.concurrent.TimeUnit

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkConsts

import r4.b_2
import r4.h_2

import twitter4j.AlternativeHttpClientImpl

import u4.N_2
import u4.a0_2

/**
 * Abstract application base that owns process-wide networking and image-loading setup; the lazy
 * members below read flavorConstants only when first used, not at construction.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class AppBase :
    Application(),
    a_2,
    MainActivityInstanceProvider,
    AuthInstanceProvider,
    MainOkHttpClientProvider,
    IconInstanceProvider,
    AppBaseInterface {

    private val twitterKitCompat by inject<TwitterKitCompat>()
    private val mainUseCaseProvider by inject<MainUseCaseProvider>()
    override val accountProvider by inject<AccountProvider>()
    override val accountRepository by inject<AccountRepository>()
    override val provideIconProvider by inject<IconProvider>()

    /**
     * Assigned only by prepareOkHttpClientAndCoil; reading it earlier, through provideOkHttpClient
     * or the animation loader, throws UninitializedPropertyAccessException.
     */
    private lateinit var mOkHttpClient: z_2
    val logger = MyLogger("[App]: ")

    private val mAppDebugDelegate: AppDebugDelegate = AppDebugDelegate()
    override val provideMainActivityProvider: MainActivityProvider by lazy {
        MainActivityProviderImpl()
    }
    override val flavorConstants: FlavorConstants by inject()
    /**
     * Lazy, so the research-edition check runs only on first access, which in onCreate happens
     * while the HTTP client is built.
     */
    override val myTrafficStats by lazy { MyTrafficStats(this, logger, isResearchEdition) }

    /**
     * Null when the flavor supplies no provider; then setupSecurityProvider inserts nothing and
     * the TLS fix is given null.
     */
    private val mConscrypt: Provider? by lazy {
        flavorConstants.conscryptProvider
    }
    /**
     * Fixed at false, so both image loaders are built with false for this flag.
     */
    private val isAllowHardware: Boolean
        get() = false
    private val isResearchEdition: Boolean
        get() = flavorConstants.myPackageName == "com.fennoria.search"

    override val provideOkHttpClient: z_2
        get() = mOkHttpClient

    /**
     * Unlike the default loader, this one adds a component chosen by API level, the animated-PNG
     * factory and a cache under cacheDir/image_cache. The flag is passed in so the getter can
     * compare it later.
     */
    private fun makeImageLoaderForAnimation(allowHardware: Boolean): h_2 {
        return h_2.a_2(this)
            .j(
                b_2.a_2()
                    .b(a0_2.b_2(true))
                    .b(if (Build.VERSION.SDK_INT >= 28) N_2.a_2(true) else u4.t_2.b_2(true)) // platform decoder on API 28+
                    .b(AnimatedPngDecoderWithApngDrawable.Factory())
                    .e()
            )
            .k {
                v4.a_2.a_3()
                    .c(vb.n_2.r(cacheDir, "image_cache"))
                    .d(0.03)
                    .f(52428800L)
                    .e(314572800L)
                    .a()
            }
            .l(mOkHttpClient)
            .d(allowHardware)
            .e()
    }

    private var imageLoaderForAnimationCache: h_2? = null
    /**
     * Built on first read and rebuilt when the flag read back from the cached loader differs from
     * isAllowHardware; otherwise the same instance is returned on every read. It needs
     * mOkHttpClient to be set already.
     */
    override val imageLoaderForAnimation: h_2
        get() {
            val allowHardware = isAllowHardware
            if (imageLoaderForAnimationCache == null) {
                logger.d { "makeImageLoaderForAnimation: first time" }
                imageLoaderForAnimationCache = makeImageLoaderForAnimation(allowHardware)
            }
            if (imageLoaderForAnimationCache!!.a().c() != allowHardware) {
                // hardwareの対応状況が変わった場合、キャッシュをあきらめて再作成する
                logger.d { "makeImageLoaderForAnimation: allowHardware changed[$allowHardware]" }
                imageLoaderForAnimationCache = makeImageLoaderForAnimation(allowHardware)
            }
            return imageLoaderForAnimationCache!!
        }

    /**
     * Exact string equality, so a package name outside these strings makes every edition check
     * return false.
     */
    override fun isFreeEdition(): Boolean {
        return flavorConstants.myPackageName == "com.fennoria"
    }

    override fun isPremiumEdition(): Boolean {
        return flavorConstants.myPackageName == "com.fennoria.premium"
    }

    override fun isKindleEdition(): Boolean {
        return flavorConstants.myPackageName == "com.fennoria.kindle"
    }

    override fun isKindleLimitedEdition(): Boolean {
        return flavorConstants.myPackageName == "com.fennoria.kindle.free"
    }

    override fun isTortaFenEdition(): Boolean {
        return flavorConstants.myPackageName == "com.tortafen"
    }

    /**
     * The static names are set first and the security provider is inserted before any client is
     * built. The AlternativeHttpClientImpl callback is registered before the app's own client, and
     * all of this runs before super.onCreate().
     */
    override fun onCreate() {
        // FlavorConstantsの設定
        TkConsts.EXTERNAL_FILE_DIRNAME = flavorConstants.externalFileDirname
        TkConsts.EXTERNAL_LOG_FILENAME = flavorConstants.externalLogFilename
        StorageUtil.EXTERNAL_FILE_DIRNAME = flavorConstants.externalFileDirname
        StorageUtil.IMAGE_SAVE_DIRECTORY_NAME_DEFAULT = "download"

        MyContext.setContext(this)
        MyLog.setContext(this)
        initLogger()
        setInitialTheme()
        setupSecurityProvider()

        setOnBuildOkHttpClient()
        prepareOkHttpClientAndCoil(this)

        twitterKitCompat.setupTwitterKit(this)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] TwitterKit setup done" }, C_2.sStartedAt)

        super.onCreate()

        logger.i("App.onCreate")
        // Measures from the stored C_2.sStartedAt and then resets it to now, so later elapsed-time
        // logs count from here while the bracketed value keeps the earlier span; a start stored
        // 800 ms ago logs [800ms] and restarts the clock.
        val elapsed = System.currentTimeMillis() - C_2.sStartedAt
        C_2.sStartedAt = System.currentTimeMillis()
        logger.iWithElapsedTime("startupseq[{elapsed}ms][${elapsed}ms] App#onCreate() start [${Process.myPid()}]", C_2.sStartedAt)

        // Setup DeployGate
        DeployGate.registerInitializeCallback { _ ->
            logger.dd { "DeployGate initialized" }
        }
        DeployGate.registerStatusChangeCallback { isManaged, isAuthorized, loginUsername, isStopped ->
            logger.dd { "DeployGate status changed: isManaged[$isManaged], isAuthorized[$isAuthorized], loginUsername[$loginUsername], isStopped[$isStopped]" }
        }

        LocaleConfig.saveDefaultLocale()

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is the per-app heap limit in megabytes reported by the system, stored for
        // other code to read.
        StaticData.sMemoryClass = activityManager.memoryClass

        mAppDebugDelegate.onCreate(this)
        mainUseCaseProvider.updateFennoRia2Flag()

        logger.iWithElapsedTime("startupseq[{elapsed}ms][${elapsed}ms] App#onCreate() done", C_2.sStartedAt)
    }

    /**
     * MyLog is closed last, after the delegate, so the log calls before it still have an open log.
     */
    override fun onTerminate() {
        super.onTerminate()

        logger.dd { "onTerminate" }
        mAppDebugDelegate.onTerminate()

        MyLog.close()
    }

    /**
     * Builds a new client that replaces mOkHttpClient, then a default image loader that uses it;
     * the context parameter is used only for the loader.
     */
    private fun prepareOkHttpClientAndCoil(context: AppBase) {
        val start = System.currentTimeMillis()
        mOkHttpClient = z_2.a_2()
            .fixTlsWithConscrypt(mConscrypt)
            .apply {
                // HTTP/1.1 is always listed and HTTP/2 is added only when
                // AlternativeHttpClientImpl.sPreferHttp2 is set, so the list is either [HTTP_1_1]
                // or [HTTP_1_1, HTTP_2].
                val protocols = mutableListOf<A_2>()
                protocols.add(A_2.HTTP_1_1)
                if (AlternativeHttpClientImpl.sPreferHttp2) {
                    protocols.add(A_2.HTTP_2)
                }
                Q(protocols)

                e(k_2(5, 5, TimeUnit.MINUTES))
                j(false)
                d(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                S(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                // The traffic-stats interceptor is wrapped in a lambda that forwards each call to
                // it.
                myTrafficStats.interceptor.also { interceptor ->
                    a(w_2 {
                        interceptor(it)
                    })
                }

                val execService = p_2()
                execService.j(96)
                execService.k(16)
                g(execService)
            }
            .c()
        logger.dd { "protocols:${mOkHttpClient.F().joinToString(",")}" }

        // Coil
        val imageLoader = h_2.a_2(context)
            .j(
                b_2.a_2()
                    .b(a0_2.b_2(true))
                    .e()
            )
            .l(mOkHttpClient)
            .d(isAllowHardware)
            .e()
        // This loader gets only the first of the three components given to the animation loader,
        // and no cache setup.
        r4.a_2.c(imageLoader)

        logger.ddWithElapsedTime({ "elapsed[{elapsed}ms]" }, start)
    }

    /**
     * Replaces the shared client and the default loader; the cached animation loader keeps the
     * client it was built with.
     */
    override fun rebuildOkHttpClientAndCoilLoader() {
        prepareOkHttpClientAndCoil(this)
    }

    /**
     * Registers a callback that AlternativeHttpClientImpl runs on the builders it makes, giving
     * those clients the same TLS fix and traffic-stats interceptor as mOkHttpClient; the
     * interceptor is read each time the callback runs.
     */
    private fun setOnBuildOkHttpClient() {
        // AlternativeHttpClientImplでHTTPCLIENTを作成するときに呼ばれるコードでもtlsパッチをあてる
        AlternativeHttpClientImpl.setOnBuildOkHttpClient { builder ->
            builder.fixTlsWithConscrypt(mConscrypt)
            val trafficStatsInterceptor = myTrafficStats.interceptor
            builder.a(w_2 {
                trafficStatsInterceptor(it)
            })
        }
    }

    private fun setupSecurityProvider() {
        mConscrypt?.let {
            // Position 1 makes the provider the most preferred one and shifts the others down; if
            // it is already installed, insertProviderAt returns -1 and leaves the order unchanged.
            Security.insertProviderAt(it, 1)
        }
    }

    private fun initLogger() {
        // library logger at INFO level
        Ac.a_2.e(javaClass).f(Ac.a_2.a_3.INFO)
    }

    private fun setInitialTheme() {
        Theme.setCurrentTheme(Theme())
    }

    companion object {
        private const val CONNECTION_TIMEOUT_MS = 3000L
        private const val READ_TIMEOUT_MS = 20000L

        /**
         * Runs once when the class is first loaded, before any instance exists, so these twitter4j
         * properties are set before onCreate; the connection timeout matches
         * CONNECTION_TIMEOUT_MS.
         */
        init {
            System.setProperty("twitter4j.http.useSSL", "true")
            System.setProperty("twitter4j.http.retryCount", "1")
            System.setProperty("twitter4j.http.retryIntervalSecs", "5")
            System.setProperty("twitter4j.http.connectionTimeout", "3000")
        }
    }
}
