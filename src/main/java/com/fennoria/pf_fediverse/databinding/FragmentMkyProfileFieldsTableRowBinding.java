/*
 * Binds one fragment_mky_profile_fields_table_row layout, whose root must be a TableRow, to its
 * two TextViews, nameTextView and valueTextView. inflate builds the row and hands it to bind,
 * which looks up both views and returns a binding only if it finds both.
 */
package com.fennoria.pf_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.fennoria.pf_fediverse.R;

public final class FragmentMkyProfileFieldsTableRowBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView valueTextView;

  private FragmentMkyProfileFieldsTableRowBinding(@NonNull TableRow rootView,
      @NonNull TextView nameTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMkyProfileFieldsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMkyProfileFieldsTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the TableRow itself comes back and can be added
    // to parent on the next line if requested.
    View root = inflater.inflate(R.layout.fragment_mky_profile_fields_table_row, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMkyProfileFieldsTableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // nameTextView is checked first, so if both views are missing the exception names
      // nameTextView.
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

      // The cast throws ClassCastException if rootView is not a TableRow.
      return new FragmentMkyProfileFieldsTableRowBinding((TableRow) rootView, nameTextView,
          valueTextView);
    }
    // id holds the first view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
