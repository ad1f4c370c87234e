/*
 * Packages a label and a media id as a Kotlin no-argument function whose invoke hands both, id
 * first, to MediaDownloadDelegate.buildStreamLengthLog and returns its result.
 */
package com.fennoria.android_core.util;

import kotlin.jvm.functions.Function0;

public final class MediaDownloadCall implements Function0 {
	public final String label;
	public final long mediaId;

	public MediaDownloadCall(String label, long mediaId) {
		this.label = label;
		this.mediaId = mediaId;
	}

	@Override
	public final Object invoke() {
		return MediaDownloadDelegate.buildStreamLengthLog(this.mediaId, this.label);
	}
}
