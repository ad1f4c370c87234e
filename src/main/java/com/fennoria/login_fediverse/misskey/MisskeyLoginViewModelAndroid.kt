/*
 * Android view model for Misskey login that weakly keeps a Context and picks which authentication
 * use case to start. Call onViewCreated before authentication so the Context is stored before the
 * base class handles the initial instance.
 */
package com.fennoria.login_fediverse.misskey

import android.content.Context
import java.lang.ref.WeakReference

class MisskeyLoginViewModelAndroid : MisskeyLoginViewModel() {
    /**
     * Held weakly so this view model does not keep the Context alive.
     */
    private var contextRef: WeakReference<Context>? = null
    fun onViewCreated(
        context: Context,
        initialInstance: String? = null,
    ) {
        contextRef = WeakReference(context)
        super.onViewCreated(initialInstance)
    }

    override suspend fun startPlatformAuthentication(
        instance: String,
        isReLogin: Boolean,
        isOAuthNeeded: Boolean
    ){
        // When isOAuthNeeded is true, the older OAuth flow starts; otherwise MiAuth starts. Both
        // get this view model and the same instance and re-login flag.
        if (isOAuthNeeded) {
            StartOldAuthProcessUseCase(this).start(
                instance = instance,
                isReLogin = isReLogin,
            )
        } else {
            StartMiAuthProcessUseCase(this).start(
                instance = instance,
                isReLogin = isReLogin,
            )
        }
    }

}
