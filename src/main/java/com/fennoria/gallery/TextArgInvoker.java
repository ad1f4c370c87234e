/*
 * Defers one of two static text calls on a stored string: invoke uses wrapInBrackets when the
 * caller-supplied kind is 0, and translationStartLabel$lambda$11 for any other kind.
 */
package com.fennoria.gallery;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import functions.NoArgFunction;

public final class TextArgInvoker implements NoArgFunction {
	public final int kind;
	public final String text;
	public TextArgInvoker(String text, int kind) {
		this.kind = kind;
		this.text = text;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return GalleryImagePickerActivity.wrapInBrackets(text);
			default:
				return MstTootTapMenuPresenterKt.translationStartLabel$lambda$11(text);
		}
	}

}
