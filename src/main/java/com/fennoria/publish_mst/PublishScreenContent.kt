/*
 * Returns a composable that stacks the given content vertically inside a Column, exposing
 * ColumnScope to the content.
 */
package com.fennoria.publish_mst

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * content を Column で包んだ Composable を返す
 */
fun PublishScreenContent(
    content: @Composable ColumnScope.() -> Unit
): @Composable () -> Unit = {
    Column {
        content()
    }
}
