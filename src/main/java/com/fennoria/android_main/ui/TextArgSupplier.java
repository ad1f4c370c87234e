/*
 * Stores a kind code, a String and a CharSequence, and makes one of two calls only on invoke. Kind
 * 0 calls IntentAccepterForText.describeTextExtraction, and any other kind calls
 * MisskeyUrlFetcher.fetchMessage.
 */
package com.fennoria.android_main.ui;

import com.fennoria.core_fediverse.util.MisskeyUrlFetcher;

import functions.NoArgFunction;

public final class TextArgSupplier implements NoArgFunction {
    public final int kind;
    public final String text;
    public final CharSequence input;

    /**
     * The parameters arrive as kind, input, text, which is not the order the fields are declared
     * in.
     */
    public TextArgSupplier(int arg, CharSequence inputText, String textArg) {
        this.kind = arg;
        this.text = textArg;
        this.input = inputText;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                result = IntentAccepterForText.describeTextExtraction(this.text, this.input);
                break;
            }
            default: {
                // Here input must really be a String, otherwise the cast throws
                // ClassCastException.
                result = MisskeyUrlFetcher.fetchMessage(this.text, (String) this.input);
                break;
            }
        }
        return result;
    }
}
