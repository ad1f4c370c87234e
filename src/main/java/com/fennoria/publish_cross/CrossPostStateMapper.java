/*
 * Stateless mapper that casts its argument to CrossPostUiState and returns what toEditMode makes
 * of it.
 */
package com.fennoria.publish_cross;

import com.fennoria.publish_cross.cmp.CrossPostUiState;

import functions.OneArgFunction;

public final class CrossPostStateMapper implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        return CrossPostViewModel$initialLoad$2$5.toEditMode((CrossPostUiState) obj);
    }
}
