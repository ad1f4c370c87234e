/*
 * Keeps each instance's OAuth client id and secret in preferences under "MastodonClients", stored
 * as one JSON object that maps an instance name to {"id", "secret"}.
 * loadClientIdSecretFromPreferencesOrRegister returns stored credentials for an instance, or
 * registers the app on that instance and saves the new pair. removeInstance deletes an instance's
 * entry. Both methods read the whole map, change it in memory and write the whole map back, so the
 * stored key always holds the full set.
 */
package com.fennoria.login_fediverse.mastodon.repository

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.core_fediverse.MstUtil2
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import torvanix.api.Scope
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstInstanceClientRegistryRepository(private val logger: MyLogger) : KoinComponent {
    /**
     * Injected through Koin; supplies the app name and callback URL sent when the app is
     * registered.
     */
    private val flavorConstants: FlavorConstants by inject()

    /**
     * Returns an empty list when the key is absent or the text does not parse as a JSON object. A
     * malformed entry is logged and skipped without losing the others.
     */
    private fun loadInstancesFromPreferences(): ArrayList<MstInstanceClientRegistryInfo> {
        val jsonString = PrefUtil2.current.getString("MastodonClients", null)
            ?: return arrayListOf()
        @Suppress("BlockingMethodInNonBlockingContext")
        val jsonObject = try {
            Json.parseToJsonElement(jsonString).jsonObject
        }catch (e: Exception) {
            logger.ee(e)
            return arrayListOf()
        }
        val instances = arrayListOf<MstInstanceClientRegistryInfo>()
        jsonObject.forEach { member ->
            try {
                val info = member.value.jsonObject
                val instance = MstInstanceClientRegistryInfo().apply {
                    instanceName = member.key
                    // Missing fields become "", so the check below drops them. For example,
                    // {"a":{"id":"x"}} produces no entry.
                    clientId = info["id"]?.jsonPrimitive?.content ?: ""
                    clientSecret = info["secret"]?.jsonPrimitive?.content ?: ""
                }
                if (!instance.clientId.isNullOrEmpty() && !instance.clientSecret.isNullOrEmpty()) {
                    instances.add(instance)
                }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
        return instances
    }

    /**
     * The stored value is rebuilt from the list and fully replaced. An entry with a null
     * instanceName fails at !!, is logged and is left out. If two entries share a name, the later
     * one overwrites the earlier key.
     */
    private fun saveInstancesToPreferences(instances: ArrayList<MstInstanceClientRegistryInfo>) {
        val jsonObject = buildJsonObject {
        instances.forEach { instance ->
                try {
                    put(instance.instanceName!!, buildJsonObject {
                        put("id", JsonPrimitive(instance.clientId ?: ""))
                        put("secret", JsonPrimitive(instance.clientSecret ?: ""))
                    })
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }
        }
        val editor = PrefUtil2.current.edit()
        editor.putString("MastodonClients", jsonObject.toString())
        editor.apply()
    }

    fun clearInstances() = TPConfig2.clearMastodonClientsCache()

    @Throws(MastodonException::class)
    fun loadClientIdSecretFromPreferencesOrRegister(instanceName: String): MstInstanceClientRegistryInfo {
        val instances = loadInstancesFromPreferences()
        logger.dd { "instances in preferences: ${instances.size}" }
        // If several entries share the name, the last one is used.
        val existingInstance = instances.lastOrNull { it.instanceName == instanceName }
        if (existingInstance != null && existingInstance.clientId != null && existingInstance.clientSecret != null) {
            return existingInstance
        }

        // Registration path: the app is created on the instance with all scopes, and the returned
        // id and secret are saved.
        val newInstance = MstInstanceClientRegistryInfo()
        newInstance.instanceName = instanceName
        val clientName = flavorConstants.mastodonAppName
        val callbackUrl = flavorConstants.mastodonCallbackUrl
        logger.dd {
            "start app registration[$instanceName], clientName[$clientName], callbackUrl[$callbackUrl]"
        }
        val client = TorvanixUtil2.getMastodonPublicClient(instanceName)
        val reg = try {
            logger.dd { " createApp start: clientName[$clientName]" }
            @Suppress("BlockingMethodInNonBlockingContext")
            val appRegistration = client.apps
                    .createApp(clientName, callbackUrl, Scope(Scope.Name.ALL), "https://website.example").executeAndGetValue()
            logger.dd { " createApp done" }
            appRegistration
        } catch (e: MastodonException) {
            // The error is logged and rethrown, so nothing is saved and the preferences stay
            // unchanged.
            MstUtil2.ee(e)
            throw e
        }
        newInstance.clientId = reg.clientId
        newInstance.clientSecret = reg.clientSecret
        // The new entry is added to the full loaded list, so the other instances survive the save.
        instances.add(newInstance)
        saveInstancesToPreferences(instances)
        logger.ii("registration saved[$instanceName][${newInstance.clientId}]")
        return newInstance
    }

    /**
     * Removes every entry with the given name and rewrites the preferences only if something was
     * removed. It returns whether any entry was removed.
     */
    fun removeInstance(instanceName: String): Boolean {
        val instances = loadInstancesFromPreferences()
        logger.ii("instances in preferences: ${instances.joinToString(separator="\n")}")
        val removed = instances.removeAll { it.instanceName == instanceName }
        logger.ii("removed[$removed]: Remaining instances: ${instances.joinToString(separator="\n")}")
        if (removed) {
            saveInstancesToPreferences(instances)
        }
        return removed
    }
}
