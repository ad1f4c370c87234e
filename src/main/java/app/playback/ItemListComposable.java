/*
 * Hands a list to an e0.b0_2 scope by passing the list size, a ListItemGetter over the list, and a
 * SpeedOptionItem wrapped in s1.j_2. The SpeedOptionItem holds the list, the selected item, the
 * settings and both callbacks.
 */
package app.playback;

import java.util.List;

public final class ItemListComposable implements kq.l_2 {
    public final List items;
    public final ya.d_2 selected;
    public final ya.f_2 settings;
    public final kq.l_2 onSelect;
    public final kq.l_2 onDismiss;

    public ItemListComposable(List items, ya.d_2 selected, ya.f_2 settings,
            kq.l_2 onSelect, kq.l_2 onDismiss) {
        this.items = items;
        this.selected = selected;
        this.settings = settings;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o) {
        e0.b0_2 scope = (e0.b0_2) o;
        scope.getClass();

        List items = this.items;
        // Size is read on each invoke, so an empty list passes 0. The getter and the option both
        // hold this same list.
        int size = items.size();
        ListItemGetter getter = new ListItemGetter(items);
        SpeedOptionItem option = new SpeedOptionItem(items, selected, settings,
                onSelect, onDismiss);
        scope.f(size, null, getter,
                new s1.j_2(802480018, option, true));
        return vp.c0_2.a;
    }
}
