/*
 * Acts as a one-argument callback whose meaning is fixed at construction by the case index. Index
 * 0 treats the captured object as a callback and the argument as a query string. Any other index
 * treats the captured object as a list of rows and the argument as the builder that receives them.
 */
package com.fennoria.custom_emoji_picker;

import java.util.ArrayList;

import functions.OneArgFunction;

import unit.UnitValue;

import layout.ItemRow;

// Case 0 forwards a search query; otherwise every captured row is placed at the origin.
public final class CustomEmojiPickerLambda1 implements OneArgFunction {
    public final int caseIndex;

    public final Object captured;

    public CustomEmojiPickerLambda1(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object objectArg) {
        switch (this.caseIndex) {
            case 0: {
                OneArgFunction callback = (OneArgFunction)this.captured;
                String string = (String)objectArg;
                return CustomEmojiPickerScreenKt.onSearchQueryChanged(string, callback);
            }
        }
        ArrayList arrayList = (ArrayList)this.captured;
        ItemRow.Builder builder = (ItemRow.Builder)objectArg;
        int size = arrayList.size();
        // Rows are added in list order; an empty list adds nothing and still returns the unit
        // value.
        for (int i = 0; i < size; ++i) {
            ItemRow.Builder.addRow(builder, (ItemRow)arrayList.get(i), 0, 0);
        }
        UnitValue unitValue = UnitValue.INSTANCE;
        return unitValue;
    }
}
