/*
 * Shows a dialog listing the two share patterns, with a check mark beside whichever one
 * TPConfig2.sharePattern currently reports. Tapping an option runs three steps in order: it
 * assigns that pattern's raw value to TPConfig2.sharePatternValue, saves the holder through a
 * PrefUtil2.current.edit block, and then passes the pattern to onSelect. The dialog is given
 * onDismiss to call. Each option is drawn by SharePatternItem, which keeps a fixed-width icon slot
 * so the labels line up whether or not the option is checked.
 */
package com.fennoria.pf_core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.painter
import com.fennoria.domain.SharePattern
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.saveStringValueN
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.select_share_pattern
import resources.share_pattern_body_only
import resources.share_pattern_full

/**
 * The raw value is assigned before the edit block because saveStringValueN is called on that same
 * holder inside it. onSelect runs last, so the caller is only notified after the choice has been
 * written.
 */
@Composable
fun SharePatternSelectorDialog(
    onDismiss: () -> Unit,
    onSelect: (SharePattern) -> Unit,
) {
    FennoRiaDialog(
        true,
        stringResource(Res.string.select_share_pattern),
        content = {
            // The dialog itself does not scroll, so the list scrolls on its own.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Full テキスト
                val fullText = stringResource(Res.string.share_pattern_full)
                // The selected flag compares against TPConfig2.sharePattern as read while this
                // content is composed. The click handler ignores that flag, so tapping the
                // already-selected option saves and reports it again.
                SharePatternItem(
                    text = fullText,
                    selected = TPConfig2.sharePattern == SharePattern.Full,
                    onClick = {
                        val sharePattern = SharePattern.Full
                        TPConfig2.sharePatternValue.value = sharePattern.rawValue
                        PrefUtil2.current.edit {
                            TPConfig2.sharePatternValue.saveStringValueN(this)
                        }
                        onSelect(sharePattern)
                    }
                )

                // Body only テキスト (本文のみ)
                val bodyOnlyText = stringResource(Res.string.share_pattern_body_only)
                // This option mirrors the Full item step for step; only the SharePattern constant
                // and the label differ.
                SharePatternItem(
                    text = bodyOnlyText,
                    selected = TPConfig2.sharePattern == SharePattern.BodyOnly,
                    onClick = {
                        val sharePattern = SharePattern.BodyOnly
                        TPConfig2.sharePatternValue.value = sharePattern.rawValue
                        PrefUtil2.current.edit {
                            TPConfig2.sharePatternValue.saveStringValueN(this)
                        }
                        onSelect(sharePattern)
                    }
                )
            }
        },
        onDismiss = onDismiss,
    )
}

@Composable
private fun SharePatternItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the modifier chain, so the 8.dp padding is part of the
    // tappable area.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }
        .padding(8.dp), verticalAlignment = Alignment.CenterVertically) {

        // 選択中はチェックアイコンを表示
        if (selected) {
            // contentDescription is null, so the label text next to the icon is what describes the
            // row.
            Icon(
                painter = TPIcons2.Check.painter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Theme.systemTextColorOf(),
            )
        } else {
            Spacer(Modifier.size(24.dp)) // アイコン分の幅を確保
        }
        // This fixed gap comes after the 24.dp icon slot, so every label starts 36.dp from the
        // row's padded edge.
        Spacer(Modifier.size(12.dp))
        Text(
            text = text,
            color = Theme.systemTextColorOf(),
            fontSize = 16.sp,
        )

    }
}
