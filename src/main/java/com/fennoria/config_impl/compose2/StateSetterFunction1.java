/*
 * Routes a single new value into the ActionContext held at construction, with the id choosing how.
 * Id 0 hands a String to ColorLabelConfigScreenKt.updateEditedName, id 1 hands a ScrollIndexHolder
 * to MkyPostItemKt.syncScrollIndex, and any other id writes a SortLogMessage straight into the
 * context through setValue.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import basics.UnitValue;
import lists.ScrollIndexHolder;
import model.SortLogMessage;
import state.ActionContext;

import functions.OneArgFunction;

public final class StateSetterFunction1 implements OneArgFunction {
    public final int $r8$classId;
    public final ActionContext $editedName;

    public StateSetterFunction1(int i, ActionContext actionContext) {
        this.$r8$classId = i;
        this.$editedName = actionContext;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        ActionContext actionContext = this.$editedName;
        switch (i) {
            case 0:
                return ColorLabelConfigScreenKt.updateEditedName(actionContext, (String) obj);
            case 1:
                return MkyPostItemKt.syncScrollIndex(actionContext, (ScrollIndexHolder) obj);
            // This branch returns UnitValue.INSTANCE itself, whereas ids 0 and 1 return whatever
            // their helper returns.
            default:
                actionContext.setValue((SortLogMessage) obj);
                return UnitValue.INSTANCE;
        }
    }
}
