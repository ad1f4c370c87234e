/*
 * Gives typed access to the dialog_banner_ad layout: inflate expands the layout, optionally
 * attaches it, and passes the root to bind, which looks up adArea and message by ID and builds the
 * binding only when both are present. The root must be a NestedScrollView, since bind casts it to
 * that type.
 */
package com.fennoria.publish_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.publish_common.R;

public final class DialogBannerAdBinding {
    private final NestedScrollView rootView;

    /** The {@code adArea} view. */
    public final RelativeLayout adArea;

    /** The {@code message} view. */
    public final TextView message;

    private DialogBannerAdBinding(NestedScrollView rootView, RelativeLayout adArea, TextView message) {
        this.rootView = rootView;
        this.adArea = adArea;
        this.message = message;
    }


    public static DialogBannerAdBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so any break leaves id naming the
        // first view not found, and one shared error path can report it.
        missingId: {
            id = R.id.adArea;
            RelativeLayout adArea = ViewBindings.findChildViewById(rootView, id);
            if (adArea == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new DialogBannerAdBinding((NestedScrollView) rootView, adArea, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Handles the missing required view
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DialogBannerAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBannerAdBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which bind needs; because the view is added manually afterwards, a null parent
        // with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_banner_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public NestedScrollView getRootView() {
        return rootView;
    }
}
