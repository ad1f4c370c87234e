/*
 * Wraps a static call as a no-argument function: each invoke returns the helper's getDoneMessage
 * result unchanged.
 */
package com.fennoria.gallery;

import functions.NoArgFunction;

public final class FolderItemsSecondSupplier implements NoArgFunction {
	public FolderItemsSecondSupplier() {
	}

	@Override
	public final Object invoke() {
		return GalleryFolderPickerFragment$GalleryFolderQueryUseCase$start$1$folderItems$1$1.getDoneMessage();
	}

}
