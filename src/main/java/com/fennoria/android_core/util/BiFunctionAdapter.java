/*
 * Wraps two targets behind Function2: id 0 forwards a dialog and an Integer to the emoji picker
 * click handler, and any other id ignores both arguments and returns a new MstTimelineViewModel.
 */
package com.fennoria.android_core.util;

import android.content.DialogInterface;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements Function2 {
	public final int id;

	public BiFunctionAdapter(int id) {
		this.id = id;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.id) {
			case 0:
				return SharedUtil.ignoreEmojiPickerDialogClick((DialogInterface) obj, (Integer) obj2);
			default:
				return new MstTimelineViewModel();
		}
	}
}
