/*
 * Serves as the Android base for tab view models, connecting a tab to its pager and activity view
 * models. onCreate must run before lastRequestDelegate or either lateinit view model is used,
 * because both depend on the objects it stores. Both list-change notifications trigger a full
 * redraw. startEmojiAnimation runs a timed job that turns emoji animation on through
 * setEnableAnimation and off again once the configured duration has passed since the latest start
 * time. Several members are pinned to the TimelineViewModel implementations, and coroutineScope is
 * exposed as viewModelScope.
 */
package com.fennoria.pf_core.lazy_column

import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.EventBus
import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.ServiceType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlin.time.Clock

abstract class AndroidTabContentViewModel : TabContentViewModel(), TimelineViewModel {
    override lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
    override lateinit var mainActivityViewModel: MainActivityViewModelImpl

    val eventBus: EventBus by inject()

    /**
     * Subclasses can set this to true so that a repeat call while the timer is running only
     * extends the current animation window instead of restarting the job.
     */
    open val enableAnimationOfUiState: Boolean = false

    override var dummySpacerRatio: Double = 1.0

    /**
     * This is the start of the current animation window in epoch milliseconds; the running timer
     * job re-reads it, so updating it pushes the end of the window back.
     */
    private var emojiAnimationStartedAt = Clock.System.now().toEpochMilliseconds()
    private var emojiAnimationStopWatchJob: Job? = null

    /**
     * Taittsuu reuses the Twitter delegate. Reading this before onCreate throws, because
     * pagerFragmentViewModel is still uninitialized.
     */
    override val lastRequestDelegate: LastRequestDelegate
        get() = when (pagerFragmentViewModel.paneType.serviceType) {
            ServiceType.Twitter -> pagerFragmentViewModel.lastTwitterRequestDelegate
            ServiceType.Mastodon -> pagerFragmentViewModel.lastMastodonRequestDelegate
            ServiceType.Misskey -> pagerFragmentViewModel.lastMisskeyRequestDelegate
            ServiceType.Bluesky -> pagerFragmentViewModel.lastBlueskyRequestDelegate
            ServiceType.Taittsuu -> pagerFragmentViewModel.lastTwitterRequestDelegate
        }

    /**
     * dummySpacerRatio is copied once here; later changes on the activity view model are not
     * picked up.
     */
    fun onCreate(pagerFragmentViewModel: AndroidPagerFragmentViewModel, mainActivityViewModel: MainActivityViewModelImpl) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
        this.mainActivityViewModel = mainActivityViewModel
        this.dummySpacerRatio = mainActivityViewModel.dummySpacerRatio
    }

    /**
     * This is a no-op hook that the emoji timer calls with true at start and false at the end.
     */
    open fun setEnableAnimation(enable: Boolean) {
    }

    override fun notifyListDataChanged() {
        redraw()
    }

    /**
     * The positions are ignored; the whole list is redrawn.
     */
    override fun notifyListDataChangedWithComplementaryRendering(positions: ArrayList<Int>) {
        redraw()
    }

    /**
     * Example with a 3000 ms duration: the job first waits 3100 ms. If a restart reset the start
     * time 2000 ms in, then elapsed is 1100 and remaining is 1900, so it waits 2000 more. Elapsed
     * then reaches 3100, remaining is -100, the loop exits and animation is switched off.
     */
    override fun startEmojiAnimation() {
        if (TPConfig2.enableAnimationEmoji.value.not()) return

        if (enableAnimationOfUiState && emojiAnimationStopWatchJob?.isActive == true) {
            emojiAnimationStartedAt = Clock.System.now().toEpochMilliseconds()
            return
        }

        // The cancelled job never reaches setEnableAnimation(false); the new job switches
        // animation on again straight away.
        emojiAnimationStopWatchJob?.cancel()
        emojiAnimationStopWatchJob = viewModelScope.launch {
            setEnableAnimation(true)
            emojiAnimationStartedAt = Clock.System.now().toEpochMilliseconds()
            // The duration is read from config once per launch, so a change takes effect only at
            // the next restart.
            val emojiAnimationDurationMs = TPConfig2.emojiAnimationDuration.value.toLong()
            delay(100 + emojiAnimationDurationMs)
            // 再開始で開始時刻が更新されていれば、残り時間だけ待ち直す
            while (true) {
                val elapsed = Clock.System.now().toEpochMilliseconds() - emojiAnimationStartedAt
                val remaining = emojiAnimationDurationMs - elapsed
                // Only a negative value ends the wait; when remaining is exactly 0, the loop waits
                // one more 100 ms round.
                if (remaining < 0) break
                delay(100 + remaining)
            }
            setEnableAnimation(false)
        }
    }

    override fun createIconAlertDialog(block: IconAlertDialogBuilder.() -> Unit) {
        super<TimelineViewModel>.createIconAlertDialog(block)
    }

    override fun withFragment(block: suspend PagerFragmentImpl.() -> Unit) {
        super<TimelineViewModel>.withFragment(block)
    }

    override fun withActivity(block: suspend com.fennoria.ui_core.FennoRiaInterface.() -> Unit) {
        super<TimelineViewModel>.withActivity(block)
    }

    override fun replaceItemOf(filter: (ListData) -> Boolean, newItem: (ListData) -> ListData) {
        super<TimelineViewModel>.replaceItemOf(filter, newItem)
    }

    override fun unreadCountUpdated() {
        super<TimelineViewModel>.unreadCountUpdated()
    }

    /**
     * Intentionally does nothing in this base class.
     */
    override fun stopAnimationSomeSeconds() {
    }

    override val tabAccountIdWIN: AccountIdWIN
        get() = super<TimelineViewModel>.tabAccountIdWIN

    /**
     * Because this is viewModelScope, work launched through it is cancelled when the view model is
     * cleared.
     */
    override val coroutineScope: CoroutineScope
        get() = viewModelScope
}
