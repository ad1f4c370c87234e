/*
 * Stores one Mastodon OAuth client id and secret per instance name in shared preferences, as a
 * single JSON string under "MastodonClients", with each key an instance name and each value an
 * object holding "id" and "secret". Reads parse that string and drop entries that are malformed or
 * lack either value. Writes rebuild the whole object from a list and overwrite the stored string.
 * Registration and removal both load the full list, change it, and save all of it back. Entries
 * that were dropped while loading are therefore gone from the store after the next save.
 */
package com.fennoria.login_mastodon.ui

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.util.PrefUtil
import com.fennoria.mst_core.MstConstants
import com.fennoria.mst_core.MstInstanceInfo
import com.fennoria.mst_core.MstUtil
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import torvanix.MastodonClient
import torvanix.api.Scope
import torvanix.api.exception.MastodonException
import torvanix.api.method.apps
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstInstanceRepository(private val logger: MyLogger) : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    /**
     * アプリケーション登録済みのインスタンスリストを取得する
     */
    private fun loadInstancesFromPreferences(): ArrayList<MstInstanceInfo> {
        val sharedPreferences = PrefUtil.getSharedPreferences()

        val clientsJsonString = sharedPreferences.getString("MastodonClients", null)
        // When nothing has been saved yet, the result is an empty list and no parsing is done.
        if (clientsJsonString == null) return ArrayList()

        val result = ArrayList<MstInstanceInfo>()
        val clients =
            try {
                JSONObject(clientsJsonString)
            } catch (e: JSONException) {
                logger.ee(e)
                // If the stored string is not valid JSON, the error is logged and the whole store
                // is treated as empty.
                return result
            }
        val iter = clients.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            try {
                // A key whose value is not an object is logged and skipped, and the other entries
                // are still read.
                val jsonObject = clients.getJSONObject(key)
                result.add(
                    MstInstanceInfo().apply {
                        instanceName = key
                        // Missing fields default to "", so the filter below removes those entries.
                        clientId = jsonObject.optString("id", "")
                        clientSecret = jsonObject.optString("secret", "")
                    }
                )
            } catch (e: JSONException) {
                logger.ee(e)
            }
        }

        // Keeps only entries with both values present, so {"a":{"id":"x"}} yields an empty list.
        return result.filter {
            !it.clientId.isNullOrEmpty() && !it.clientSecret.isNullOrEmpty()
        }.toCollection(ArrayList())
    }

    /**
     * アプリケーション登録済みのインスタンスリストを保存する
     */
    private fun saveInstancesToPreferences(instances: ArrayList<MstInstanceInfo>) {
        // JSON keys are unique, so if the list holds the same instance name twice, the later entry
        // replaces the earlier one.
        val clients = JSONObject()

        instances.forEach {
            val domain = it.instanceName
            val id = it.clientId
            val secret = it.clientSecret
            try {
                val jsonObject = JSONObject()
                jsonObject.put("id", id)
                jsonObject.put("secret", secret)
                clients.put(domain, jsonObject)
            } catch (e: JSONException) {
                logger.ee(e)
            }
        }

        val sharedPreferences = PrefUtil.getSharedPreferences()
        val editor = sharedPreferences.edit()
        editor.putString("MastodonClients", clients.toString())
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    fun clearInstances() {
        TPConfig.clearMastodonClientsCache()
    }

    @Throws(MastodonException::class)
    fun loadClientIdSecretFromPreferencesOrRegister(instanceName: String): MstInstanceInfo {
        val instances = loadInstancesFromPreferences()
        logger.dd("instances in preferences: ${instances.size}")

        // 該当インスタンスの情報を検索
        val InstanceInfo = instances.lastOrNull { it.instanceName == instanceName }
        // Loaded entries already have a non-empty id and secret, so any match is returned without
        // a network call.
        if (InstanceInfo != null && InstanceInfo.clientId != null && InstanceInfo.clientSecret != null) {
            return InstanceInfo
        }

        val result = MstInstanceInfo().apply {
            this.instanceName = instanceName
        }

        val clientName = flavorConstants.mastodonAppName
        val callbackUrl = flavorConstants.mastodonCallbackUrl
        logger.dd("start app registration[$instanceName], clientName[$clientName], callbackUrl[$callbackUrl]")

        // クライアント新規登録
        val client = MastodonClient.Builder(instanceName, MstConstants.sOkHttpClientBuilder, MstConstants.sGson).build()
        try {
            logger.dd(" createApp start: clientName[$clientName]")
            // The client name is URL-encoded before sending and the full scope is requested. The
            // id and secret come back in the registration response.
            val registration = client.apps.createApp(StringUtil.urlEncodeNN(clientName), callbackUrl, Scope(Scope.Name.ALL), "https://app.example")
                .execute()
            logger.dd(" createApp done")
            result.clientId = registration.clientId
            result.clientSecret = registration.clientSecret
        } catch (e: MastodonException) {
            MstUtil.ee(e)
            // The exception is rethrown, so nothing is saved and the caller sees the failure.
            throw e
        }

        // The new entry is added to the freshly loaded list, so existing registrations are written
        // back with it.
        instances.add(result)
        saveInstancesToPreferences(instances)
        logger.ii("registration saved[$instanceName][${result.clientId}]")

        return result
    }

    fun removeInstance(targetInstanceName: String): Boolean {
        val instances = loadInstancesFromPreferences()
        logger.ii("instances in preferences: ${instances.joinToString("\n")}")

        // removeAll deletes every entry with this name and returns true if at least one was
        // removed.
        val removed = instances.removeAll { it.instanceName == targetInstanceName }
        logger.ii("removed[$removed]: Remaining instances: ${instances.joinToString("\n")}")

        if (removed) {
            // The store is rewritten only when something matched, so a miss leaves it untouched.
            saveInstancesToPreferences(instances)
        }

        return removed
    }
}
