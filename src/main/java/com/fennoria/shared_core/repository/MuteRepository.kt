/*
 * Copies the mute lists for users, client apps and words between the global MuteConfig object and
 * shared preferences, each list stored as one comma-joined string. save only stages the strings on
 * the given editor, load rebuilds MuteConfig from them, and saveAndReload chains the two.
 */
package com.fennoria.shared_core.repository

import android.content.SharedPreferences
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.MuteConfig

/**
 * ミュート情報のローカルキャッシュクラス。
 *
 * ローカルのSharedPreferencesとグローバルなMuteConfigの双方を更新する。
 */
class MuteRepository private constructor() {

    companion object {
        val instance: MuteRepository by lazy { MuteRepository() }
    }

    fun load(pref: SharedPreferences) {
        val config = MuteConfig
        config.users.clear()
        config.usersSet.clear()
        val muteUsersStr = pref.getString("MuteUsers", "")!!
        // The check matters because "".split(",") yields [""], which would add one empty entry.
        if (muteUsersStr.isNotEmpty()) {
            val tmpAry = muteUsersStr.split(",")
            config.users.addAll(tmpAry)
            config.usersSet.addAll(tmpAry)
        }

        config.apps.clear()
        val muteAppsStr = pref.getString("MuteClients", "")!!
        if (muteAppsStr.isNotEmpty()) {
            config.apps.addAll(muteAppsStr.split(","))
        }

        config.words.clear()
        val muteWordsStr = pref.getString("MuteWords", "")!!
        if (muteWordsStr.isNotEmpty()) {
            config.words.addAll(muteWordsStr.split(","))
        }
    }

    fun save(editor: SharedPreferences.Editor) {
        val config = MuteConfig
        editor.putString("MuteUsers", config.users.joinToString(","))
        editor.putString("MuteClients", config.apps.joinToString(","))
        editor.putString("MuteWords", config.words.joinToString(","))
    }

    fun saveAndReload() {
        val sp = PrefUtil.getSharedPreferences()
        sp.edit().also {
            save(it)
            it.apply()
        }
        // apply() updates the in-memory preferences at once, so this reload reads the new strings.
        // Any entry that contained a comma comes back split into several.
        load(sp)
    }

}
