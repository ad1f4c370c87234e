/*
 * Loads account users through AccountLoader and shows its progress messages in a dialog when a
 * context is supplied. loadAsync delegates to the shared loader, and the dialog is closed
 * afterwards.
 */
package com.fennoria.android_core.util

import android.content.Context
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import org.koin.core.component.KoinComponent

class AndroidAccountLoader(
    logger: MyLogger,
    private val contextForProgressDialog: Context?
) :
    KoinComponent {

    /**
     * With a null context the progress messages are dropped and no dialog is shown.
     */
    private val loaderIn: AccountLoader =
        AccountLoader(logger) { message ->
            contextForProgressDialog?.let {
                mProgressDialogSupport.showOrSetMessage(it, message)
            }
        }
    private val mProgressDialogSupport = ProgressDialogSupport()

    suspend fun loadAsync(
        accounts: List<TPAccount>? = null,
        searchTargetServiceTypes: List<ServiceType>?
    ): AccountLoader.AccountUserMap {
        try {
            // A null service-type list is passed on as an empty list.
            return loaderIn.loadAsync(accounts, searchTargetServiceTypes ?: emptyList())
        } finally {
            // Runs in finally, so the dialog closes even when loading throws or is cancelled.
            mProgressDialogSupport.close()
        }
    }
}
