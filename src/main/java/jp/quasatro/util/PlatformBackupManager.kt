package jp.quasatro.util

import android.app.backup.BackupManager

object PlatformBackupManager {

    /**
     * Tells Android's backup service that the application's data has changed.
     */
    fun notifyDataChanged() {
        BackupManager(MyContext.context).dataChanged()
    }
}
