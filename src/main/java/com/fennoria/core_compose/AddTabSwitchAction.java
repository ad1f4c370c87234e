/*
 * A no-argument callback with two fixed shapes. Each constructor stores its five values in the
 * shared Object fields and sets $arity, and invoke casts the fields back to that constructor's
 * parameter types before forwarding them to a static helper. Only the constructor keeps those
 * casts valid.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Deck;
import com.fennoria.domain.TPAccount;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddTabSwitchAction implements Function0
{
    public final int $arity;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function1 callback;
    
    /**
     * Sets $arity 1, which has no case of its own and so reaches the default branch,
     * launchMastodonAddTask.
     */
    public AddTabSwitchAction(final wq.e0_2 first, final AddTabPresenter2 second, final TPAccount third, final Deck fourth, final Function1 callback) {
        this.$arity = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }
    
    /**
     * This shape sets $arity 0; the Function1 goes to callback and the trailing Function0 to
     * fourth, which invoke passes last.
     */
    public AddTabSwitchAction(final int[] first, final i1.r1_2 second, final i1.r1_2 third, final Function1 callback, final Function0 fourth) {
        this.$arity = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.fourth = fourth;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                return AddTabPresenter2.launchMastodonAddTask((wq.e0_2)this.first, (AddTabPresenter2)this.second, (TPAccount)this.third, (Deck)this.fourth, this.callback);
            }
            case 0: {
                return TPIntPickerDialogKt.selectNext((int[])this.first, (i1.r1_2)this.second, (i1.r1_2)this.third, this.callback, (Function0)this.fourth);
            }
        }
    }
}
