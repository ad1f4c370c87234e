/*
 * Function of one argument whose kind picks the behaviour: 0 returns
 * PublishAllItemsUseCase.publish$withPublishingStatus applied to a CrossPostUiState, and any other
 * kind returns a Boolean for a Character.
 */
package com.fennoria.publish_cross.usecase;

import com.fennoria.publish_cross.cmp.CrossPostUiState;

import kq.l_2;

public final class PublishItemFilter implements l_2 {
    public final int kind;

    public PublishItemFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                return PublishAllItemsUseCase.publish$withPublishingStatus((CrossPostUiState) input);
            default:
                {
                    // true for the ASCII digits '0'..'9'
                    char charValue = (Character) input;
                    // The upper bound is exclusive: ':' follows '9', so '9' gives true and ':'
                    // gives false.
                    return '0' <= charValue && charValue < ':';
                }
        }
    }
}
