/*
 * Hosts a Compose theme-configuration screen in a ComposeView and lets the user share the current
 * theme as a post with a screenshot. When the user shares, the fragment switches the screen into
 * preview-only capture mode and copies the view's on-screen pixels into a PNG in the internal
 * image cache. It then sends the theme URL and the image URI to a publish screen, picked by
 * edition and, for most editions, by the chosen account's service type. captureModeState is the
 * only state linking the share flow and the composables, so it must be set true before the capture
 * and reset afterwards.
 */
package com.fennoria.config_impl.ui

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.TwitterFunctionProvider
import com.fennoria.config_impl.compose2.ThemeConfigScreen
import com.fennoria.config_impl.compose2.ThemeConfigViewModel2
import com.fennoria.core.theme.toThemeUrl
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.ui_core.presenter.ServiceAccountSelector
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.parametersOf
import java.io.File
import kotlin.coroutines.resume

class ThemeConfigFragment : Fragment() {
    private var composeView: ComposeView? = null
    private val activityProvider: ActivityProvider by inject()
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }
    /**
     * Resolved lazily with getOrNull, so this is null when Koin has no binding; the ついぺんリサーチ
     * branch then does nothing.
     */
    private val twitterFunctionProvider: TwitterFunctionProvider? by lazy {
        getKoin().getOrNull<TwitterFunctionProvider> {
            parametersOf(logger)
        }
    }
    private val activityViewModel: ThemeConfigViewModel2 by activityViewModels()
    /**
     * Casts the host activity on first use and caches the result. It throws if the fragment is
     * detached or hosted by any other activity type, and so does anything injected with the logger
     * as a parameter.
     */
    val logger: MyLogger by lazy { (activity as ThemeConfigActivity).logger }

    /**
     * Both getters read through to the activity-scoped ViewModel on every access, so they reflect
     * its current values at share time.
     */
    private val edition: Edition
        get() = activityViewModel.edition

    private val theTheme: Theme
        get() = activityViewModel.theTheme

    @Composable
    private fun renderThemeConfigScreen() {
        val koinScope = currentKoinScope()
        // Keyed on the Koin scope, so the ViewModel is fetched once per scope rather than on every
        // recomposition.
        val model =
            remember(koinScope) { koinScope.get<ThemeConfigViewModel2>() }
        val uiState by model.uiState.collectAsState()
        val theme = uiState.theme
        // The color scheme comes from uiState.theme, so the whole screen recolors whenever that
        // state's theme changes.
        MaterialTheme(colorScheme = theme.getColorScheme()) {
            renderThemeConfigContent(model = model)
        }
    }

    @Composable
    private fun renderThemeConfigContent(model: ThemeConfigViewModel2) {
        // This call sits in the composition body, so it runs again on every recomposition of this
        // function.
        model.init()
        // Flipping captureModeState in shareDesignByTweet recomposes the screen with previewOnly,
        // which is the layout that gets captured.
        val isCapture by captureModeState.collectAsState()
        ThemeConfigScreen(
            model = model,
            showBackButton = true,
            onBack = { activity?.onBackPressed() },
            onShareTheme = { shareDesignByTweet() },
            previewOnly = isCapture,
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * Starts false and is written only by shareDesignByTweet.
     */
    private val captureModeState = MutableStateFlow(false)

    /**
     * Returns null when there is no activity or window, when PixelCopy reports failure, when the
     * cache write yields no path, or when the request throws.
     */
    private suspend fun executeCapture(view: View): Uri? {
        var uri: Uri? = null
        activity?.let { activity ->
            activity.window?.let { window ->
                val location = IntArray(2)
                // PixelCopy with a window takes a rectangle in window coordinates. For example, a
                // 1080x1800 view at (0, 120) gives Rect(0, 120, 1080, 1920).
                view.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val right = left + view.width
                val bottom = top + view.height
                val captureArea = Rect(left, top, right, bottom)
                // The bitmap is sized to the view so the copied region maps onto it 1:1.
                val imageBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                // Suspends until the listener or the catch block resumes it, and each of those
                // paths resumes exactly once.
                uri = suspendCancellableCoroutine { cont ->
                    try {
                        val onPixelCopyFinishedListener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                            if (copyResult == PixelCopy.SUCCESS) {
                                val imgPath = TPImageUtil.dumpImageToInternalStorageImageCache(
                                    type = "capture.png",
                                    bitmap = imageBitmap,
                                    context = activity
                                )
                                if (imgPath == null) {
                                    cont.resume(null)
                                } else {
                                    cont.resume(Uri.fromFile(File(imgPath)))
                                }
                            } else {
                                logger.e("PixelCopy failed: $copyResult")
                                cont.resume(null)
                            }
                        }
                        // The listener is delivered on the main looper, so the cache write and the
                        // resume run on the main thread.
                        PixelCopy.request(
                            window,
                            captureArea,
                            imageBitmap,
                            onPixelCopyFinishedListener,
                            Handler(Looper.getMainLooper())
                        )
                    } catch (e: Exception) {
                        logger.ee(e)
                        cont.resume(null)
                    }
                }
            }
        }
        return uri
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is kept so that shareDesignByTweet can locate and capture it later.
        composeView = ComposeView(requireContext()).apply {
            setContent {
                renderThemeConfigScreen()
            }
        }
        return composeView!!
    }

    fun shareDesignByTweet() {
        // This cast throws unless the host is ThemeConfigActivity.
        val activity = activity as ThemeConfigActivity
        val themeUrl = theTheme.toThemeUrl(log = logger)
        // The post body is a single space followed by the theme URL.
        val body = " $themeUrl"
        // If the view was never created, this returns before capture mode is switched on.
        val view = composeView ?: return
        captureModeState.value = true
        lifecycleScope.launch {
            // The sequence of 50 ms, then one posted callback on the view, then 100 ms gives the
            // preview-only layout time to recompose and draw before its pixels are copied.
            delay(50)
            // Wait until the layout in capture mode has been drawn
            if (!suspendCancellableCoroutine<Boolean> { cont -> view.post { cont.resume(true) } }) {
                return@launch
            }
            delay(100)
            val uri = executeCapture(view)
            // Capture mode is reset before the result is checked, so the screen leaves
            // preview-only mode even when the capture failed.
            captureModeState.value = false
            if (uri == null) {
                Toast.makeText(activity, "cannot make path of image", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Each edition has its own share route. Some go through an account picker and a
            // publish screen, one goes through the optional Twitter provider, and the last only
            // shows a message.
            when (edition) {
                Edition.FullFree,
                Edition.FullPremium,
                Edition.BluePane,
                Edition.ぞーぺんAndroid,
                Edition.ぞーぺんCMP -> {
                    // The callback receives null when no account is chosen, and then nothing
                    // further happens.
                    ServiceAccountSelector(activity).selectAccountServiceTypeOrShowSelectDialog { selectedAccount ->
                        if (selectedAccount != null) {
                            // Twitter intents take accountId, while the Mastodon, Misskey and
                            // Bluesky intents take accountIdWIN.
                            val intent = when (selectedAccount.serviceType) {
                                ServiceType.Twitter -> activityProvider.createTwitterPublishActivityIntent(
                                    activity,
                                    selectedAccount.accountId
                                )

                                ServiceType.Mastodon -> activityProvider.createMastodonPublishActivityIntent(
                                    activity,
                                    selectedAccount.accountIdWIN
                                )

                                ServiceType.Misskey -> activityProvider.createMisskeyPublishActivityIntent(
                                    activity,
                                    selectedAccount.accountIdWIN
                                )

                                // Choosing a Taittsuu account shows a message here, because no
                                // publish intent exists for it.
                                ServiceType.Taittsuu -> {
                                    Toast.makeText(activity, "Taittsuu is not supported", Toast.LENGTH_SHORT).show()
                                    return@selectAccountServiceTypeOrShowSelectDialog
                                }

                                ServiceType.Bluesky -> activityProvider.createBlueskyPublishActivityIntent(
                                    activity,
                                    selectedAccount.accountIdWIN
                                )
                            }
                            // These extras are what the publish activity receives. Setting both
                            // cursor extras to 0 puts the cursor at the start of the body, before
                            // the leading space.
                            intent.putExtra("BODY", body)
                            intent.putExtra("URI", uri)
                            intent.putExtra("INIT_CURSOR_START", 0)
                            intent.putExtra("INIT_CURSOR_END", 0)
                            startActivity(intent)
                        }
                    }
                }
                Edition.ついぺんリサーチ -> {
                    // The safe call makes this a no-op when the provider has no Koin binding.
                    twitterFunctionProvider?.openTwitterAppComposeActivity(activity, body)
                }
                Edition.たいぺん -> {
                    Toast.makeText(
                        activity,
                        "たいぺんはまだ未対応です",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
