/*
 * Deletes one Misskey clip for an account: deleteAsync enters CoroutineUtil2's network context,
 * runs inside lastRequestDelegate.withProfile under a path and name, gets the account's Misskey
 * client and deletes by the clip's id.
 */
package com.fennoria.pf_fediverse.mky_clips.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger

class MkyClipsDeleteUseCase(
    private val accountIdWIN: AccountIdWIN,
    private val clip: Clip,
    private val lastRequestDelegate: LastRequestDelegate,
    private val logger: MyLogger,
) {

    suspend fun deleteAsync() {
        CoroutineUtil2.withNetworkContext {

            lastRequestDelegate.withProfile("/mk/DeleteClip", "deleteClip") {
                // The client lookup sits inside both blocks, so it also runs in the network
                // context.
                val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                // delete
                misskey.clips().delete(clip.id)
            }
        }
    }
}
