/*
 * Suspending contract for creating a deck from a DeckParam and Deck type.
 */
package com.fennoria.ui_core

import com.fennoria.core.DeckParam
import com.fennoria.domain.Deck

interface CreateDeckByDeckTypeUseCase {
    suspend fun create(deckParam: DeckParam, deckType: Deck)
}
