package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewFinder;

import com.fennoria.gallery.R;

import org.conscrypt.a_2;

/**
 * Binding for fragment_gallery_folder_picker, using the platform android.R.id.empty and
 * android.R.id.list ids instead of ids from this module.
 */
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

	/**
	 * Inflates detached, then adds to parent only on request; a null parent with attachToParent
	 * true throws.
	 */
	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryFolderPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_gallery_folder_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Empty is checked before list, so if both are missing the message names empty.
	 */
	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryFolderPickerBinding bind(@NonNull View view) {
		int id;
		missingId:
		{
			id = android.R.id.empty;
			TextView empty = ViewFinder.findChildViewById(view, id);
			if (empty == null) {
				break missingId;
			}
			id = android.R.id.list;
			ListView list = ViewFinder.findChildViewById(view, id);
			if (list == null) {
				break missingId;
			}
			// The root must be a LinearLayout or this cast throws.
			return new FragmentGalleryFolderPickerBinding((LinearLayout) view, empty, list);
		}
		// Reached only via break; returns null after the error call despite the NonNull
		// annotation.
		String missingId = view.getResources().getResourceName(id);
		a_2.a("Missing required view with ID: ".concat(missingId));
		return null;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

}
