/*
 * Chooses by kind between two two-argument functions. Kind 0 renders the non-editable antenna
 * title from a Composer and a mask. Any other kind turns a PackedUnit into a value for saving
 * through SaverSupport.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.th_2;

import savers.SaverSupport;

import functions.Function2;

import saveable.ComposerStateHolder;

import units.PackedUnit;
import units.UnitType;

public final class MkyAntennaPresenterDispatch implements Function2 {
    public final int kind;

    public MkyAntennaPresenterDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
        case 0: {
            Composer composer = (Composer) arg0;
            int it = (Integer) arg1;
            return ComposableSingletons$MkyAntennaLongClickMenuPresenterKt.antennaNotEditableTitle(composer, it);
        }
        default: {
            // Saves an unspecified unit as false, otherwise as [value, saved type]
            ComposerStateHolder edgeTreatment = (ComposerStateHolder) arg0;
            PackedUnit density = (PackedUnit) arg1;
            long unspecified = PackedUnit.UNSPECIFIED;
            Object result;
            // For example, a density whose packed value equals PackedUnit.UNSPECIFIED yields
            // Boolean.FALSE, and nothing else is stored.
            if (density == null ? false : PackedUnit.equalsPacked(density.packedValue, unspecified)) {
                result = Boolean.FALSE;
            } else {
                Object[] values = new Object[2];
                // Slot 0 holds the numeric value. Slot 1 holds the unit type, wrapped in UnitType
                // and passed through unitTypeSaver with edgeTreatment as the holder.
                values[0] = PackedUnit.getValue(density.packedValue);
                long type = PackedUnit.typeOf(density.packedValue);
                values[1] = SaverSupport.save(new UnitType(type), SaverSupport.unitTypeSaver, edgeTreatment);
                result = th_2.c(values);
            }
            return result;
        }
        }
    }
}
