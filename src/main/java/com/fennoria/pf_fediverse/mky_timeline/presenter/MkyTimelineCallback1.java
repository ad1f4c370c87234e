/*
 * Implements three one-argument callbacks behind one int selector. Kinds 0 and 1 pair a stored
 * string or screen listener with the incoming value and return the static function's result. Any
 * other kind stores a two-argument block. For the StateEntry passed in, it calls the block with
 * the entry's current float value and its converted raw value, then returns UnitValue.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import functions.OneArgFn;
import functions.TwoArgFn;

import lang.UnitValue;

import state.FloatStateValue;

import widget.StateEntry;
import widget.ValueConverter;

/** kind 別に呼び出し先を切り替える 1 引数 lambda: 0=MkyFavoriteConfirmPresenter.onListDataSelected / 1=MstTimelineScreenKt.notifyListenerWithText / それ以外=エントリの値と変換後の値で block を呼ぶ。 */
public final class MkyTimelineCallback1 implements OneArgFn {
    public final int kind;

    public final Object target;

    public MkyTimelineCallback1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            // Here the stored target is the String and the list data arrives as p1. In kind 1 the
            // string is the incoming argument instead.
            case 0: return MkyFavoriteConfirmPresenter.onListDataSelected((String)target, (ListData)p1);
            case 1: return MstTimelineScreenKt.notifyListenerWithText((MstTimelineScreenListener)target, (String)p1);
            default: {
                TwoArgFn block = (TwoArgFn)target;
                StateEntry entry = (StateEntry)p1;
                // entry.value must be a FloatStateValue. The raw value goes through the shared
                // ValueConverter.INSTANCE converter before reaching block, and block's own result
                // is discarded.
                block.invoke(((FloatStateValue)entry.value).getValue(), ValueConverter.INSTANCE.converter.invoke(entry.rawValue));
                return UnitValue.INSTANCE;
            }
        }
    }
}
