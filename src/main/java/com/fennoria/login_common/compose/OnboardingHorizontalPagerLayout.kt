package com.fennoria.login_common.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fennoria.domain.Theme
import com.fennoria.login.compose.OnboardingHorizontalPagerLayout as PagerLayout

/**
 * The onboarding pages in a pager with its skip / next buttons and page indicator, in the form
 * that the onboarding screens of this folder call; the pager is login.compose's. The last page
 * brings its own buttons, so no next button is shown there.
 */
@Composable
fun OnboardingHorizontalPagerLayout(
    scope: ColumnScope,
    startPage: Int,
    theme: Theme,
    pages: List<@Composable () -> Unit>,
) {
    with(scope) {
        PagerLayout(initialPage = startPage, theme = theme, onboardingPages = pages, nextButtonText = null, onClickNextButton = null)
    }
}
