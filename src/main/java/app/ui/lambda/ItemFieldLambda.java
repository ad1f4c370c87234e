/*
 * Stateless extractors are chosen by kind. Kind 0 returns field c of a j4_2 item, and any other
 * kind asks the event log screen for the key of a list item.
 */
package app.ui.lambda;

import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.core_compose.event_log.EventLogViewModel;

public final class ItemFieldLambda implements kq.l_2 {
    public Object itemValue(j4_2 item) {
        return item.c;
    }
    public Object itemKey(EventLogViewModel.EventLogListItem eventLogListItem) {
        return EventLogScreenKt.listItemKey(eventLogListItem);
    }
    public final int kind;
    public ItemFieldLambda(int kind) { this.kind = kind; }
    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return itemValue((j4_2) obj);
            default: return itemKey((EventLogViewModel.EventLogListItem) obj);
        }
    }
}
