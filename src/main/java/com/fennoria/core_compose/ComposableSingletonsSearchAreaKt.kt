/*
 * Holds a search icon and four SearchArea samples that differ only in their starting keyword,
 * their optional second flow and their boolean arguments. Each sample passes a fresh
 * MutableSharedFlow and no-op callbacks.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletonsSearchAreaKt {
    /**
     * The tint comes from TabKeyFactory.defaultTabIconColorValue applied to TPColor.Companion, and
     * the icon is 18 dp with no description.
     */
    internal val lambda_2034081769: @Composable () -> Unit = {
        val painter = TPIcons2.Search.painter
        val color = TabKeyFactory.defaultTabIconColorValue(TPColor.Companion)
        val sizeModifier = Modifier.size(18.dp)
        Icon(painter, null, sizeModifier, color)
    }

    /**
     * Empty keyword and a null second flow, with flags true followed by seven false; remember
     * keeps the no-op callbacks as the same instances across recompositions.
     */
    internal val lambda_321001587: @Composable () -> Unit = {
        val keywordState = MutableStateFlow("")
        SearchArea(keywordState, null, true, false, false, false, false, false, MutableSharedFlow(), remember { { _: String -> } }, remember { { _: String -> } }, remember { {} })
    }

    /**
     * Adds a second flow starting at false, sets the last boolean to true and prefills the
     * keyword.
     */
    internal val lambda_585341322: @Composable () -> Unit = {
        val keywordState = MutableStateFlow("きーわーど")
        val flagState = MutableStateFlow(false)
        SearchArea(keywordState, flagState, true, false, false, false, false, true, MutableSharedFlow(), remember { { _: String -> } }, remember { { _: String -> } }, remember { {} })
    }

    /**
     * Null second flow again; the booleans read false, true, true, true, false, true.
     */
    internal val lambda_1677976524: @Composable () -> Unit = {
        val keywordState = MutableStateFlow("きーわーど")
        SearchArea(keywordState, null, false, true, true, true, false, true, MutableSharedFlow(), remember { { _: String -> } }, remember { { _: String -> } }, remember { {} })
    }

    /**
     * The booleans read true, true, false, false, true, true.
     */
    internal val lambda_1015824725: @Composable () -> Unit = {
        val keywordState = MutableStateFlow("きーわーど")
        SearchArea(keywordState, null, true, true, false, false, true, true, MutableSharedFlow(), remember { { _: String -> } }, remember { { _: String -> } }, remember { {} })
    }
}
