/*
 * Binds the image picker fragment layout, exposing its single required child, the GridView, and
 * the outer LinearLayout through getRoot. inflate builds the view without attaching it and passes
 * it to bind.
 */
package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.fennoria.gallery.R;


public final class FragmentGalleryImagePickerBinding {
	public final GridView myGridView;
	private final LinearLayout rootView;
	private FragmentGalleryImagePickerBinding(LinearLayout rootView, GridView myGridView) {
		this.rootView = rootView;
		this.myGridView = myGridView;
	}

	public static FragmentGalleryImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// When attachToParent is true, the view is added to parent only after inflation, so parent
		// must not be null in that case.
		View root = inflater.inflate(R.layout.fragment_gallery_image_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static FragmentGalleryImagePickerBinding bind(@NonNull View view) {
		int id;
		// Only myGridView is looked up, so a failure here always reports that ID, turned into its
		// resource name, in the thrown NullPointerException.
		missingId:
		{
			id = R.Id.myGridView;
			GridView myGridView = ViewBindings.findChildViewById(view, id);
			if (myGridView == null) {
				break missingId;
			}
			return new FragmentGalleryImagePickerBinding((LinearLayout) view, myGridView);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

}
