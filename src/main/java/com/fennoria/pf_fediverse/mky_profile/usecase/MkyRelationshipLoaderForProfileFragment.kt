/*
 * Loads the relationship between the current account and a profile's target user for the profile
 * screen, using a cached JSON file first and a network request only when needed. startAsync runs
 * in the view model's scope and waits 300 ms and for the initial DB load. It then reads the cache
 * through the companion function and calls the API only when the profile is neither the home tab
 * nor the user's own. The API path requests "users.relation", writes the first JSON object of the
 * raw response back to the same cache file, and returns the single parsed relation. The result is
 * posted to the view model's relation LiveData only if the account has not changed since the
 * coroutine started.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import com.fennoria.ui_core.util.CoroutineUtil2
import fw.e_2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.entity.Relation
import nv.c_2
import org.json.JSONArray

class MkyRelationshipLoaderForProfileFragment(
    private val f: MkyProfileFragment,
    private val targetUserId: String,
) {
    private val logger = f.logger

    companion object {
        /**
         * Returns null when the cache file has no content or parsing throws c_2; the error is
         * logged, not rethrown, so a corrupt cache falls through to the API path in startAsync.
         */
        fun loadRelationshipFromCacheFile(f: MkyProfileFragment): Relation? {
            val relationshipCacheFilename = f.relationshipCacheFilename
            MyLog.dd("start[$relationshipCacheFilename]")
            val accountJson = f.accountCacheFileDataStore.loadAsString(relationshipCacheFilename)
            if (accountJson != null) {
                try {
                    val relation = MisskeyObjectFactory2(MyLogger("")).createRelation(accountJson)
                    MyLog.dd("loaded, isFollowing[${relation.d}]")
                    return relation
                } catch (e: c_2) {
                    MyLog.e(e)
                }
            }

            return null
        }
    }

    fun startAsync() {
        logger.dd { "preparing..., job: ${f.jobStatus}" }

        f.viewModel.viewModelScope.launch {
            // Created before the delay, so an account switch during the wait or the load is still
            // detected afterwards.
            val accountChangeDetector = AccountChangeDetector(f.accountProvider)

            logger.dd { "delaying..." }

            // delay 300ms
            delay(300)
            logger.dd { "start" }

            // load relationship info (following or not)
            FragmentCoroutineUtil2.dbLoading(f.pagerFragmentViewModel, {
                logger.dd { "\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u305f" }
            }) {
                // The cache read and the API call run on IO; loadRelationshipViaAPI switches to
                // Main only for logging and the unread-count update.
                val relationship: Relation? = withContext(Dispatchers.IO) {
                    // wait for the initial DB load
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                    var loadedRelationship: Relation? = loadRelationshipFromCacheFile(f)
                    if (loadedRelationship == null) {
                        // For the home tab or the user's own profile no request is made, so
                        // relation is posted as null when no cache exists.
                        if (f.viewModel.isHomeProfileTab.value == true || f.viewModel.isMe.value == true) {
                            logger.dd { "no screenname (may be me?)" }
                        } else {
                            loadedRelationship = loadRelationshipViaAPI()
                        }
                    }
                    logger.dd { "loaded: $loadedRelationship" }
                    // Keeps a relationship fetched for the previous account out of the view model;
                    // postValue is used because this block runs off the main thread.
                    if (!accountChangeDetector.isAccountIdChanged()) {
                        (f.viewModel.relation as MutableLiveData<Relation?>).postValue(loadedRelationship)
                    }
                    loadedRelationship
                }
                relationship
            }

            // Nothing follows this check in the coroutine, so it only ends the coroutine early
            // with a log entry.
            if (accountChangeDetector.isAccountIdChanged()) {
                logger.dd { "\u30a2\u30ab\u30a6\u30f3\u30c8\u5207\u66ff\u6e08\u307f\u306a\u306e\u3067\u51e6\u7406\u4e2d\u65ad" }
                return@launch
            }
        }
    }

    suspend fun loadRelationshipViaAPI(): Relation? {
        // An empty id means there is no target user; returning null here means no request is sent.
        if (targetUserId == "") {
            logger.dd { MyLog.getCallerMethodName() + " : no screenname (may be me?)" }
            return null
        }

        try {
            val relationship = CoroutineUtil2.withNetworkContext {
                loadRelationship(targetUserId)
            }
            withContext(Dispatchers.Main) {
                logger.dd { "relationship loaded, isFollowing[${relationship.d}]" }
                f.mainActivityViewModel.unreadCountUpdated()
            }
            return relationship
        } catch (e: c_2) {
            logger.ee(e)
            return null
        }
    }

    private suspend fun loadRelationship(userId: String): Relation {
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(f.tabAccountIdWIN, logger)

        logger.dd { "get target relationship" }
        // The request carries an array holding just this one user id.
        val param = e_2().apply {
            b = arrayOf(userId)
        }
        val responseBox = f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(null, "users.relation") {
            misskeyInstance.users().r(param)
        }
        val obj: Array<Relation> = responseBox.a
        logger.dd { "relationship => [$obj]" }

        // save to file (may not change)
        val filename = f.relationshipCacheFilename
        // Only the first element of the raw JSON array is cached, so later reads parse one object
        // rather than the whole array.
        val json = JSONArray(responseBox.b).getJSONObject(0).toString()
        f.accountCacheFileDataStore.saveAsString(filename, json)
        logger.dd { "saved[$filename], isFollowing[${obj.single().d}]" }
        // single() throws if the parsed array is empty or holds more than one relation.
        return obj.single()
    }
}
