/*
 * Supplies the ActivityProvider from Koin and routes onboarding-login requests. A FennoRia context
 * gets the login type posted to its view model event, while any other context only shows a long
 * toast.
 */
package com.fennoria.android_main

import android.content.Context
import android.widget.Toast
import com.fennoria.android_core.MainActivityProvider
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LoginType
import com.fennoria.ui_core.FennoRiaInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivityProviderImpl : MainActivityProvider, KoinComponent {
    /**
     * inject returns a Lazy, so the ActivityProvider is resolved from Koin on the first access of
     * activityProvider, not when this object is constructed.
     */
    private val activityProviderDelegate = inject<ActivityProvider>()
    override val activityProvider: ActivityProvider by activityProviderDelegate


    override fun startOnboardingLoginActivity(context: Context, loginType: LoginType) {
        // Only a FennoRiaInterface context holds the view model that can start the login flow.
        if (context is FennoRiaInterface) {
            // context(=FennoRia) へ直接指示
            context.viewModel.startOnboardingLoginActivityEvent.value = loginType
        } else {
            Toast.makeText(context, "アカウントの追加からご利用のアカウントにて再度ログインしてください", Toast.LENGTH_LONG).show()
        }
    }
}
