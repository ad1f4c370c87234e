/*
 * Gathers the labeler services the tab's account subscribes to and hands them to the caller in
 * three stages through callbacks. Preferences are read on the IO dispatcher and reduced to labeler
 * DIDs, then each DID's profile is loaded in turn, then the detailed service views for all DIDs
 * come from one repository load and are keyed by creator DID. Stale caches are refreshed in the
 * background on viewModelScope, at 15 minutes for preferences and 60 minutes for services.
 */
package com.fennoria.pf_bsky.usecase

import com.fennoria.core_bsky.gatherLabelers
import com.fennoria.core_bsky.repository.BsFileLabelerGetServicesDetailedRepository
import com.fennoria.core_bsky.repository.BsPreferencesRepository
import com.fennoria.core_bsky.repository.BsUserDetailedRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed

/**
 * viewModelScope only hosts the background refreshes; the gathering itself runs in the caller's
 * coroutine.
 */
class GatherLabelerInfoUseCase(
    private val viewModelScope: CoroutineScope,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
) {
    private val logger: MyLogger = pagerFragmentViewModel.logger
    val accountIdWIN: AccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN

    suspend fun gatherLabelerInfoAsync(
        onLabelerDidsLoaded: (List<String>) -> Unit,
        onProfilesLoaded: (Map<String, ActorDefsProfileViewDetailed>) -> Unit,
        onLabelersLoaded: (Map<String, LabelerViewDetailed>) -> Unit,
    ) {
        logger.dd { "start" }

        // 設定情報取得
        val preferences = withContext(Dispatchers.IO) {
            val bsPreferencesRepository = BsPreferencesRepository(accountIdWIN, logger)
            // Any exception here is logged and becomes null, so the DID list ends up empty and
            // only onLabelerDidsLoaded runs.
            try {
                val response = bsPreferencesRepository.loadAsyncOrNull(false)
                // A refresh is scheduled only when preferences were loaded.
                response?.preferences?.also {
                    // refresh
                    bsPreferencesRepository.refreshOnAnotherCoroutineIfExpired(
                        15 * 60, // 15分
                        viewModelScope,
                    )
                }
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
        }

        // 表示用ラベル取得
        val labelerDids = preferences?.let { gatherLabelers(it) } ?: emptyList()
        logger.dd { "表示用ラベラー: " + labelerDids.joinToString() }
        // Runs even with an empty list, so the caller always learns the outcome.
        onLabelerDidsLoaded(labelerDids)

        if (labelerDids.isNotEmpty()) {
            // プロフィール取得
            val profileMap = HashMap<String, ActorDefsProfileViewDetailed>()
            withContext(Dispatchers.IO) {
                // One load per DID in sequence; DIDs whose profile comes back null are left out,
                // so the map can hold fewer entries than labelerDids.
                for (did in labelerDids) {
                    val profile = BsUserDetailedRepository(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger,
                        did
                    ).loadAsyncOrNull(false)
                    if (profile != null) {
                        logger.dd { "labelerProfile: ${profile.displayName} => ${profile.avatar}" }
                        profileMap[did] = profile
                    }
                }
            }
            // Runs even when the map is empty, unlike onLabelersLoaded below.
            onProfilesLoaded(profileMap)

            // ラベラー情報取得
            val response = withContext(Dispatchers.IO) {
                val repo = BsFileLabelerGetServicesDetailedRepository(accountIdWIN, logger, labelerDids)
                val loaded = repo.loadAsyncOrNull(false)
                loaded?.apply {
                    repo.refreshOnAnotherCoroutineIfExpired(60 * 60, viewModelScope)
                }
            }
            response?.run {
                logger.dd { "services: " + views.size }
                // Views that are not labeler views are dropped; if two views share a creator DID,
                // toMap keeps the later one.
                val labelerViewMap = views.mapNotNull {
                    it.asLabelerViewDetailed?.run {
                        val did = this.creator!!.did
                        Pair(did, this)
                    }
                }.toMap()
                if (labelerViewMap.isNotEmpty()) {
                    onLabelersLoaded(labelerViewMap)
                }
            }
        }
        logger.dd { "done" }
    }
}
