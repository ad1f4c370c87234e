package com.fennoria.publish_common.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import strings.DialogStrings
import strings.LabelStrings
import strings.PublishStrings

/**
 * These helpers extend RowScope, so they can only be called inside a Row. Each draws a single
 * string resource at a fixed 14sp.
 */
@Composable
private fun RowScope.renderSequenceTitle() {
    Text(
        text = stringResource(PublishStrings.sequenceTitle),
        fontSize = 14.sp,
    )
}

@Composable
private fun RowScope.renderSequenceNote() {
    Text(
        text = stringResource(DialogStrings.sequenceNote),
        fontSize = 14.sp,
    )
}

/**
 * This shows the same DialogStrings.sequenceNote text as renderSequenceNote.
 */
@Composable
internal fun RowScope.renderSequenceHint() {
    Text(
        text = stringResource(DialogStrings.sequenceNote),
        fontSize = 14.sp,
    )
}

@Composable
internal fun RowScope.renderSequenceStatus() {
    Text(
        text = stringResource(DialogStrings.sequenceStatus),
        fontSize = 14.sp,
    )
}

@Composable
internal fun RowScope.renderSequenceLabel() {
    Text(
        text = stringResource(LabelStrings.sequenceLabel),
        fontSize = 14.sp,
    )
}

/**
 * This also shows DialogStrings.sequenceNote.
 */
@Composable
internal fun RowScope.renderSequenceFooter() {
    Text(
        text = stringResource(DialogStrings.sequenceNote),
        fontSize = 14.sp,
    )
}
