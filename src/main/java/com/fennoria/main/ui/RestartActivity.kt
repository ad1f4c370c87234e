/*
 * Restarts the app across processes. createIntent records the caller's process id. This activity
 * then kills that process, launches the main activity in a new task, finishes, and kills its own
 * process.
 */
package com.fennoria.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import com.fennoria.shared_core.asMainActivityProvider
import jp.quasatro.util.MyLog

class RestartActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 旧プロセスを殺す
        val oldPid = intent.getIntExtra(EXTRA_MAIN_PID, -1)
        Process.killProcess(oldPid)
        MyLog.dd("kill previous process[$oldPid]")

        // 新しいプロセスを起動
        applicationContext.asMainActivityProvider().activityProvider.launchMainActivityAsNewTask(applicationContext)

        // The launch request is made before this process is killed, so the main activity starts
        // again in a new process.
        finish()

        // 自プロセスを殺す
        MyLog.dd("kill this process[${Process.myPid()}]")
        Process.killProcess(Process.myPid())
    }

    companion object {
        const val EXTRA_MAIN_PID = "RestartActivity.main_pid"

        fun createIntent(context: Context): Intent {
            return Intent().apply {
                setClassName(context.packageName, RestartActivity::class.java.name)
                // NEW_TASK allows the intent to be started from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The pid is captured when the intent is built, so it belongs to the calling
                // process, not to the one that runs RestartActivity.
                putExtra(EXTRA_MAIN_PID, Process.myPid())
            }
        }
    }
}
