/*
 * Packs one of two deferred calls into a single no-argument function, and the constructor used
 * decides which call it is. The kind field records that choice, target holds the object the call
 * needs, and invoke casts target back to that type before passing it on with value.
 */
package com.fennoria.gallery;

import com.fennoria.timeline_repository_fediverse.repository.MkyNotificationTargetChecker;

import functions.NoArgFunction;

public final class GalleryFolderItemInvoker implements NoArgFunction {
	public final int kind;
	public final int value;
	public final Object target;
	public GalleryFolderItemInvoker(int value, GalleryFolderPickerFragment.FolderItem target) {
		kind = 0;
		this.value = value;
		this.target = target;
	}

	public GalleryFolderItemInvoker(MkyNotificationTargetChecker target, int value) {
		kind = 1;
		this.target = target;
		this.value = value;
	}

	@Override
	public final Object invoke() {
		// Kind 0 is set only by the FolderItem constructor; any other kind, which here is 1, goes
		// to describeOwnPost.
		switch (kind) {
			case 0:
				{
					GalleryFolderPickerFragment.FolderItem target = (GalleryFolderPickerFragment.FolderItem) this.target;
					return GalleryFolderPickerFragment.describeItem(value, target);
				}
			default:
				return MkyNotificationTargetChecker.describeOwnPost((MkyNotificationTargetChecker) target, value);
		}
	}

}
