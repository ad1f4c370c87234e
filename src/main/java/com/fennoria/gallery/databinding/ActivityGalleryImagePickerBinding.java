/*
 * Holds typed references to the views of the gallery image picker activity layout. inflate builds
 * the layout and hands it to bind. bind looks up each required child by ID and either returns a
 * binding that holds all of them or throws, naming the first ID it could not find. getRoot returns
 * the outermost LinearLayout, which is also exposed as the root field.
 */
package com.fennoria.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennoria.gallery.R;


public final class ActivityGalleryImagePickerBinding {
	public final Button cancelButton;
	public final LinearLayout LinearLayout01;
	public final MaterialToolbar toolbar1;
	public final LinearLayout root;
	public final LinearLayout mainContent;
	public final Button okButton;
	public final View myListDivider;
	/**
	 * bind stores the passed view both here and in root, so both fields point to the same
	 * LinearLayout.
	 */
	private final LinearLayout rootView;
	private ActivityGalleryImagePickerBinding(LinearLayout rootView, LinearLayout LinearLayout01, Button cancelButton, LinearLayout mainContent, View myListDivider, Button okButton, LinearLayout root, MaterialToolbar toolbar1) {
		this.rootView = rootView;
		this.LinearLayout01 = LinearLayout01;
		this.cancelButton = cancelButton;
		this.mainContent = mainContent;
		this.myListDivider = myListDivider;
		this.okButton = okButton;
		this.root = root;
		this.toolbar1 = toolbar1;
	}

	public static ActivityGalleryImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static ActivityGalleryImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attach set to false so that the layout's own root is returned rather than
		// the parent. When attachToParent is true, parent must be non-null because it is added by
		// hand.
		View root = inflater.inflate(R.layout.activity_gallery_image_picker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@SuppressWarnings("UnusedAssignment")
	@NonNull
	public static ActivityGalleryImagePickerBinding bind(@NonNull View view) {
		int id;
		// Each failed lookup breaks out with id still set to that view, so the message names the
		// first missing ID in this order: LinearLayout01, cancel_button, mainContent,
		// my_list_divider, ok_button, toolbar1.
		missingId:
		{
			id = R.Id.LinearLayout01;
			LinearLayout linearLayout01 = ViewBindings.findChildViewById(view, id);
			if (linearLayout01 == null) {
				break missingId;
			}
			id = R.Id.cancel_button;
			Button cancelButton = ViewBindings.findChildViewById(view, id);
			if (cancelButton == null) {
				break missingId;
			}
			id = R.Id.mainContent;
			LinearLayout mainContent = ViewBindings.findChildViewById(view, id);
			if (mainContent == null) {
				break missingId;
			}
			id = R.Id.my_list_divider;
			View myListDivider = ViewBindings.findChildViewById(view, id);
			if (myListDivider == null) {
				break missingId;
			}
			id = R.Id.ok_button;
			Button okButton = ViewBindings.findChildViewById(view, id);
			if (okButton == null) {
				break missingId;
			}
			// root is the passed view itself, not a child lookup, so it cannot be missing; the
			// cast fails if the layout's top view is not a LinearLayout.
			LinearLayout root = (LinearLayout) view;
			id = R.Id.toolbar1;
			MaterialToolbar toolbar1 = ViewBindings.findChildViewById(view, id);
			if (toolbar1 == null) {
				break missingId;
			}
			return new ActivityGalleryImagePickerBinding((LinearLayout) view, linearLayout01, cancelButton, mainContent, myListDivider, okButton, root, toolbar1);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

}
