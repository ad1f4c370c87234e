/*
 * Holds no state; each invoke() call returns whatever
 * TabEditViewModel$saveDeck$1.deckSavedMessage() yields, unchanged.
 */
package com.fennoria.tab_edit.viewmodel;

import kq.a_2;

public final class SaveDeckSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return TabEditViewModel$saveDeck$1.deckSavedMessage();
    }
}
