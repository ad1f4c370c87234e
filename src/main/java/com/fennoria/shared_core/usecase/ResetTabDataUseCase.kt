/*
 * Asks the user to confirm a tab-data reset and, on OK, hands a block to i_2.d that resets tab
 * data through the repository, shows a "Cleared" toast and optionally finishes the activity.
 * Cancel leaves the data untouched.
 */
package com.fennoria.shared_core.usecase

import Lb.i0_2
import Lb.i_2
import android.widget.Toast
import androidx.lifecycle.s_2
import androidx.activity.ComponentActivity
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger

class ResetTabDataUseCase(
    private val databaseRepository: DatabaseRepository,
) {
    /**
     * Reuses the repository's logger, so messages from this use case go through the same logger as
     * the database layer.
     */
    private val logger: MyLogger = databaseRepository.logger

    fun showResetTabDataConfirmDialog(
        activity: ComponentActivity,
        finishActivityOnSuccess: Boolean,
    ) {
        val builder = MyAlertDialog.Builder(activity)
        builder.setAppIcon()
        builder.setTitle(R.string.config_reset_tab_data)
        builder.setMessage(R.string.config_reset_tab_data_confirm_message)
        builder.setPositiveButton(
            com.fennoria.common.R.string.common_ok,
            { _, _ ->
                val activityBeingSaved = activity
                // Run the reset on the activity's lifecycle scope (main dispatcher)
                i_2.d(s_2.a(activityBeingSaved), i0_2.c()) {

                    logger.dd { "start" }
                    // The toast and the optional finish come after this call inside the same
                    // block, so they run only if it returns without throwing.
                    databaseRepository.resetTabDataAsync(activityBeingSaved)
                    logger.dd { "completed" }
                    Toast.makeText(activityBeingSaved, "Cleared", Toast.LENGTH_SHORT).show()

                    // When false, the activity stays open after the toast.
                    if (finishActivityOnSuccess) {
                        activityBeingSaved.finish()
                    }
                }
                // Logged by the click handler itself, outside the block given to i_2.d.
                logger.dd { "kicked" }
            }
        )
        // The listener is null, so pressing Cancel runs no reset.
        builder.setNegativeButton(
            com.fennoria.common.R.string.common_cancel,
            null
        )
        builder.create().show()
    }
}
