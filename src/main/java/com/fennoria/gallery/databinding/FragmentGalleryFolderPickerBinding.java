/*
 * Binds the folder picker fragment layout, whose TextView and ListView use the platform IDs
 * android.R.id.empty and android.R.id.list rather than app IDs. inflate passes the inflated view
 * to bind, which returns the binding or throws a NullPointerException naming the first missing ID.
 */
package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.fennoria.gallery.R;


public final class FragmentGalleryFolderPickerBinding {
	public final TextView empty;
	public final ListView list;
	private final LinearLayout rootView;
	private FragmentGalleryFolderPickerBinding(LinearLayout rootView, TextView empty, ListView list) {
		this.rootView = rootView;
		this.empty = empty;
		this.list = list;
	}

	public static FragmentGalleryFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryFolderPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attach is passed as false so that the inflated layout root is returned. A true
		// attachToParent then adds it by hand and needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_gallery_folder_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryFolderPickerBinding bind(@NonNull View view) {
		int id;
		missingId:
		{
			id = android.R.id.empty;
			TextView empty = ViewBindings.findChildViewById(view, id);
			if (empty == null) {
				break missingId;
			}
			id = android.R.id.list;
			ListView list = ViewBindings.findChildViewById(view, id);
			if (list == null) {
				break missingId;
			}
			// The cast requires the layout's top view to be a LinearLayout; otherwise a
			// ClassCastException escapes instead of the missing-ID error.
			return new FragmentGalleryFolderPickerBinding((LinearLayout) view, empty, list);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

}
