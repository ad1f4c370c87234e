/*
 * Keeps the word, user and app mute lists in one shared singleton, and each edit is routed by
 * MuteType to the matching list. Users are stored with a leading @, and usersSet mirrors users for
 * fast lookup in isMutedUser. Edits through append, replace and removeAt rebuild usersSet, while
 * removeUser removes from both collections directly.
 */
package com.fennoria.domain

object MuteConfig {
    var words = ArrayList<String>()
    var users = ArrayList<String>()
    /**
     * Holds the same strings as users and is rebuilt after each User edit, so a name that appears
     * twice in users counts once here.
     */
    var usersSet = hashSetOf<String>()
    var apps = ArrayList<String>()

    private fun resolveTarget(type: MuteType): java.util.ArrayList<String> {
        val target = when (type) {
            MuteType.User -> users
            MuteType.App -> apps
            MuteType.Word -> words
        }
        return target
    }

    // NOTE: index=-1 で追加、index=0以上ならreplace
    private fun appendOrReplace(type: MuteType, index: Int, value: String) {
        val target = resolveTarget(type)
        if (index >= 0) {
            target[index] = value
        } else {
            target.add(value)
        }
        // usersSet is rebuilt from users here, so a replaced user name leaves the set.
        rebuildUsersSet(type)
    }

    private fun rebuildUsersSet(type: MuteType) {
        if (type == MuteType.User) {
            usersSet.clear()
            usersSet.addAll(users)
        }
    }

    /**
     * Scans the list with exact string equality, so a user must be passed with its @ prefix to
     * match.
     */
    fun any(type: MuteType, value: String): Boolean {
        val target = resolveTarget(type)
        if (target.isEmpty()) return false
        for (v in target) {
            if (v == value) return true
        }
        return false
    }

    fun sort(type: MuteType) {
        val target = resolveTarget(type)
        val sorted = target.sorted()
        target.clear()
        target.addAll(sorted)
    }

    fun append(type: MuteType, value: String) {
        appendOrReplace(type, -1, value)
    }

    fun replace(type: MuteType, index: Int, value: String) {
        appendOrReplace(type, index, value)
    }

    /**
     * Removing by index rebuilds usersSet from users, so a removed user no longer counts as muted.
     */
    fun removeAt(type: MuteType, index: Int) {
        val target = resolveTarget(type)
        target.removeAt(index)
        rebuildUsersSet(type)
    }

    fun isMutedUser(value: String): Boolean {
        return if (value.startsWith("@")) {
            usersSet.contains(value)
        } else {
            usersSet.contains("@$value")
        }
    }

    fun addUser(screenName: String) {
        append(MuteType.User, "@$screenName")
    }

    fun removeUser(screenName: String) {
        users.remove("@$screenName")
        usersSet.remove("@$screenName")
    }
}
