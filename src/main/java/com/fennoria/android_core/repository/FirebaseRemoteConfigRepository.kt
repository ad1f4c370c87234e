/*
 * Singleton around the shared FirebaseRemoteConfig instance. init() applies the fetch settings and
 * in-app defaults once, then starts a fetch-and-activate on every call. The typed getters read
 * whatever values are active at the time, which are the defaults until a fetch activates. The
 * loaded flag turns true when a fetch completes, whether it succeeded or not.
 */
package com.fennoria.android_core.repository

import android.util.Base64
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

object FirebaseRemoteConfigRepository {

    private var initialized = false

    var loaded = false
        private set

    private val instance: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Mixes Int and Long values, and the getters read them all through getLong. Keys without a
     * default here return the library's static value (0 or an empty string) until a fetch supplies
     * them.
     */
    private val defaults = mapOf(
        "cloud_translation_limit" to 100L,
        "cloud_translation_trial_limit" to 2L,
        "mention_rate_percent" to 10,
        "user_timeline_rate_percent" to 100,
        "tw_timeline_fetch_limit_free" to 3,
        "fennoria_research_r_passphrase" to "__DEPRECATED__\u3299\u2605\u2460\u2461\u2462__v1_DO_NOT_INPUT__",
        "fennoria_research_r_pass_v2" to "6Lui6YGL5YWo5a6J",
        "fennoria_research_r_restricted_message" to "",
    )

    fun init() {
        // Settings and defaults are applied only on the first call. The minimum fetch interval is
        // 60 s in debug mode and 15 × 60 = 900 s otherwise. Within that interval the library
        // serves cached values instead of fetching.
        if (!initialized) {
            // Set Remote Config Settings
            instance.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .apply {
                        // 間隔
                        setMinimumFetchIntervalInSeconds(if (TkConfig.debugMode) 60L else 15 * 60L)
                    }
                    .build()
            )

            // Set default parameter values
            instance.setDefaultsAsync(defaults)

            initialized = true
        }

        // Fetch remote config from the server
        fetchAndActivate()
    }

    val twTimelineFetchLimitFree: Long
        get() {
            return instance.getLong("tw_timeline_fetch_limit_free")
        }

    val cloudTranslationTrialLimit: Long
        get() {
            return instance.getLong("cloud_translation_trial_limit")
        }

    val cloudTranslationLimit: Long
        get() {
            return instance.getLong("cloud_translation_limit")
        }

    val mentionRatePercent: Long
        get() {
            return instance.getLong("mention_rate_percent")
        }

    val userTimelineRatePercent: Long
        get() {
            return instance.getLong("user_timeline_rate_percent")
        }

    val fennoriaResearchRPassphraseV2: String
        get() {
            // The raw value is Base64-decoded as UTF-8 and then reversed before it is returned.
            return decodePassphrase(instance.getString("fennoria_research_r_pass_v2"))
        }

    val fennoriaResearchRRestrictedMessage: String
        get() {
            return instance.getString("fennoria_research_r_restricted_message")
        }

    private fun decodePassphrase(passphrase: String): String {
        // Empty input returns empty without attempting a decode.
        if (passphrase.isEmpty()) return ""

        try {
            // Base64 をデコード
            val decoded = Base64.decode(passphrase, Base64.DEFAULT)
            // StringBuilder.reverse keeps surrogate pairs together, so characters outside the BMP
            // come through the reversal intact.
            val str = String(decoded, Charsets.UTF_8)

            // 文字列反転
            return StringBuilder(str).reverse().toString()
        } catch (e: Exception) {
            // Malformed Base64 throws IllegalArgumentException. The exception is logged, and the
            // getter yields an empty string instead of propagating it.
            MyLog.e(e)
            return ""
        }
    }

    /**
     * Builds entries of the form key=value(source) joined by ", ", e.g.
     * mention_rate_percent=10(default), cloud_translation_limit=100(remote). Values of keys
     * containing passphrase or pass_v2 are masked as ******.
     */
    fun getDebugText(): String {
        val sb = StringBuilder()
        val keyValueMap = instance.all
        keyValueMap.forEach { (key, value) ->
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            // passphrase values are masked
            if (key.contains("passphrase", ignoreCase = true)
                || key.contains("pass_v2", ignoreCase = true)
            ) {
                sb.append("$key=******")
            } else {
                sb.append("$key=${value.asString()}")
            }
            sb.append("(")
            sb.append(
                when (value.source) {
                    FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> "static"
                    FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "remote"
                    FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "default"
                    else -> "unknown"
                }
            )
            sb.append(")")
        }
        return sb.toString()
    }

    private fun fetchAndActivate() {
        // loaded is set in both branches, so it means a fetch attempt finished, not that remote
        // values arrived. On failure, defaults or earlier activated values stay in effect.
        instance.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // True when the fetch activated new values, false when the active values were
                // already current.
                val updated = task.result
                loaded = true
                // Logs only the length of the decoded passphrase, never its text.
                MyLog.dd(
                    "Remote Config params updated: $updated " +
                        "cloudLimit[$cloudTranslationLimit], " +
                        "cloudTrialLimit[$cloudTranslationTrialLimit], mentionRate[$mentionRatePercent], " +
                        "userTL[$userTimelineRatePercent], twTimelineFetchLimitFree[$twTimelineFetchLimitFree], " +
                        "fennoriaResearchRPassphraseV2[${fennoriaResearchRPassphraseV2.length}]"
                )
            } else {
                loaded = true
                MyLog.dd("Remote Config update failed: ${task.exception}")
            }
        }
    }
}
