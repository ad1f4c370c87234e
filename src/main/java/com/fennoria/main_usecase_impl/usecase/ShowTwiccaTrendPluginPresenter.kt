/*
 * Lists installed apps that answer the twicca pick-trend intent in a dialog and launches the
 * chosen one through the activity's twiccaTrendLauncher. show queries the package manager, shows a
 * toast if nothing matches, sorts the matches by display name and then builds the menu.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.widget.Toast
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_impl.R
import java.util.Collections

class ShowTwiccaTrendPluginPresenter(private val activity: FennoRiaInterface) {
    private fun showTwiccaPickTrendAppList(
        activities: MutableList<ResolveInfo>,
        packageManager: PackageManager,
    ) {
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        dialogBuilder.addTwiccaPluginMenus(activities, packageManager) { resolveInfo ->
            val intent = Intent("jp.r246.twicca.ACTION_PICK_TREND")
            val activityInfo: ActivityInfo = resolveInfo.activityInfo
            // An explicit component makes the intent open the picked activity instead of a
            // chooser.
            intent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
            activity.twiccaTrendLauncher.launch(intent)
        }
        dialogBuilder.create().show()
    }

    fun show() {
        val pm = activity.packageManager

        // twicca plugin チェック
        val activities: MutableList<ResolveInfo> =
            pm.queryIntentActivities(Intent("jp.r246.twicca.ACTION_PICK_TREND"), PackageManager.MATCH_DEFAULT_ONLY)
        // With no matching app, a toast is shown instead of an empty dialog.
        if (activities.isEmpty()) {
            Toast.makeText(activity, R.string.twicca_plugin_not_found, Toast.LENGTH_SHORT).show()
            return
        }

        //  sort
        Collections.sort(activities, ResolveInfo.DisplayNameComparator(pm))

        // メニュー表示
        showTwiccaPickTrendAppList(activities, pm)
    }
}
