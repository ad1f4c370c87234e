/*
 * Binds one row of the folder picker list: a folder_name TextView, an imageView ImageView and a
 * photo_count TextView under a LinearLayout root. inflate creates the row unattached and passes it
 * to bind. bind resolves the three children in that order and returns a binding only when all of
 * them are found.
 */
package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.fennoria.gallery.R;


public final class ListRowGalleryFolderPickerBinding {
	public final TextView folderName;
	public final ImageView imageView;
	public final TextView photoCount;
	private final LinearLayout rootView;
	private ListRowGalleryFolderPickerBinding(LinearLayout rootView, TextView folderName, ImageView imageView, TextView photoCount) {
		this.rootView = rootView;
		this.folderName = folderName;
		this.imageView = imageView;
		this.photoCount = photoCount;
	}

	public static ListRowGalleryFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static ListRowGalleryFolderPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing attach as false keeps the row itself as the returned view. With attachToParent
		// true, parent must be non-null because addView is called on it.
		View root = inflater.inflate(R.layout.list_row_gallery_folder_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static ListRowGalleryFolderPickerBinding bind(@NonNull View view) {
		int id;
		// A break leaves id at the failing lookup, so a row missing both imageView and photo_count
		// reports imageView. getResourceName turns that ID into its resource name for the message.
		missingId:
		{
			id = R.Id.folder_name;
			TextView folderName = ViewBindings.findChildViewById(view, id);
			if (folderName == null) {
				break missingId;
			}
			id = R.Id.imageView;
			ImageView imageView = ViewBindings.findChildViewById(view, id);
			if (imageView == null) {
				break missingId;
			}
			id = R.Id.photo_count;
			TextView photoCount = ViewBindings.findChildViewById(view, id);
			if (photoCount == null) {
				break missingId;
			}
			return new ListRowGalleryFolderPickerBinding((LinearLayout) view, folderName, imageView, photoCount);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

}
