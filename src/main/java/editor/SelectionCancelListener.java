/*
 * When the cancellation signal fires, this ends both the session and the composition of the
 * controller's input session, passing SelectionValue.EMPTY to each; it does nothing if the
 * controller is null.
 */
package editor;

import android.os.CancellationSignal;

import text.SelectionValue;

import textfield.InputSession;

import selection.TextFieldState;

public final class SelectionCancelListener implements CancellationSignal.OnCancelListener {
    public final TextFieldState controller;

    public SelectionCancelListener(TextFieldState textFieldState) {
        this.controller = textFieldState;
    }

    @Override
    public final void onCancel() {
        TextFieldState textFieldState = this.controller;
        if (textFieldState != null) {
            InputSession inputSession = textFieldState.session;
            if (inputSession != null) {
                inputSession.endSession(SelectionValue.EMPTY);
            }
            // The session field is read again instead of reusing the first read, so endComposition
            // goes to whatever the field holds after endSession returns.
            InputSession inputSession2 = textFieldState.session;
            if (inputSession2 != null) {
                inputSession2.endComposition(SelectionValue.EMPTY);
            }
        }
    }
}
