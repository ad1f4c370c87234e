/*
 * Restarts the app. createIntent, called in the process to be replaced, records that process's id
 * and starts this activity as a new task. onCreate then kills the recorded process, relaunches the
 * main activity from the application context, finishes, and finally kills its own process.
 */
package com.fennoria.android_main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process

import com.fennoria.android_core.asMainActivityProvider

import jp.quasatro.util.MyLog

class RestartActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainPid = intent.getIntExtra(EXTRA_MAIN_PID, -1)
        Process.killProcess(mainPid) // Main Process を終了
        MyLog.dd("kill previous process[$mainPid]")

        // Main Process を起動
        val appContext = applicationContext
        val providerPanel = appContext.asMainActivityProvider()
        // Uses the application context because this activity is finishing and its own process is
        // about to be killed.
        providerPanel.activityProvider.launchMainActivityAsNewTask(appContext)
        finish()

        // 自身のプロセスも kill
        val currentPid = Process.myPid()
        MyLog.dd("kill this process[$currentPid]")
        // Killed last, after the relaunch and finish have been requested.
        Process.killProcess(currentPid)
    }

    companion object {
        const val EXTRA_MAIN_PID = "RestartActivity.main_pid"

        fun createIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClassName(context.packageName, RestartActivity::class.java.name)
            // Required because the caller's context may not be an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Captures the pid of the calling process, which onCreate later kills.
            val mainPid = Process.myPid()
            intent.putExtra(EXTRA_MAIN_PID, mainPid)
            return intent
        }
    }
}
