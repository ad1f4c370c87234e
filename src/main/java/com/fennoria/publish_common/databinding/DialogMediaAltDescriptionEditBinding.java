/*
 * Binds the dialog_media_alt_description_edit layout to an EditText and a RoundAltImageView: bind
 * finds both by ID under a RelativeLayout root and throws NullPointerException naming the first
 * missing one, while each inflate overload expands the layout and routes its root through bind.
 */
package com.fennoria.publish_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.fennoria.publish_common.R;
import com.fennoria.ui_core.RoundAltImageView;

public final class DialogMediaAltDescriptionEditBinding {
    private final RelativeLayout rootView;

    /** The {@code edit_text} view. */
    public final EditText editText;

    /** The {@code image_view} view. */
    public final RoundAltImageView imageView;

    private DialogMediaAltDescriptionEditBinding(RelativeLayout rootView, EditText editText,
            RoundAltImageView imageView) {
        this.rootView = rootView;
        this.editText = editText;
        this.imageView = imageView;
    }


    public static DialogMediaAltDescriptionEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_text;
            // findChildViewById is generic, so the declared variable type sets the expected view
            // class; a view with this ID but another class fails with ClassCastException at the
            // assignment.
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.image_view;
            RoundAltImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root cast throws ClassCastException if
            // the layout's top view is not a RelativeLayout.
            return new DialogMediaAltDescriptionEditBinding((RelativeLayout) rootView, editText, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Handles the missing required view
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DialogMediaAltDescriptionEditBinding inflate(LayoutInflater inflater) {
        // With no parent, layout parameters on the root are not resolved against any container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogMediaAltDescriptionEditBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_media_alt_description_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public RelativeLayout getRootView() {
        return rootView;
    }
}
