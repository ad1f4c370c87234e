package com.fennoria.core_fediverse.user_select

import androidx.compose.runtime.Composable
import app.ui.lambda.LayoutScope
import app.compose.lambdas.TextComposable
import app.di2.AppProviders2
import resources.StringResolver

/**
 * The scope parameter is not read; the text comes from the presenter user provider's current
 * value.
 */
@Composable
fun composeFirstUserSelectItem(scope: LayoutScope) {
    TextComposable(text = StringResolver.resolve(AppProviders2.presenterUserProvider.value))
}

@Composable
fun composeSecondUserSelectItem(scope: LayoutScope) {
    val text = StringResolver.resolve(AppProviders2.fediverseRepoListProvider.value)
    TextComposable(text = text)
}
