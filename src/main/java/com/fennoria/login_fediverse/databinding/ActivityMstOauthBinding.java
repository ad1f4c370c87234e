/*
 * Binds a layout rooted in a ConstraintLayout whose only required view is the close button.
 * inflate builds R.layout.activity_mst_oauth and hands the tree to bind, which fetches the button
 * or throws.
 */
package com.fennoria.login_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fennoria.login_fediverse.R;

public final class ActivityMstOauthBinding {
    private final ConstraintLayout rootView;

    public final Button closeButton;

    private ActivityMstOauthBinding(ConstraintLayout rootView, Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMstOauthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMstOauthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only provides layout parameters. Attaching happens
        // just below and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_mst_oauth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMstOauthBinding bind(View rootView) {
        // With only one view to find, the check and the error message sit inline rather than in a
        // labelled block.
        int id = R.id.close_button;
        Button closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast happens after the button is found, so a root of another type fails here with
        // ClassCastException.
        return new ActivityMstOauthBinding((ConstraintLayout) rootView, closeButton);
    }
}
