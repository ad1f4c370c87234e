/*
 * Holds a receiver object, an int key and a selector, and on invoke passes the receiver, key,
 * Composer and flags to one of two compose functions. Selector 0 expects the receiver to be the
 * cloud translation dialog fragment, and every other selector expects an EventLog.Level.
 */
package com.fennoria.billing_repository_impl;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.domain.EventLog;

import functions.TwoArgFunction;

public final class ComposeSlotDispatcherWithReceiver implements TwoArgFunction {
	public final int selector;
	public final Object receiver;
	public final int key;

	/**
	 * The receiver is stored as Object, so its type is only checked by the cast inside whichever
	 * case invoke picks.
	 */
	public ComposeSlotDispatcherWithReceiver(int key, int selector, Object receiver) {
		this.selector = selector;
		this.receiver = receiver;
		this.key = key;
	}

	@Override
	public final Object invoke(Object a, Object b) {
		// Here the casts of a and b sit inside each case rather than before the switch, but both
		// cases perform the same two conversions.
		switch (selector) {
			case 0: {
				CloudTranslationSubscriptionGuideBottomSheetDialogFragment fragment = (CloudTranslationSubscriptionGuideBottomSheetDialogFragment)receiver;
				Composer composer = (Composer)a;
				int flags = (Integer)b;
				return CloudTranslationSubscriptionGuideBottomSheetDialogFragment.invokeScreen(fragment, key, composer, flags);
			}
			default: {
				EventLog.Level level = (EventLog.Level)receiver;
				Composer composer = (Composer)a;
				int flags = (Integer)b;
				return EventLogScreenKt.renderLevelBadge(level, key, composer, flags);
			}
		}
	}
}
