/*
 * Returns the raw Twitter API JSON of one tweet, user profile or direct-message event for
 * debugging. For tweets and DM events, JSON already saved in the raw-data repository is returned
 * first. Only when none is stored, and always for profiles, the object is fetched through the
 * Twitter client and its raw JSON is read via TwitterObjectFactory. dumpAsync runs this through a
 * helper that supplies the fragment's Twitter instance.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.db_api.RawDataRepository
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import twitter4j.Twitter
import twitter4j.TwitterObjectFactory

class JsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val mTargetId: Long,
    private val mType: Type,
    private val rawDataRepository: RawDataRepository
) {

    private val logger = f.logger

    fun doInBackgroundWithInstanceFragment(twitter: Twitter): String? {
        logger.i("json data not found[$mTargetId], try to reload...")
        // Profiles have no stored-JSON lookup here, so they go straight to the API request below.
        when (mType) {
            Type.Tweet -> {
                rawDataRepository.loadStatusJson(mTargetId)?.let { savedJson ->
                    logger.ii("load from DB[$mTargetId]")
                    return savedJson
                }
            }
            Type.DM_EVENT -> {
                rawDataRepository.loadDMEventJson(mTargetId)?.let { savedJson ->
                    logger.ii("load from DB[$mTargetId]")
                    return savedJson
                }
            }
            else -> { }
        }
        logger.ii("load via API[$mTargetId][$mType]")
        // Reached only when the repository returned null or the type is Profile. Each branch makes
        // one network request for mTargetId.
        return when (mType) {
            Type.Tweet -> {
                val loadedStatus = twitter.showStatus(mTargetId)
                TwitterObjectFactory.getRawJSON(loadedStatus)
            }
            Type.Profile -> {
                val user = twitter.showUser(mTargetId)
                TwitterObjectFactory.getRawJSON(user)
            }
            Type.DM_EVENT -> {
                val dmEvent = twitter.showDirectMessage(mTargetId)
                TwitterObjectFactory.getRawJSON(dmEvent)
            }
            else -> null
        }
    }

    suspend fun dumpAsync(): String? {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter ->
            doInBackgroundWithInstanceFragment(twitter)
        }
    }

    enum class Type {
        Tweet,
        Profile,
        DM_EVENT,
    }
}
