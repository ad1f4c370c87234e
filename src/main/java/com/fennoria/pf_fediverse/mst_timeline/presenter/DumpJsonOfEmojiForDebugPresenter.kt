/*
 * Chooses which debug JSON to show for an emoji tapped in a status. When the status author's
 * account has a non-null instance name, or the emoji has a domain, it shows a toast and dumps the
 * whole status JSON through TootJsonDumpForDebugUseCase without reloading. Otherwise it dumps the
 * emoji's own JSON by shortcode. The fragment's view model supplies the logger and the tab
 * account.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import android.widget.Toast

import com.fennoria.core_fediverse.util.SharedEmojiUtil
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.getInstanceName
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.TootJsonDumpForDebugUseCase

import jp.quasatro.util.MyLogger

import torvanix.api.entity.Status

class DumpJsonOfEmojiForDebugPresenter(
    private val f: PagerFragmentImpl
) {
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    fun dump(emoji: TPEmoji, status: Status) {
        val context: Context = f.requireContext()
        // The account is checked before the emoji. A remote user's emoji therefore goes to the
        // status dump even when emoji.domain is null.
        if (status.account?.getInstanceName() != null) {
            // リモートユーザーの場合はstatusのJSONを表示する
            logger.dd {
                "リモートユーザー: $emoji"
            }
            Toast.makeText(context, "リモートユーザーなのでstatusのJSONを表示します", Toast.LENGTH_SHORT).show()
            // A new use case is built for each call, bound to the tab account. With reload =
            // false, the status is dumped without being fetched again.
            TootJsonDumpForDebugUseCase(f, pagerFragmentViewModel.tabAccountIdWIN)
                .dump(status.id, reload = false)
        } else if (emoji.domain != null) {
            // リモート絵文字の場合もstatusのJSONを表示する
            logger.dd {
                "リモート絵文字: $emoji"
            }
            Toast.makeText(context, "リモート絵文字なのでstatusのJSONを表示します", Toast.LENGTH_SHORT).show()
            TootJsonDumpForDebugUseCase(f, pagerFragmentViewModel.tabAccountIdWIN)
                .dump(status.id, reload = false)
        } else {
            // This is reached only when the account has no instance name and emoji.domain is null.
            // The shortcode is looked up as a Mastodon emoji on the tab account's instance.
            SharedEmojiUtil.dumpEmojiJson(
                context,
                emoji.shortcode,
                ServiceType.Mastodon,
                pagerFragmentViewModel.tabAccountInstanceName,
                logger
            )
        }
    }
}
