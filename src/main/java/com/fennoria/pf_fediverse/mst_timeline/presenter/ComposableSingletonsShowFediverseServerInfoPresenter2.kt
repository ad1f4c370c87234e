/*
 * Composable that draws a nodeinfo title row for a server, passing the Info icon entry as the
 * row's color argument.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.app_name
import org.jetbrains.compose.resources.stringResource

@Suppress("ClassName")
@Composable
fun renderServerInfoTitle() {
    // The suffix is appended after the resource lookup, so an app name of Foo shows as Foo
    // (nodeinfo).
    FennoRiaTitleRow(color = TPIcons2.Info.icon, text = stringResource(Res.string.app_name) + " (nodeinfo)")
}
