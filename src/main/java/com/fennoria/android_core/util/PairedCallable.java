/*
 * Defers building a log message from two captured values until invoked, choosing by id between a
 * media download message and a Bluesky notification loader message.
 */
package com.fennoria.android_core.util;

import com.fennoria.domain.TabId;
import com.fennoria.pf_bsky.timeline.loader.BlueskyNotificationDBLoader;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class PairedCallable implements Function0 {
	public final Object arg1;
	public final Serializable arg2;
	public final int id;

	/**
	 * The Serializable argument goes into arg2 and the plain Object into arg1, the reverse of the
	 * parameter order.
	 */
	public PairedCallable(int id, Serializable serializable, Object obj) {
		this.id = id;
		this.arg1 = obj;
		this.arg2 = serializable;
	}

	@Override
	public final Object invoke() {
		switch (this.id) {
			case 0:
				return MediaDownloadDelegate.buildUntilAndroid9LoadedLog((String) this.arg1, (String) this.arg2);
			default:
				return BlueskyNotificationDBLoader.buildLoadedRecordsLog((TabId) this.arg1, (ArrayList) this.arg2);
		}
	}
}
