/*
 * Wraps a composable in a padded Box, aligns it to the start edge of the enclosing column and
 * returns the result as a new composable lambda.
 */
package com.fennoria.profile_edit_bsky

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.lambdas.l_2

/**
 * content をパディング付きの Box で包み、先頭寄せで配置する
 */
fun ColumnScope.paddedStartContent(content: @Composable () -> Unit): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .padding(l_2.f)
            .align(Alignment.Start)
    ) {
        // Alignment comes from the captured ColumnScope.
        content()
    }
}
