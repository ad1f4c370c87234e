package com.fennoria.pf_api

import androidx.lifecycle.LiveData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.shared_api.SharedRateLimit
import jp.quasatro.util.MyLogger

/**
 * Read side of a pager fragment's state used by shared fragment features: the tab's account, pane,
 * rate limit and scroll events.
 */
interface PagerFragmentViewModel {
    /**
     * With the default 0L the last-load time reads as never loaded.
     */
    fun setLastLoadedTime(time: Long = 0L)
    fun recreatePaneInfoJson()
    fun isFragmentAlive(): Boolean
    fun isCurrentJobRunning(): Boolean
    fun isMastodonVirtualAccount(): Boolean
    val logger: MyLogger
    val paneInfo: PaneInfo
    val tabAccount: TPAccount
    val tabAccountIdWIN: AccountIdWIN
    val tabAccountScreenNameWIN: ScreenNameWIN
    val tabAccountInstanceName: InstanceName 
    val tabServiceType: ServiceType
    val lastRateLimit: SharedRateLimit
    /**
     * Null when no request finished within the last five seconds, going by the name and nullable
     * type.
     */
    val lastRequestElapsedTimeWithIn5sec: Long?
    val scrollUpEvent: LiveData<Unit>
    val scrollDownEvent: LiveData<Unit>
    val scrollToTopOrReloadEvent: LiveData<Unit>
    fun firebaseAnalyticsSelectItem(item: String)
}
