package com.fennoria.main_usecase_impl

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import app.config.FlavorConstantsImpl
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.app_base.di.KoinCommonModule
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.coil.Coil3ImageLoaderProviderAndroidImpl
import com.fennoria.core.config.ThemeConfig
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.icon_api.di.IconInstanceProvider
import com.fennoria.icon_api.di.IconProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A design URL opened through the main use cases shows the preview; Yes saves it as the main theme and restarts the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ImportDesignTest.IconApp::class)
class ImportDesignTest {
    // the icon provider comes from Koin, as the application base class gives it
    class IconApp : Application(), IconInstanceProvider, KoinComponent {
        override fun getProvideIconProvider(): IconProvider = get()
    }

    // the main screen's contract with nothing behind it: the import needs only its fragment manager
    class HostActivity : FennoRiaInterface() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
        override fun hasSubscription() = false
        override fun isSubscriptionOnlyFunctionPermitted() = false
        override val billingDelegate: BillingDelegate? = null
        override val editionWithPlan: EditionWithPlan? = null
        override val isEnableChromeCustomTabs = false
        override fun openBrowserWithChromeCustomTabs(url: String) = false
        override fun openExternalBrowser(url: String?) {}
        override fun showAppBarLayoutToolbar(show: Boolean) {}
        override fun showBottomToolbarIfAutoHideMode(show: Boolean) {}
        override fun updateCurrentTabOnly() {}
        override fun updateAllTabs() {}
        override fun requestViewPagerFocus() {}
        override fun <T> getCurrentFragmentAs(clazz: Class<T>): T? = null
        override fun <T> getFragmentAs(id: Int, clazz: Class<T>): T? = null
        override val timelineLauncher: ActivityResultLauncher<Intent> get() = error("no timeline")
        override val replyActivityLauncher: ActivityResultLauncher<Intent> get() = error("no reply")
        override fun getAdditionalAdInfo() = ""
        override fun showSnackbarOrToast(accountId: AccountIdWIN, message: CharSequence) {}
        override fun showSnackbarOrToast(accountId: AccountIdWIN, messageId: Int) {}
        override fun showSnackbarOrToastWithDrawable(drawable: Drawable?, label: CharSequence, actionLabel: String?, listener: (() -> Unit)?) {}
        override fun showSnackbarOrToastWithDrawable(drawable: Drawable?, messageId: Int) {}
        override fun showSnackbar(drawable: Drawable?, label: CharSequence, actionLabel: String?, listener: (() -> Unit)?) {}
        override fun showSnackbarWithLauncherIcon(label: CharSequence, actionLabel: String?, listener: (() -> Unit)?) {}
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun confirmedDesignBecomesTheMainTheme() {
        val app = RuntimeEnvironment.getApplication()
        MyContext.setContext(app)
        Theme.currentTheme = Theme()
        startKoin {
            androidContext(app)
            // the edition's constants and the image loader that AppBase.appModules binds
            modules(KoinCommonModule.getModule(), module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<Coil3ImageLoaderProvider> { Coil3ImageLoaderProviderAndroidImpl(app) }
            })
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        GlobalContext.get().get<MainUseCaseProvider>()
            .showImportDesignConfirmDialog(activity, "https://fennoria.com/d/?theme=Light&name=Imported&t=123456", null)
        shadowOf(Looper.getMainLooper()).idle()
        val preview = activity.supportFragmentManager.findFragmentByTag("ImportDesignUseCase") as DialogFragment
        (preview.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ThemeName("Imported"), ThemeConfig.getMainThemeName())
        assertEquals(0xFF123456.toInt(), ThemeConfig.mainTheme.titleTextColor.value)
        assertTrue(activity.isFinishing)
        assertEquals(HostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
