/*
 * Holds two one-argument callbacks. Case 0 saves a stored jump-to button through the given
 * preferences editor. Every other case puts the incoming header value into the stored header
 * builder.
 */
package com.fennoria.android_main.presenter;

import basics.UnitValue;

import collections.CollectionUtils;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.BottomToolbarJumpToButton;

import functions.OneArgFunction;

import headerbuilders.HeaderBuilder;

import headers.HeaderValue;

public final class ToolbarEditorAction implements OneArgFunction {
    public final int caseIndex;
    public final Object first;

    public ToolbarEditorAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                BottomToolbarJumpToButton bottomToolbarJumpToButton = (BottomToolbarJumpToButton) this.first;
                // The editor arrives as the argument and is not kept, so each call saves through
                // whichever editor the caller supplies.
                return BottomToolbarPresenter.saveJumpButtonToEditor(bottomToolbarJumpToButton, (PrefUtil2.Editor) obj);
            default:
                HeaderBuilder headerBuilder = (HeaderBuilder) this.first;
                HeaderValue headerValue = (HeaderValue) obj;
                // The first argument is built from the builder's own values field, read at call
                // time, and the incoming header value goes second.
                headerBuilder.put(CollectionUtils.copyToList(headerBuilder.values), headerValue);
                return UnitValue.INSTANCE;
        }
    }
}
