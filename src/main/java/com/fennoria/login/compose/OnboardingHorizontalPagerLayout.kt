/*
 * Lays out an onboarding flow inside a column: a text link at the top, a horizontal pager that
 * fills the leftover height, a row of page dots, and a bottom button. All three controls read and
 * drive the one PagerState created in OnboardingHorizontalPagerLayout, and each scrolls it by
 * launching animateScrollToPage in a coroutine scope it remembers itself. Before the last page,
 * the top link skips to the last page and the bottom button advances one page. On the last page,
 * the link returns to page 0, and the button either runs the caller's action or becomes an empty
 * space of the same size.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

import kotlinx.coroutines.launch

/**
 * Each entry of onboardingPages is one page, and initialPage only seeds the remembered pager
 * state. The ColumnScope receiver is what allows weight(1f) on the pager.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
internal fun ColumnScope.OnboardingHorizontalPagerLayout(
    initialPage: Int,
    theme: Theme,
    onboardingPages: List<@Composable () -> Unit>,
    nextButtonText: String?,
    onClickNextButton: (() -> Unit)?,
) {
    val pageCount = onboardingPages.size
    val pagerState =
        rememberPagerState(
            initialPage = initialPage,
            pageCount = { pageCount },
        )
    // Placed before the pager so the link sits above it in the column.
    SkipOrJumpToFirstPageButton(pagerState)
    // weight(1f) gives the pager all height left after the link, the dots and the 52dp button.
    // getOrNull leaves a page blank instead of throwing if an index falls outside the list.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .weight(1f),
    ) { index ->
        onboardingPages.getOrNull(index)?.invoke()
    }
    PagerIndicator(pagerState, theme)

    val scope = rememberCoroutineScope()

    val buttonModifier = Modifier
        .fillMaxWidth()
        .height(52.dp)
    // With 3 pages, pages 0 and 1 show the Next button and page 2 takes the else branch. With 1 or
    // 0 pages the test is 0 < 0 or 0 < -1, so the else branch shows at once.
    if (pagerState.currentPage < pagerState.pageCount - 1) {
        OnboardingNextButton(
            onClick = {
                scope.launch {
                    // currentPage is read when the click runs, so repeated taps each move one page
                    // from wherever the pager is then.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            },
            text = stringResource(id = R.string.next),
            buttonModifier,
        )
    } else {
        // Both the text and the callback must be present; if either is null, the final page shows
        // no button.
        if (nextButtonText != null && onClickNextButton != null) {
            OnboardingNextButton(
                onClick = onClickNextButton,
                text = nextButtonText,
                buttonModifier,
            )
        } else {
            // Keeps the same 52dp full-width slot so the pager and dots do not shift when the
            // button disappears.
            Spacer(modifier = buttonModifier)
        }
    }
}

/**
 * Draws one tappable 8dp dot per page, with the current page in a contrasting colour. In a light
 * theme the current dot is cyan and the others gray; in a dark theme the colours are swapped.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerIndicator(pagerState: PagerState, theme: Theme) {
    val scope = rememberCoroutineScope()
    Row(
        Modifier
            .height(32.dp)
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pagerState.pageCount) { iteration ->
            val color =
                if (theme.isLightTheme()) {
                    if (pagerState.currentPage == iteration) Color.Cyan else Color.Gray
                } else {
                    if (pagerState.currentPage == iteration) Color.Gray else Color.Cyan
                }
            Box(
                modifier =
                Modifier
                    .padding(horizontal = 2.dp, vertical = 2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp)
                    .clickable {
                        // iteration is captured per dot, so tapping the third dot always animates
                        // to index 2.
                        scope.launch {
                            pagerState.animateScrollToPage(iteration)
                        }
                    },
            )
        }
    }
}

/**
 * Shows "skip" at the top end on every page but the last, and "jump to first page" at the top
 * start on the last one. Its colour follows Theme.currentTheme rather than a passed-in theme.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SkipOrJumpToFirstPageButton(pagerState: PagerState) {
    val scope = rememberCoroutineScope()
    // Same test as the bottom button, so both controls switch together when the last page is
    // reached.
    if (pagerState.currentPage < pagerState.pageCount - 1) {
        Box(
            modifier =
            Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            Text(
                text = stringResource(id = R.string.skip),
                modifier =
                Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .clickableNoRipple(
                        onClick = {
                            scope.launch {
                                // pageCount - 1 is the last index, e.g. 3 for four pages.
                                pagerState.animateScrollToPage(pagerState.pageCount - 1)
                            }
                        },
                    ),
                color =
                if (Theme.currentTheme.isLightTheme()) {
                    TPColor.DIALOG_FLAT_BUTTON_LIGHT.toColor
                } else {
                    TPColor.DIALOG_FLAT_BUTTON_DARK.toColor
                },
                style =
                TextStyle(
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
                textAlign = TextAlign.Center,
            )
        }
    } else {
        Box(
            modifier =
            Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(id = R.string.jump_to_first_page),
                modifier =
                Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .clickableNoRipple(
                        onClick = {
                            scope.launch {
                                pagerState.animateScrollToPage(0)
                            }
                        },
                    ),
                color =
                if (Theme.currentTheme.isLightTheme()) {
                    TPColor.DIALOG_FLAT_BUTTON_LIGHT.toColor
                } else {
                    TPColor.DIALOG_FLAT_BUTTON_DARK.toColor
                },
                style =
                TextStyle(
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
                textAlign = TextAlign.Center,
            )
        }
    }
}
