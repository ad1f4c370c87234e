/*
 * Gives fragments inside a ViewPager their tab's account identity, pane info, logger and liveness
 * flags. It also offers hooks to record a load time, rebuild the pane JSON and send an analytics
 * selection event. The trend loader calls setLastLoadedTime after a non-null load.
 */
package com.fennoria.pf_timeline_fragment_api

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import twitter4j.RateLimitStatus

/**
 * ViewPager配下のフラグメントが利用する各種機能
 */
interface PagerFragmentViewModel {
    val logger: MyLogger
    val isFragmentAlive: Boolean
    val tabAccount: TPAccount?
    val tabAccountIdWIN: AccountIdWIN
    val tabAccountScreenNameWIN: ScreenNameWIN
    val tabAccountInstanceName: InstanceName
    val paneInfo: PaneInfo
    val isCurrentJobRunning: Boolean
    /**
     * If callers omit time, it defaults to 0.
     */
    fun setLastLoadedTime(time: Long = 0)
    fun recreatePaneInfoJson()
    fun firebaseAnalyticsSelectItem(currentFragmentName: String)
    /** 直前のTwitter API呼び出し時間 */
    val lastTwitterRequestElapsedTime: Long?
    /** 直前に取得したTwitter API制限状態 */
    val lastRateLimitStatus: RateLimitStatus?
}
