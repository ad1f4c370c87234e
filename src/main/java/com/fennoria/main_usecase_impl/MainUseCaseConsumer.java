/*
 * Handles a one-argument call in one of two ways, chosen by kind. Kind 0 adds a user tab deck
 * through the captured use case. Any other kind places the captured element in the given placement
 * scope.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.Deck;

import functions.OneArgFunction;

import placement.PlacedElement;

import values.UnitValue;

/**
 * One-argument callback whose behaviour is chosen by {@code kind}.
 */
public final class MainUseCaseConsumer implements OneArgFunction {
    public final int kind;
    public final Object captured;

    public MainUseCaseConsumer(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AddHomeTabUseCaseImpl.addMstUserTabDeck((AddHomeTabUseCaseImpl) this.captured, (Deck) obj);
            default:
                // The captured object is the element to place, and the argument is the scope that
                // performs the placement.
                PlacedElement element = (PlacedElement) this.captured;
                PlacedElement.Scope scope = (PlacedElement.Scope) obj;
                // The offset is fixed at 0, 0, so the element sits at the scope's origin with no
                // shift; the branch returns UnitValue.
                PlacedElement.Scope.placeAt(scope, element, 0, 0);
                return UnitValue.INSTANCE;
        }
    }
}
