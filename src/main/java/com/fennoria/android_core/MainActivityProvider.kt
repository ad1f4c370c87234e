/*
 * Gives access to an ActivityProvider and starts the onboarding login activity for a given
 * LoginType.
 */
package com.fennoria.android_core

import android.content.Context
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LoginType

interface MainActivityProvider {
    val activityProvider: ActivityProvider

    fun startOnboardingLoginActivity(context: Context, loginType: LoginType)
}
