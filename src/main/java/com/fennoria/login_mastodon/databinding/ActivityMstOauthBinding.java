/*
 * Binds the activity_mst_oauth layout, whose root is a ConstraintLayout, to a holder exposing one
 * required button, close_button. inflate builds the view tree and passes its root to bind. bind
 * throws NullPointerException with the resource name when the button is absent.
 */
package com.fennoria.login_mastodon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennoria.login_mastodon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMstOauthBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button closeButton;

    private ActivityMstOauthBinding(ConstraintLayout rootView, Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMstOauthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws. The view is inflated
     * unattached so that bind gets the layout root.
     */
    public static ActivityMstOauthBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mst_oauth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMstOauthBinding bind(View rootView) {
        // With only one view to find, the null check throws directly instead of breaking out of a
        // labeled block.
        int id = R.id.close_button;
        Button closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast fails with ClassCastException if the layout root is not a
        // ConstraintLayout.
        return new ActivityMstOauthBinding((ConstraintLayout) rootView, closeButton);
    }
}
