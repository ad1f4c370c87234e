/*
 * Binds one fields-table row, a TableRow holding a name EditText and a value EditText, to typed
 * fields. inflate creates the row from its layout, and bind checks both IDs in order, throwing
 * with the name of the first missing one.
 */
package com.fennoria.profile_edit_mky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;

import androidx.viewbinding.ViewBindings;
import com.fennoria.profile_edit_mky.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMkyProfileEditProfileFieldsTableRowBinding implements ViewBinding {
   private final TableRow rootView;

   public final EditText nameEditText;

   public final EditText valueEditText;

   private ActivityMkyProfileEditProfileFieldsTableRowBinding(
      TableRow rootView,
      EditText nameEditText,
      EditText valueEditText
   ) {
      this.rootView = rootView;
      this.nameEditText = nameEditText;
      this.valueEditText = valueEditText;
   }

   public static ActivityMkyProfileEditProfileFieldsTableRowBinding bind(View rootView) {
      // id tracks the current lookup, so the exception names the missing view; if nameEditText is
      // absent, valueEditText is never looked up.
      int id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText != null) {
         id = R.id.valueEditText;
         EditText valueEditText = ViewBindings.findChildViewById(rootView, id);
         if (valueEditText != null) {
            // The cast requires the row layout's root element to be a TableRow.
            return new ActivityMkyProfileEditProfileFieldsTableRowBinding((TableRow)rootView, nameEditText, valueEditText);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityMkyProfileEditProfileFieldsTableRowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMkyProfileEditProfileFieldsTableRowBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
   ) {
      // Inflated with attachToRoot false so the return value is the row itself, which bind then
      // casts; addView below does any attaching.
      View root = inflater.inflate(R.layout.activity_mky_profile_edit_profile_fields_table_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public TableRow getRoot() {
      return this.rootView;
   }
}
