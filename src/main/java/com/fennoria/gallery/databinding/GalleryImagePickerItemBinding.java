/*
 * Binds one grid cell layout of the image picker: two ImageViews named imageView and checkMark
 * inside a RelativeLayout root. inflate creates the cell unattached, and bind resolves both
 * children, throwing if either is absent.
 */
package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.fennoria.gallery.R;


public final class GalleryImagePickerItemBinding {
	public final ImageView imageView;
	public final ImageView checkMark;
	private final RelativeLayout rootView;
	/**
	 * The constructor takes checkMark before imageView, matching bind's lookup order, while the
	 * fields are declared in the other order.
	 */
	private GalleryImagePickerItemBinding(RelativeLayout rootView, ImageView checkMark, ImageView imageView) {
		this.rootView = rootView;
		this.checkMark = checkMark;
		this.imageView = imageView;
	}

	public static GalleryImagePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static GalleryImagePickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.gallery_image_picker_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static GalleryImagePickerItemBinding bind(@NonNull View view) {
		int id;
		// checkMark is looked up first, so when both children are missing the exception names
		// checkMark.
		missingId:
		{
			id = R.Id.checkMark;
			ImageView checkMark = ViewBindings.findChildViewById(view, id);
			if (checkMark == null) {
				break missingId;
			}
			id = R.Id.imageView;
			ImageView imageView = ViewBindings.findChildViewById(view, id);
			if (imageView == null) {
				break missingId;
			}
			// The root is cast to RelativeLayout, unlike the other bindings in this package, which
			// matches getRoot's return type.
			return new GalleryImagePickerItemBinding((RelativeLayout) view, checkMark, imageView);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

}
