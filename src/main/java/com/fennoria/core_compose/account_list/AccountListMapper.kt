/*
 * Dispatches one-argument calls by the integer kind fixed at construction: kinds 0 and 1 forward
 * the cast argument to a helper, and any other kind rebuilds a web-address link from a saved list.
 */
package com.fennoria.core_compose.account_list

import com.fennoria.domain.ServiceType
import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor
import fetch.ServerFetchContext
import kotlin.jvm.functions.Function1 as OneArgFunction
import richtext.Link
import richtext.LinkStyles
import richtext.StateSavers

class AccountListMapper(val kind: Int) : OneArgFunction {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> SimpleAccountListViewModel.describeServiceType(p1 as ServiceType)
        1 -> MisskeyOAuthProcessor.disposeOldAuthCallback(p1 as ServerFetchContext)
        else -> {
            // Restores a saved [url, styles] pair; a false or missing styles entry restores as no styles
            val (name, type) = p1 as List<*>
            // The restored value is cast to LinkStyles, so a saver that returns any other type
            // throws ClassCastException here.
            val styles = if (type == false || type == null) null else StateSavers.linkStylesSaver.restore.invoke(type) as LinkStyles
            Link.WebAddress(name as String, styles, null)
        }
    }
}
