/*
 * Wraps one captured Function0 and, by its tag, hands it to either
 * CharacterCounterRowKt.invoke$lambda$0 or
 * MstVisibilitySelectDialogKt.showVisibilityDialog$lambda$0 when invoked.
 */
package com.fennoria.publish_common.ui;

import com.fennoria.core_fediverse.ui.MstVisibilitySelectDialogKt;

import kotlin.jvm.functions.Function0;

public final class SwitchingVisibilityActionLambda
    implements Function0{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public final Function0 action;
    public SwitchingVisibilityActionLambda(int i, Function0 noArgFunction) {
        this.$switchingField = i;
        this.action = noArgFunction;
    }
    @Override
    public final Object invoke() {
        switch (this.$switchingField) {
            case 0:
                return CharacterCounterRowKt.invoke$lambda$0(this.action);
            default:
        }
        // Any tag other than 0 reaches the visibility dialog path.
        return MstVisibilitySelectDialogKt.showVisibilityDialog$lambda$0(this.action);
    }
}
