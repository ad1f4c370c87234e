/*
 * Stores the review-prompt state in preferences: a first-seen time, a launch counter and a
 * completed flag, and decides from them whether to prompt. isMatchCondition has side effects. On
 * its first call it stamps the install time, and every call increments the counter, so it should
 * be called once per launch. The prompt is due only when at least five days have passed since the
 * stamp, at least ten launches have been counted, and the completed flag is false.
 */
package com.fennoria.review

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import kotlinx.datetime.Clock
import org.koin.core.component.KoinComponent

class ReviewPreferenceRepository : KoinComponent {
    companion object {
        const val INSTALL_DATE_LIMIT_DAYS = 5
        const val LAUNCH_TIMES_LIMIT = 10
    }

    /**
     * 0 is the default when the time has never been stored; isFirstLaunch relies on this.
     */
    private val installDate: Long
        get() {
            return PrefUtil2.current.getLong("ReviewInstallDate", 0L)
        }

    private val launchTimes: Int
        get() {
            return PrefUtil2.current.getInt("ReviewLaunchTimes", 0)
        }

    private val isCompleted: Boolean
        get() {
            return PrefUtil2.current.getBoolean("ReviewCompleted", false)
        }

    // 初回起動か
    private val isFirstLaunch: Boolean
        get() = installDate == 0L

    // 初回起動から一定期間経過したか
    private val isOverInstallDate: Boolean
        get() {
            val diff = Clock.System.now().toEpochMilliseconds() - installDate
            // The limit is computed in Long: 5 × 1000 × 60 × 60 × 24 = 432,000,000 ms, which is
            // five days.
            return diff >= INSTALL_DATE_LIMIT_DAYS * 1000L * 60 * 60 * 24
        }

    // 一定回数起動したか
    private val isOverLaunchTimes: Boolean
        get() = launchTimes >= LAUNCH_TIMES_LIMIT

    private fun setInstallDate() {
        PrefUtil2.current.edit { putLong("ReviewInstallDate", Clock.System.now().toEpochMilliseconds()) }
    }

    private fun setLaunchTimes(times: Int) {
        PrefUtil2.current.edit { putInt("ReviewLaunchTimes", times) }
    }

    /**
     * 対象設定をクリアする
     */
    fun clearCompleted() {
        PrefUtil2.current.edit(true) { putBoolean("ReviewCompleted", false) }
    }

    /**
     * レビュー表示条件を満たすか
     *
     * @return 条件を満たす場合に true を返す
     */
    fun isMatchCondition(): Boolean {
        if (TkConfig.debugMode) {
            MyLog.dd("isFirstLaunch[$isFirstLaunch], installDate[$installDate], launchTimes[$launchTimes], completed[$isCompleted]")
        }

        if (isFirstLaunch) {
            setInstallDate()
        }
        // The new count is the stored value plus one. For example, a stored 9 becomes 10, which
        // meets LAUNCH_TIMES_LIMIT.
        setLaunchTimes(launchTimes + 1)
        // On the very first call this is false even with enough launches, because the install time
        // was just stamped and the elapsed time is near zero.
        return isOverInstallDate && isOverLaunchTimes && !isCompleted
    }

    /**
     * レビュー対象情報を設定する
     */
    fun setCompleted() {
        PrefUtil2.current.edit(true) { putBoolean("ReviewCompleted", true) }
    }
}
