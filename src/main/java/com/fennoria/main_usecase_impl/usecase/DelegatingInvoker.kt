/*
 * A zero-argument function object that runs one of twelve fixed branches, chosen by the integer
 * kind and applied to the single stored argument. Kinds 0 to 8 cast the argument and pass it to a
 * static helper on the matching view model, presenter, repository or use case, and return that
 * helper's result. Kind 9 builds a restore log string from a map, kind 10 reads a Boolean, and
 * every other kind lists classpath roots through pairs. The argument must have the type its kind
 * expects, or the cast throws ClassCastException when invoke runs.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository
import com.fennoria.publish_bsky.compose.ThreadgateSelectDialogPresenter
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import i1.r1_2
import iw.b_2
import torvanix.api.Pageable
import java.io.File
import java.net.URI
import l0.o0_2
import ts.g_2
import ts.n_2
import ss.k_2
import ss.x_2

class DelegatingInvoker(
    val arg: Any?,
    val kind: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val r = arg as AutoCacheDeleteUseCase
                AutoCacheDeleteUseCase.getTabDataStoreLogger(r)
            }

            1 -> {
                val msg = arg as String
                AndroidPagerFragmentViewModel.describeDelayEnd(msg)
            }

            2 -> {
                val deferred = arg as ClickMenuBottomShortcutButtonPresenterDelegate
                ClickMenuBottomShortcutButtonPresenterDelegate.refreshShortcutButtonsAfterChange(deferred)
            }

            3 -> {
                val user = arg as b_2
                MkyProfileViewModel.logMessage(user)
            }

            4 -> {
                val vm = arg as MkyTimelineViewModel
                MkyTimelineViewModel.viewModelCallback(vm)
            }

            5 -> {
                val pageable = arg as Pageable
                SearchAroundTootsRepository.futureTimelineMessage(pageable)
            }

            6 -> {
                val presenter = arg as ThreadgateSelectDialogPresenter
                ThreadgateSelectDialogPresenter.dismissDialogCallback(presenter)
            }

            7 -> {
                val account = arg as AccountIdWIN
                CrossPostViewModel.initialLoadLabel(account)
            }

            8 -> {
                val resume = arg as MastodonPublishViewModel
                MastodonPublishViewModel.triggerAtCompletionCheck(resume)
            }

            9 -> {
                // Keys missing from the map are rendered as the text null in the message, so an
                // empty map still yields a string.
                val map = arg as Map<*, *>
                "WebViewStateSaver Restore: ${map["pagetitle"]}, ${map["lastloaded"]}, ${map["scrollOffset"]}, ${map["bundle"]}"
            }

            10 -> {
                val context = arg as r1_2<*>
                // The cast fails if the value is null or is not a Boolean.
                context.value as Boolean
            }

            else -> {
                // Reached for every kind above 10 and for any negative kind.
                pairs(arg as g_2)
            }
        }

    // ローダーのファイルルートとjarルートを列挙する (jarが先)
    private fun pairs(source: g_2): List<Pair<k_2, x_2>> {
        val classLoader = source.c
        val optionalScope = source.d
        // Resources found under the empty name are only kept when their protocol is file; each one
        // is paired with the same optional scope taken from the source.
        val fileRoots: List<Pair<k_2, x_2>> = classLoader.getResources("").toList().mapNotNull {
            if (it.protocol == "file") {
                val file = File(it.toURI())
                Pair(optionalScope, x_2.a_2.b(file))
            } else {
                null
            }
        }
        // Each jar on the loader shows up through its manifest URL, for example
        // jar:file:/libs/app.jar!/META-INF/MANIFEST.MF, and substring(4, index) drops the jar:
        // prefix and cuts at the bang, leaving file:/libs/app.jar for the URI.
        val jarRoots: List<Pair<k_2, x_2>> = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull {
            val url = it.toString()
            if (url.startsWith("jar:file:")) {
                val index = url.indexOf("!")
                if (index != -1) {
                    val file = File(URI.create(url.substring(4, index)))
                    val l = n_2.c(x_2.a_2.b(file), optionalScope, o0_2(1))
                    return@mapNotNull Pair(l, g_2.f)
                }
            }
            // URLs without the jar:file: prefix or without a bang are dropped.
            null
        }
        return jarRoots + fileRoots
    }
}
