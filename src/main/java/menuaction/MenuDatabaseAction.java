/*
 * Switches on kind: kind 0 returns MenuActionType.createMenuItemAction for a Context, kind 1 maps
 * data read from a WorkDatabase into a List, and other kinds take an ActionEvent and return
 * UnitValue.INSTANCE.
 */
package menuaction;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import com.fennoria.ui_core.domain.MenuActionType;

import java.util.List;

import functions.OneArgFunction;

import work.WorkSpecRecord;

import base.UnitValue;

import actions.ActionEvent;

public final class MenuDatabaseAction implements OneArgFunction {
    public final int kind;
    
    public MenuDatabaseAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createMenuItemAction((Context)o);
            }
            case 1: {
                final WorkDatabase database = (WorkDatabase)o;
                database.getClass();
                // The value from database.w().l() passes through WorkSpecRecord.MAPPER; a null
                // result makes the following getClass() throw NullPointerException, and a result
                // that is not a List fails the cast.
                final Object apply = WorkSpecRecord.MAPPER.apply(database.w().l());
                apply.getClass();
                return (List)apply;
            }
            default: {
                final ActionEvent actionEvent = (ActionEvent)o;
                return UnitValue.INSTANCE;
            }
        }
    }
}
