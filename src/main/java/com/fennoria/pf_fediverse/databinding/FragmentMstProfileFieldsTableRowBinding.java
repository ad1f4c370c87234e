/*
 * Binds a TableRow layout that holds a name text view and a value text view to typed fields. Both
 * inflate overloads inflate the layout unattached, add it to the parent only when asked, and then
 * pass the root to bind. bind looks up each required child by ID and builds the binding. When a
 * child is absent, bind throws a NullPointerException naming that resource, so a layout change
 * that drops or renames a view fails at bind time.
 */
package com.fennoria.pf_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.pf_fediverse.R;

public final class FragmentMstProfileFieldsTableRowBinding implements ViewBinding {
    @NonNull
    private final TableRow rootView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView valueTextView;

    private FragmentMstProfileFieldsTableRowBinding(@NonNull TableRow rootView,
            @NonNull TextView nameTextView, @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.nameTextView = nameTextView;
        this.valueTextView = valueTextView;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMstProfileFieldsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMstProfileFieldsTableRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes attach as false, so the addView below is the single attach step.
        // Calling with attachToParent true and a null parent ends in a NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_mst_profile_fields_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMstProfileFieldsTableRowBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup in progress, so a break leaves it naming the first missing view;
        // checks run in field order.
        missingId: {
            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.valueTextView;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a TableRow.
            return new FragmentMstProfileFieldsTableRowBinding((TableRow) rootView, nameTextView,
                    valueTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Report the missing view
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
