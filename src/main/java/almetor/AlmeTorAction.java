/*
 * Picks its behaviour from the final kind field: kind 0 parses a String argument with
 * AlmeTorDelegate.parse, and any other kind takes a StreamEvents.Event and yields
 * UnitValue.INSTANCE.
 */
package almetor;

import com.fennoria.domain.usecase.AlmeTorDelegate;

import functions.OneArgFunction;

import base.UnitValue;

import events.StreamEvents;

public final class AlmeTorAction implements OneArgFunction {
    public final int kind;
    
    public AlmeTorAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return AlmeTorDelegate.parse((String)o);
            }
            default: {
                // A non-null argument that is not a StreamEvents.Event fails this cast with
                // ClassCastException.
                final StreamEvents.Event event = (StreamEvents.Event)o;
                return UnitValue.INSTANCE;
            }
        }
    }
}
