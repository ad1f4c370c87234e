package com.fennoria.core_compose.account_list

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core.snackbar.SnackbarEventBusImpl
import com.fennoria.core_compose.AccountAliasEditPresenter
import com.fennoria.core_compose.AccountColorEditPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.tortafen.composeRoots
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The account manager dialog, opened as the main use cases open it, lists the saved accounts with its buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountManagerDialogTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    // no service loads users or logos here: every call answers null
    private inline fun <reified T> nothing(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> 0
            "equals" -> proxy === args?.get(0)
            "toString" -> "nothing"
            else -> null
        }
    } as T

    private fun account(id: String, name: String) = MastodonAccount(
        accountId = AccountId(id),
        screenNameWIN = ScreenNameWIN(ScreenName(name), InstanceName("mastodon.example")),
        accountColor = null,
        accountAlias = null,
        accessToken = "token-$id",
    )

    @Test
    fun dialogListsTheAccounts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        MyContext.setContext(activity.application)
        Theme.currentTheme = Theme()
        startKoin {
            modules(module {
                single<AccountRepository> { AccountRepositoryImpl() }
                single<AccountProvider> { AccountProviderImpl() }
                single<SnackbarEventBus> { SnackbarEventBusImpl() }
                single<MainUseCaseProvider> { nothing() }
                factory<AndroidServiceFunctionProvider> { nothing() }
                factory { (logger: MyLogger) -> AccountAliasEditPresenter(get(), get(), logger) }
                factory { (logger: MyLogger) -> AccountColorEditPresenter(get(), get(), logger) }
            })
        }
        val repository = AccountRepositoryImpl()
        repository.addNewAccount(account("1", "alice"))
        repository.addNewAccount(account("2", "bob"))

        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        AndroidAccountManagerDialogFragment.show(host)

        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = host.childFragmentManager.findFragmentByTag("AccountListDialogFragment") as? AndroidAccountManagerDialogFragment
            shown = dialog?.dialog?.window?.decorView?.let { texts(it) }.orEmpty()
            if (shown.any { "alice" in it } && shown.any { "bob" in it }) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), shown.any { "alice" in it } && shown.any { "bob" in it })
        assertTrue(shown.toString(), "Add account" in shown && "Reorder" in shown)
    }

    private fun texts(view: View): List<String> = composeRoots(view).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
            .flatten()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            .toList()
    }
}
