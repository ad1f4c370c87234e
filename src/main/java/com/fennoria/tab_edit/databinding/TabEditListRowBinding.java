/*
 * View binding for one tab-edit row. Both inflate overloads inflate tab_edit_list_row without
 * attaching it, add it to the parent when asked, and pass the root to bind. bind looks up the four
 * child views and wraps them together with the root.
 */
package com.fennoria.tab_edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.tab_edit.R;

/**
 * The views of tab_edit_list_row: a row with a colour background, an icon, a label and a drag handle.
 */
public final class TabEditListRowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View backgroundColorView;
    public final ImageView dragHandle;
    public final ImageView icon;
    public final TextView label;

    private TabEditListRowBinding(FrameLayout rootView, View backgroundColorView, ImageView dragHandle, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.backgroundColorView = backgroundColorView;
        this.dragHandle = dragHandle;
        this.icon = icon;
        this.label = label;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into layout
     * params.
     */
    public static TabEditListRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabEditListRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToParent is false, so the root still gets layout
        // params that fit that parent. Attaching, when requested, happens by hand below.
        View root = inflater.inflate(R.layout.tab_edit_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view that the layout lacks.
     */
    public static TabEditListRowBinding bind(View rootView) {
        // id is reassigned before each lookup, so when one lookup fails it still holds that view's
        // id for the message below.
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
                        // The root is cast to FrameLayout, so a root of any other type throws
                        // ClassCastException here.
                        return new TabEditListRowBinding((FrameLayout) rootView, backgroundColorView, dragHandle, icon, label);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
