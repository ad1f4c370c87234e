package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import torvanix.api.entity.Instance
import torvanix.api.entity.util.CalckeyCompatUtil

object TPCalckeyUtil {
    /**
     * Loads the cached Mastodon-style instance info from file, blocking the caller, then delegates
     * to the overload below.
     */
    fun aidToCalckeyIdIfCalckeyInstance(id: String, instanceName: InstanceName): String {
        val instanceInfo = runBlocking {
            val logger = MyLogger("")
            loadMstInstanceInfoFromFileOrNull(instanceName, logger)
        }
        // If the info can't be loaded it is null, and the id comes back unchanged.
        return aidToCalckeyIdIfCalckeyInstance(id, instanceInfo)
    }

    /**
     * Converts the id with CalckeyCompatUtil only for a non-null instance flagged as Calckey, and
     * otherwise returns the id as given.
     */
    fun aidToCalckeyIdIfCalckeyInstance(id: String, instance: Instance?): String {
        if (instance != null && instance.isCalckeyInstance) {
            return CalckeyCompatUtil.aidToCalckeyId(id).toString()
        }

        return id
    }
}
