/*
 * Saves and restores MuteConfig's muted users, client apps and words as comma-joined strings under
 * three preference keys. saveAndReload writes the lists and then rebuilds them from the
 * preferences. load clears each list before refilling it and keeps usersSet in step with users.
 */
package com.fennoria.core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.MuteConfig

class MuteRepository private constructor() {
    companion object {
        val instance by lazy {
            MuteRepository()
        }
    }

    fun saveAndReload() {
        val prefs = PrefUtil2.current
        val editor = prefs.edit()
        save(editor)
        editor.apply()
        load(prefs)
    }

    fun save(editor: PrefUtil2.Editor) {
        // Entries are joined with commas, so an entry containing a comma reads back as two
        // entries: "a,b" loads as "a" and "b".
        editor.putString("MuteUsers", MuteConfig.users.joinToString(","))
        editor.putString("MuteClients", MuteConfig.apps.joinToString(","))
        editor.putString("MuteWords", MuteConfig.words.joinToString(","))
    }

    fun load(prefs: PrefUtil2) {
        MuteConfig.users.clear()
        MuteConfig.usersSet.clear()
        prefs.getString("MuteUsers", "")!!.let {
            // "".split(",") yields [""], so this check keeps the list empty instead of holding one
            // blank entry.
            if (it.isNotEmpty()) {
                it.split(",").also { list ->
                    MuteConfig.users.addAll(list)
                    MuteConfig.usersSet.addAll(list)
                }
            }
        }

        MuteConfig.apps.clear()
        prefs.getString("MuteClients", "")!!.let {
            if (it.isNotEmpty()) {
                it.split(",").also { list ->
                    MuteConfig.apps.addAll(list)
                }
            }
        }

        MuteConfig.words.clear()
        prefs.getString("MuteWords", "")!!.let {
            if (it.isNotEmpty()) {
                it.split(",").also { list ->
                    MuteConfig.words.addAll(list)
                }
            }
        }
    }
}
