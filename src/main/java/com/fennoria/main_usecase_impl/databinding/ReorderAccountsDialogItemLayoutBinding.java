/*
 * Binds the row layout's views by their ids. Both inflate overloads inflate the layout and hand
 * its root to bind, which looks up each child and builds the binding, so a binding exists only
 * when all four views are found. The fields are final, and getRoot returns the root that was
 * inflated.
 */
package com.fennoria.main_usecase_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.main_usecase_impl.R;

/**
 * The views of reorder_accounts_dialog_item_layout: a row with a colour background, an icon, a label and a drag handle.
 */
public final class ReorderAccountsDialogItemLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View backgroundColorView;
    public final ImageView dragHandle;
    public final ImageView icon;
    public final TextView label;

    /**
     * Private, so bind is the only way a binding is created.
     */
    private ReorderAccountsDialogItemLayoutBinding(FrameLayout rootView, View backgroundColorView, ImageView dragHandle, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.backgroundColorView = backgroundColorView;
        this.dragHandle = dragHandle;
        this.icon = icon;
        this.label = label;
    }

    public static ReorderAccountsDialogItemLayoutBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ReorderAccountsDialogItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added afterwards, so bind receives the row's root rather
        // than the parent. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.reorder_accounts_dialog_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view that the layout lacks.
     */
    public static ReorderAccountsDialogItemLayoutBinding bind(View rootView) {
        // id always holds the id being looked up. If drag_handle is missing, the exception names
        // drag_handle, not a later view.
        int id = R.id.background_color_view;
        View backgroundColorView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundColorView != null) {
            id = R.id.drag_handle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle != null) {
                id = R.id.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.label;
                    TextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // Throws ClassCastException if the layout's root is not a FrameLayout.
                        return new ReorderAccountsDialogItemLayoutBinding((FrameLayout) rootView, backgroundColorView, dragHandle, icon, label);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
