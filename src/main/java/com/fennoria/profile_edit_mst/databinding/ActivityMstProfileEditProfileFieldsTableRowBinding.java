/*
 * Binds one row of the profile fields table: it inflates or accepts a TableRow and finds the row's
 * name and value EditTexts. If either is missing it throws a NullPointerException naming the first
 * missing one, so both fields are non-null once the binding is built.
 */
package com.fennoria.profile_edit_mst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;

import androidx.viewbinding.ViewBindings;

import com.fennoria.profile_edit_mst.R;

public final class ActivityMstProfileEditProfileFieldsTableRowBinding {
    public final EditText nameEditText;
    private final TableRow rootView;
    public final EditText valueEditText;

    private ActivityMstProfileEditProfileFieldsTableRowBinding(TableRow rootView, EditText nameEditText, EditText valueEditText) {
        this.rootView = rootView;
        this.nameEditText = nameEditText;
        this.valueEditText = valueEditText;
    }

    public static ActivityMstProfileEditProfileFieldsTableRowBinding bind(View view) {
        // id starts at the name field, so a missing name field reaches the throw with that id; it
        // switches to the value field only after the name field was found.
        int id = R.id.nameEditText;
        EditText nameEditText = ViewBindings.findChildViewById(view, id);
        if (nameEditText != null) {
            EditText valueEditText = ViewBindings.findChildViewById(view, R.id.valueEditText);
            if (valueEditText != null) {
                return new ActivityMstProfileEditProfileFieldsTableRowBinding((TableRow) view, nameEditText, valueEditText);
            }
            id = R.id.valueEditText;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityMstProfileEditProfileFieldsTableRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public TableRow getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the row itself, which bind casts to
     * TableRow; a non-null parent is required when attachToParent is true.
     */
    public static ActivityMstProfileEditProfileFieldsTableRowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_mst_profile_edit_profile_fields_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
