/*
 * Holds a lazily created j_2 instance and reads configuration values from it by key, backed by a
 * fixed defaults map. init passes it a setting built from a debug-dependent number, the defaults
 * map and a completion callback. On success the callback sets loaded to true and logs the current
 * values. The numeric and string properties query instance on every access. debugText lists every
 * stored entry with its recorded source.
 */
package com.fennoria.shared_core.repository

import V7.j_2

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig

object FirebaseRemoteConfigRepository {

    /**
     * private set means loaded can change only inside this object, that is, in the init callback.
     */
    var loaded = false
        private set

    private val instance: j_2 by lazy {
        a8.a_2.a(T7.a_2.a)
    }

    // Remote Configのデフォルト値の定義
    private val defaults = mapOf(
        Pair("cloud_translation_limit", 100L),
        Pair("cloud_translation_trial_limit", 2L),
        Pair("mention_rate_percent", 10),
        Pair("user_timeline_rate_percent", 100),
        Pair("tw_timeline_fetch_limit_free", 3),
        Pair("fennoria_research_r_passphrase", "YOUR_PASSPHRASE"),
        Pair("fennoria_research_r_restricted_message", ""),
    )

    fun init() {
        with(instance) {
            r(
                a8.a_2.b {
                    // The number is 60 in debug mode and 15 * 60 = 900 otherwise.
                    d(if (TkConfig.debugMode) 60L else 15 * 60L)
                })
            t(defaults)

            // loaded becomes true only in the branch where task.n() is true. A failed task leaves
            // it false and is only logged.
            i().c { task ->
                if (task.n()) {
                    val updated = task.k()

                    // flag
                    loaded = true

                    // log
                    val cloudLimit = cloudTranslationLimit
                    val cloudTrialLimit = cloudTranslationTrialLimit
                    val mentionRatePercent = mentionRatePercent
                    val userTimelineRatePercent = userTimelineRatePercent
                    val twTimelineFetchLimitFree = twTimelineFetchLimitFree
                    // Only the passphrase's length is logged, never its text.
                    val fennoriaResearchRPassphrase = fennoriaResearchRPassphrase.length
                    MyLog.dd("Remote Config params updated: $updated" +
                            " cloudLimit[$cloudLimit]" +
                            ", cloudTrialLimit[$cloudTrialLimit]" +
                            ", mentionRate[$mentionRatePercent]" +
                            ", userTL[$userTimelineRatePercent]" +
                            ", twTimelineFetchLimitFree[$twTimelineFetchLimitFree]" +
                            ", fennoriaResearchRPassphrase[$fennoriaResearchRPassphrase]" +
                            "")
                } else {
                    MyLog.dd("Remote Config update failed")
                }
            }
        }
    }

    // 数値系
    val cloudTranslationLimit get() = instance.m("cloud_translation_limit")
    /**
     * These getters do not cache, so each read returns whatever instance holds at that moment.
     */
    val cloudTranslationTrialLimit get() = instance.m("cloud_translation_trial_limit")
    val mentionRatePercent get() = instance.m("mention_rate_percent")
    val userTimelineRatePercent get() = instance.m("user_timeline_rate_percent")
    val twTimelineFetchLimitFree get() = instance.m("tw_timeline_fetch_limit_free")

    // 文字列系
    val fennoriaResearchRPassphrase: String get() = instance.o("fennoria_research_r_passphrase")
    val fennoriaResearchRRestrictedMessage: String get() = instance.o("fennoria_research_r_restricted_message")

    // デバッグ用の保存済みの値一覧取得
    val debugText get() = StringBuilder().apply {
        val map = instance.j()
        for (entry in map) {
            val key = entry.key
            val value = entry.value
            // A separator goes before every entry but the first, giving text such as
            // key=value(remote), key2=value2(default).
            if (isNotEmpty()) {
                append(", ")
            }
            append("$key=${value.a()}")
            append("(")
            // 値の取得元: 0=static, 1=default, 2=remote
            when (value.source) {
                // A source outside 0 to 2 is written as unknown.
                0 -> append("static")
                1 -> append("default")
                2 -> append("remote")
                else -> append("unknown")
            }
            append(")")
        }
    }.toString()
}
