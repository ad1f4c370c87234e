package com.fennoria.common.util;

import app.compose.lambdas.ProgressState;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared one-argument function that forwards to one of several lambdas chosen by index.
public final class StorageCallbackFunction1 implements Function1 {
    public final int index;
    public final Object target;

    public StorageCallbackFunction1(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        // Index 0 expects a File target and a FileOutputStream input; every other index treats the
        // target as ProgressState and the input as a Float.
        switch (this.index) {
            case 0:
                return ScopedStorageUtil.WriteCallbackFunction$lambda$2((File) this.target, (FileOutputStream) input);
            default: {
                ProgressState state = (ProgressState) this.target;
                Float value = (Float) input;
                // Unboxing throws a NullPointerException if the input is null, before either
                // branch runs.
                float floatValue = value;
                // Hand the new value to the listener if there is one, otherwise store it directly
                Function1 onValueChange = state.onValueChange;
                // When a listener is set, the state is not written here, so storing the value is
                // up to the listener.
                if (onValueChange != null) {
                    onValueChange.invoke(value);
                } else {
                    state.setValue(floatValue);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
