/*
 * Decides when to ask the user for a review by keeping an install timestamp, a launch counter and
 * a completed flag in SharedPreferences. isMatchCondition is meant to run once per launch. It
 * records the install time on its first run and bumps the counter on every run, so extra calls
 * advance the count.
 */
package com.fennoria.review.repository

import android.content.SharedPreferences

import androidx.core.content.edit

import com.fennoria.common.util.PrefUtil

import java.util.Date
import java.util.concurrent.TimeUnit

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

class ReviewPreferenceRepository {
    companion object {
        const val INSTALL_DATE_LIMIT_DAYS = 5
        const val LAUNCH_TIMES_LIMIT = 10
    }

    private val preferences: SharedPreferences
        get() = PrefUtil.getSharedPreferences()

    private var installDate: Long
        get() = preferences.getLong("ReviewInstallDate", 0)
        private set(value) {
            preferences.edit {
                putLong("ReviewInstallDate", value)
            }
        }

    private val launchTimes: Int
        get() = preferences.getInt("ReviewLaunchTimes", 0)

    private val isCompleted: Boolean
        get() = preferences.getBoolean("ReviewCompleted", false)
    private val isFirstLaunch: Boolean
        get() = installDate == 0L
    private val isOverInstallDate: Boolean
        get() = Date().time - installDate >= TimeUnit.DAYS.toMillis(INSTALL_DATE_LIMIT_DAYS.toLong())
    private val isOverLaunchTimes: Boolean
        get() = launchTimes >= LAUNCH_TIMES_LIMIT

    fun isMatchCondition(): Boolean {
        if (TkConfig.debugMode) {
            MyLog.dd("isFirstLaunch[$isFirstLaunch], installDate[$installDate], launchTimes[$launchTimes], completed[$isCompleted]")
        }
        if (isFirstLaunch) {
            setInstallDate()
        }
        // The edit updates the in-memory preferences at once, so the checks below see the new
        // count. Example: on the first call, installDate becomes now and the count goes from 0 to
        // 1, so the result is false. It turns true once the count reaches 10 and 5 days have
        // passed, and stays true until setCompleted runs.
        setLaunchTimes(launchTimes + 1)
        return isOverInstallDate && isOverLaunchTimes && !isCompleted
    }

    private fun setInstallDate() {
        installDate = Date().time
    }

    private fun setLaunchTimes(times: Int) {
        preferences.edit {
            putInt("ReviewLaunchTimes", times)
        }
    }

    fun setCompleted() {
        // commit = true writes synchronously, so the flag is on disk before this returns.
        preferences.edit(commit = true) {
            putBoolean("ReviewCompleted", true)
        }
    }
}
