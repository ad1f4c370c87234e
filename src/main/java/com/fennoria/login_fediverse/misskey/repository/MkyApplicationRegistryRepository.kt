/*
 * Returns a Misskey client secret for a server, registering a new app only when none is stored or
 * when a new registration is forced. Every registration is kept in one JSON string under the
 * "MisskeyClients" preference, shaped as {serverName: {"secret": value}}. loadAppSecretOrRegister
 * reads that string into a list and scans it for the server. Otherwise it calls doRegister,
 * appends the result and rewrites the whole preference. Entries whose secret is missing, empty or
 * malformed are dropped when the string is read.
 */
package com.fennoria.login_fediverse.misskey.repository

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core_fediverse.MisskeyServerRegistryInfo
import com.fennoria.core_fediverse.util.MisskeyUtil2
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import misskey4j.api.request.app.Permissions
import misskey4j.api.request.app.CreateAppRequest

class MkyApplicationRegistryRepository(private val logger: MyLogger) : KoinComponent {

    private val flavorConstants: FlavorConstants by inject()

    /**
     * Misskeyサーバー登録情報の保存済みリスト読み込み、なければ新規登録する
     *
     * @return クライアントシークレット
     */
    suspend fun loadAppSecretOrRegister(serverName: String, forceRegistering: Boolean): String? {
        // preferencesから既存登録情報を読み込む
        val serverApps = loadServerAppsFromPreferences()
        logger.dd { serverAppsLogMessage(serverApps) }

        // When forceRegistering is true the stored lookup is skipped, so an existing secret for
        // this server is replaced by a newly registered one.
        if (!forceRegistering) {
            // すでに保存されているか確認
            for (prefs in serverApps) {
                // The first entry that matches wins, and the match is exact string equality, so
                // "misskey.io" and "Misskey.io" count as different servers.
                if (prefs.serverName == serverName) {
                    return prefs.clientSecret
                }
            }
        }

        // 未登録なら新規登録
        logger.dd { newRegistrationMessage() }
        // Exceptions from the network call are not caught here and propagate to the caller; a null
        // secret is returned without touching preferences.
        val clientSecret = doRegister(serverName)
        if (clientSecret != null) {
            val registrationInfo = MisskeyServerRegistryInfo(serverName, clientSecret)
            // After a forced registration the list can hold two entries for one server. The save
            // keys its map by server name, so the entry added later, the new secret, overwrites
            // the old one.
            serverApps.add(registrationInfo)
            saveServerAppsToPreferences(serverApps)
            logger.ii("registration saved[$serverName]")
        }
        return clientSecret
    }

    /**
     * Creates an app named with the flavor's app name and callback URL, and requests every value
     * of Permissions.all converted to strings; the result is the secret field of the response
     * data.
     */
    private suspend fun doRegister(serverName: String): String? {
        val misskey = MisskeyUtil2.getMisskeyPublicInstance(serverName)
        val clientName = flavorConstants.misskeyAppName
        val callbackUrl = flavorConstants.misskeyCallbackUrl
        logger.dd { registrationStartMessage(serverName, clientName, callbackUrl) }
        val createAppRequest = CreateAppRequest()
        createAppRequest.name = clientName
        createAppRequest.description = "TortaFen/FennoRia Misskey Client"
        createAppRequest.callbackUrl = callbackUrl
        createAppRequest.permission = Permissions.all.map { it.toString() }.toTypedArray()
        val result = misskey.apps().createApp(createAppRequest)
        return result.data.secret
    }

    /**
     * preferencesから保存済みのサーバー登録情報を読み込む
     */
    private fun loadServerAppsFromPreferences(): ArrayList<MisskeyServerRegistryInfo> {
        // A missing key gives an empty mutable list, so the caller can still append and save.
        @Suppress("SpellCheckingInspection")
        val misskeyClients = PrefUtil2.current.getString("MisskeyClients", null)
        if (misskeyClients == null) {
            return arrayListOf()
        }

        // The outer catch turns a string that is not a JSON object into an empty list. The inner
        // catch skips only the one entry that is malformed. A missing "secret" becomes "" and is
        // then filtered out by the emptiness check.
        return try {
            val decoded = Json.parseToJsonElement(misskeyClients)
            val map = decoded.jsonObject
            val list = mutableListOf<MisskeyServerRegistryInfo>()
            for ((serverHost, clientSecretElement) in map) {
                try {
                    val clientSecretMap = clientSecretElement.jsonObject
                    val clientSecret = clientSecretMap[MISSKEY_SOFTWARE_SECRET]?.jsonPrimitive?.content ?: ""
                    val info = MisskeyServerRegistryInfo(serverHost, clientSecret)
                    if (info.clientSecret.isNotEmpty()) {
                        list += info
                    }
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }
            // Returned as an ArrayList because loadAppSecretOrRegister appends to it before
            // saving.
            ArrayList(list)
        } catch (e: Exception) {
            logger.ee(e)
            arrayListOf()
        }
    }

    companion object {
        private fun serverAppsLogMessage(serverApps: ArrayList<MisskeyServerRegistryInfo>) =
            "serverApps in preferences: ${serverApps.size}"

        private fun newRegistrationMessage(): String {
            return "アプリ情報がなかったので新規登録"
        }

        private fun registrationStartMessage(
            serverName: String,
            clientName: String,
            callbackUrl: String,
        ) = "start app registration[$serverName], clientName[$clientName], callbackUrl[$callbackUrl]"

        private const val MISSKEY_SOFTWARE_SECRET = "secret"
    }

    /**
     * MisskeyClients に {サーバー名: {"secret": クライアントシークレット}} 形式のJSON文字列として保存する
     */
    @Suppress("SpellCheckingInspection")
    private fun saveServerAppsToPreferences(serverApps: ArrayList<MisskeyServerRegistryInfo>) {
        // The map is rebuilt only from the given list, so the saved string replaces the stored one
        // completely; a server not in the list is removed from preferences.
        val map = mutableMapOf<String, JsonElement>()
        for (serverApp in serverApps) {
            val serverName = serverApp.serverName
            val clientSecret = serverApp.clientSecret
            try {
                val tmp = mapOf<String, JsonPrimitive>(
                    MISSKEY_SOFTWARE_SECRET to JsonPrimitive(clientSecret)
                )
                map[serverName] = JsonObject(tmp)

            } catch (e: Exception) {
                logger.ee(e)
            }
        }
        val encoded = JsonObject(map)
        val editor = PrefUtil2.current.edit()
        editor.putString("MisskeyClients", encoded.toString())
        // apply() commits to memory at once and writes to disk asynchronously, so a following read
        // sees the new value.
        editor.apply()
    }
}
