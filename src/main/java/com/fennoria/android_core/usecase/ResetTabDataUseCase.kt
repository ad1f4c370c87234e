/*
 * Asks the user to confirm, then clears tab data through the database repository. The confirm
 * button launches a coroutine on the activity's lifecycle scope, so the work stops if the activity
 * is destroyed, and the toast and optional finish run only after the reset returns.
 */
package com.fennoria.android_core.usecase

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetTabDataUseCase(
    private val databaseRepository: AndroidDatabaseRepository
) {
    private val logger: MyLogger = databaseRepository.logger

    fun showResetTabDataConfirmDialog(
        activity: ComponentActivity,
        finishActivityOnSuccess: Boolean
    ) {
        val builder = MyAlertDialog.Builder(activity)
        builder.setAppIcon()
        builder.setTitle(R.string.config_reset_tab_data)
        builder.setMessage(R.string.config_reset_tab_data_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            activity.lifecycleScope.launch(Dispatchers.Main) {
                logger.dd { "start" }
                databaseRepository.resetTabDataAsync(activity)
                logger.dd { "completed" }
                Toast.makeText(activity, "Cleared", Toast.LENGTH_SHORT).show()
                if (finishActivityOnSuccess) {
                    activity.finish() // 画面を終了
                }
            }
            // This logs right after launch returns, usually before the reset has finished.
            logger.dd { "kicked" }
        }
        // A null listener makes cancel a plain dismiss that touches no data.
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create().show()
    }
}
