/*
 * Defers building one of three log messages from a captured string until invoked; the id picks the
 * builder.
 */
package com.fennoria.android_core.util;

import com.fennoria.config_impl.usecase.PreferencesBackupUseCase;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerDialogKt;

import kotlin.jvm.functions.Function0;

public final class StringCallable implements Function0 {
	public final String arg;
	public final int id;

	public StringCallable(String str, int id) {
		this.id = id;
		this.arg = str;
	}

	@Override
	public final Object invoke() {
		switch (this.id) {
			case 0:
				return MediaDownloadDelegate.buildDownloadStartLog(this.arg);
			case 1:
				return PreferencesBackupUseCase.filenameLogMessage(this.arg);
			// Any id other than 0 or 1 reaches the emoji picker message builder.
			default:
				return CustomEmojiPickerDialogKt.buildSelectedEmojisLogMessage(this.arg);
		}
	}
}
