/*
 * An Android backup agent that registers the app's default SharedPreferences file with the backup
 * framework under the key "prefs".
 */
package com.fennoria

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import jp.quasatro.util.MyLog

class FennoRiaBackupAgent : BackupAgentHelper() {

    companion object {
        private const val PREFS_BACKUP_KEY = "prefs"
    }

    override fun onCreate() {
        MyLog.d("FennoRiaBackupAgent.onCreate")
        super.onCreate()
        // The file name is the package name plus "_preferences", the file Android uses for the
        // default preferences.
        val preferenceHelper = SharedPreferencesBackupHelper(this, packageName + "_preferences")
        addHelper(FennoRiaBackupAgent.PREFS_BACKUP_KEY, preferenceHelper)
    }
}
