/*
 * Inserts the given text in place of the current selection and returns whether the edit was taken.
 * It returns false while the holder is suppressed or inactive. If the session has a layout
 * handler, the edit runs through the session's processor as a command list, and the result is
 * applied to the handler and then dispatched. Otherwise the new string is built directly from the
 * selection range and dispatched together with a collapsed cursor.
 */
package editor;

import com.google.android.gms.internal.ads.th_2;

import platform.PrefsEditor;

import java.util.List;

import text.SelectionValue;
import text.TextValue;

import textfield.InputSession;

import textinput.EditCommand;
import textinput.NoOpCommand;
import textinput.ReplaceCommand;
import textinput.TextFieldValue;
import textinput.TextLayoutHandler;
import textinput.TextProcessor;

import app.gesture.DispatchLambda;

import player.compose.ContrastRatio;

import functions.Function1;

import support.ClassLookup;

public final class TextEditFunction implements Function1 {
    public final ListenerHolder holder;
    public final PrefsEditor prefsEditor;

    public TextEditFunction(ListenerHolder holder, PrefsEditor prefsEditor) {
        this.holder = holder;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public final Object invoke(Object obj) {
        TextValue announcement = (TextValue) obj;
        ListenerHolder listenerHolder = this.holder;
        if (listenerHolder.suppressed || !listenerHolder.active) {
            return Boolean.FALSE;
        }
        InputSession inputSession = listenerHolder.session;
        TextLayoutHandler textLayoutHandler = inputSession.layout;
        if (textLayoutHandler != null) {
            // The commands are processed as one list in this order: a no-op followed by a replace
            // carrying the inserted text.
            List list = th_2.j(new EditCommand[]{new NoOpCommand(), new ReplaceCommand(announcement, 1)});
            TextProcessor postcondition = inputSession.processor;
            DispatchLambda handleUpdate = inputSession.dispatch;
            TextFieldValue payload = postcondition.process(list);
            // The handler receives the processed value before dispatch, so layout sees the same
            // value that listeners get.
            textLayoutHandler.apply(null, payload);
            handleUpdate.invoke(payload);
            return Boolean.TRUE;
        }
        TextFieldValue textFieldValue = listenerHolder.value;
        String text = textFieldValue.annotated.text;
        long j = textFieldValue.selection;
        int marker = SelectionValue.marker;
        // The selection start (upper 32 bits) and end (lower 32 bits) mark the range that
        // sliceText is given along with the inserted text.
        String newText = ClassLookup.sliceText(text, (int) (j >> 32), (int) (j & 4294967295L), announcement).toString();
        int i2 = (int) (listenerHolder.value.selection >> 32);
        // With a selection starting at 3 and inserted text "ab", length is 5, giving the collapsed
        // selection (5, 5).
        int length = announcement.text.length() + i2;
        // the cursor is placed right after the inserted text
        listenerHolder.session.dispatch.invoke(new TextFieldValue(ContrastRatio.of(length, length), newText, 4));
        return Boolean.TRUE;
    }
}
