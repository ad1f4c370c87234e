/*
 * Lets shared code reach an ActivityProvider and start onboarding login for a given LoginType.
 */
package com.fennoria.shared_core

import android.content.Context
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.LoginType

interface MainActivityProvider {
    val activityProvider: ActivityProvider
    fun startOnboardingLoginActivity(context: Context, loginType: LoginType)
}
