package com.fennoria.core_compose.account_reorder

import android.app.Application
import android.os.Looper
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The reorder screen's model moves the second account to the top; confirming saves that order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountReorderTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun account(id: String, name: String) = MastodonAccount(
        accountId = AccountId(id),
        screenNameWIN = ScreenNameWIN(ScreenName(name), InstanceName("mastodon.example")),
        accountColor = null,
        accountAlias = null,
        accessToken = "token-$id",
    )

    @Test
    fun movedAccountOrderIsSaved() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        // no service here loads users or logos: every call of the provider answers null
        val noServices = Proxy.newProxyInstance(
            ServiceFunctionProvider::class.java.classLoader,
            arrayOf(ServiceFunctionProvider::class.java),
        ) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> 0
                "equals" -> proxy === args?.get(0)
                "toString" -> "no services"
                else -> null
            }
        } as ServiceFunctionProvider
        startKoin {
            modules(module {
                single<AccountRepository> { AccountRepositoryImpl() }
                factory { noServices }
            })
        }
        val alice = account("1", "alice")
        val bob = account("2", "bob")
        val repository = AccountRepositoryImpl()
        repository.addNewAccount(alice)
        repository.addNewAccount(bob)

        val model = AccountReorderViewModel()
        waitUntil { !model.uiState.value.isLoading && model.uiState.value.accountItems.size == 2 }
        model.moveAccount(1, 0)
        assertTrue(model.confirmReorder())

        repository.clearCache()
        assertEquals(listOf(bob, alice), repository.getAccounts())
    }
}
