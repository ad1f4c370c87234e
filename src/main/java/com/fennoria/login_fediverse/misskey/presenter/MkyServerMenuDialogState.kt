/*
 * Pairs the server shown in the menu dialog with the listener that receives its choices.
 */
package com.fennoria.login_fediverse.misskey.presenter

import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel
import com.fennoria.login_fediverse.misskey.MkyServerNode

data class MkyServerMenuDialogState(
    val server: MkyServerNode,
    val listener: MisskeyLoginViewModel.Listener,
)
