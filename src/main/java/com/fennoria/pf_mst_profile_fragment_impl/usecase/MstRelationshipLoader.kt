/*
 * Loads the follow relationship between the tab's account and a profile's target user, then posts
 * it to the profile fragment's view model. startAsync launches on the view model scope, waits 300
 * ms and for the initial database load, then tries the cached JSON file first and calls the
 * Mastodon relationships API only on a cache miss. The API path writes the raw JSON to the same
 * cache file that the cache path reads. An AccountChangeDetector created at launch stops the
 * result from being posted if the account changes while loading.
 */
package com.fennoria.pf_mst_profile_fragment_impl.usecase

import androidx.lifecycle.viewModelScope
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Relationship
import torvanix.api.exception.MastodonException
import torvanix.api.method.accounts
import org.koin.android.ext.android.inject

class MstRelationshipLoader(
    val f: MstProfileFragment,
    private val targetUserId: Long,
) {
    private val mainUseCaseProvider: MainUseCaseProvider by f.inject()
    val logger = f.logger

    companion object {
        /**
         * [Viewのみ更新］関係情報をキャッシュから読み出す
         */
        fun loadRelationshipFromCacheFile(fragment: MstProfileFragment): Relationship? {
            // This is the same filename that loadRelationshipViaAPI writes, so a successful API
            // load makes the next call a cache hit.
            val cacheFilename = fragment.relationshipCacheFilename
            MyLog.dd("start[$cacheFilename]")

            val cache = fragment.accountCacheFileDataStore.loadAsString(cacheFilename)
            if (cache != null) {
                try {
                    val logger = MyLogger("")
                    val serializableFriendship = MastodonObjectFactory(logger).createRelationship(cache)
                    MyLog.dd("loaded, isFollowing[${serializableFriendship.isFollowing}]")
                    return serializableFriendship
                } catch (e: MastodonException) {
                    MyLog.e(e)
                }
            }

            return null
        }
    }

    suspend fun loadRelationshipViaAPI(): Relationship? {
        val paneInfo = f.paneInfo
        // This reads the fragment's targetUserId, not the constructor parameter, and -1 means
        // there is no target user, so no request is made.
        val targetUserId = f.targetUserId
        if (targetUserId == -1L) {
            logger.dd("${MyLog.callerMethodName} : no screenname (may be me?)")

            return null
        }
        // 情報未取得のため、APIリクエストする
        try {
            val relationship = CoroutineUtil.withNetworkContext {
                // APIリクエスト実行
                val mastodonClient = TorvanixUtil.getMastodonClient(f.tabAccountIdWIN, logger)
                // collectJsonTo fills this map with the raw JSON of each returned relationship,
                // and the entry is looked up by targetUserId when the cache file is saved.
                val jsonMap = HashMap<Long, String>() // JSONキャッシュ用
                logger.dd("get target relationship")
                val list = f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
                    null,
                    "showFriendship"
                ) {
                    mastodonClient.accounts
                        .getRelationships(listOf(targetUserId))
                        .collectJsonTo(jsonMap)
                        .execute()
                }
                logger.dd("relationship => [$list]")

                // ファイルに保存
                val cacheFilename = f.relationshipCacheFilename
                f.accountCacheFileDataStore.saveAsString(
                    cacheFilename,
                    jsonMap[targetUserId]!!
                )
                logger.dd("saved[$cacheFilename], isFollowing[${list.first().isFollowing}]")

                // Only one id is requested, so the first element is the target's relationship.
                list.first()
            }
            // unreadCountUpdated is called on the main thread, after the network context has
            // returned.
            withContext(Dispatchers.Main) {
                logger.dd("relationship loaded, isFollowing[${relationship.isFollowing}]")
                f.mainActivityViewModel.unreadCountUpdated()
            }
            return relationship
        } catch (e: MastodonException) {
            logger.ee(e)
            return null
        }
    }

    fun startAsync() {
        logger.dd("preparing..., job: ${f.jobStatus}")

        f.viewModel.viewModelScope.launch {
            // The detector is created before the delay, so an account switch during the delay or
            // during the load is also detected.
            val accountChangeDetector = AccountChangeDetector(f.accountProvider)

            logger.dd("delaying...")
            delay(300)

            // 非同期処理開始
            logger.dd("start")
            // dbLoading wraps the load, and if the coroutine is cancelled it only logs through
            // fCoroutineCanceled.
            val relationship = FragmentCoroutineUtil.dbLoading(
                pagerFragmentViewModel = f.pagerFragmentViewModel,
                fCoroutineCanceled = { logger.dd("キャンセルされた") },
            ) {

                withContext(Dispatchers.IO) {
                    // 起動時読み込み処理完了を待ち合わせる
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)

                    // キャッシュ読み出しを試して、なければWebから読み込み
                    var loadedRelationship = loadRelationshipFromCacheFile(f)
                    // A cache hit skips the network entirely, so a cached relationship is shown
                    // without being refreshed here.
                    if (loadedRelationship == null) {
                        // APIリクエストしてデータ取得
                        if (f.viewModel.isHomeProfileTab().value != true && f.viewModel.isMe().value != true) {
                            loadedRelationship = loadRelationshipViaAPI()
                        } else {
                            // ホームのプロフィールタブ、もしくは自分自身の場合は取得しない
                            logger.dd("no screenname (may be me?)")
                        }
                    }
                    logger.dd("loaded: $loadedRelationship")

                    // UI初期化
                    if (!accountChangeDetector.isAccountIdChanged) {
                        // postValue is used because this runs on the IO dispatcher, and the value
                        // is skipped if the account changed, so data loaded for a previous account
                        // is never shown.
                        f.viewModel.relationship.postValue(loadedRelationship)
                    }

                    // The value from this block is what dbLoading returns as relationship.
                    loadedRelationship
                }
            }
            // The account may have been switched during the delay or the load; also checked
            // before the value is posted.
            if (accountChangeDetector.isAccountIdChanged) {
                logger.dd("アカウント切替済みなので処理中断")
                return@launch
            }
        }
    }
}
