/*
 * Binds the views of the profile edit screen layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either hand an already inflated root to bind or call inflate,
 * which inflates the layout resource and then runs bind on the result. bind looks up fourteen
 * child IDs in a fixed order, and the first one not found aborts with an exception naming that ID,
 * so an instance exists only when every view was present. The instance holds no other state, and
 * getRoot returns the root that was passed to bind.
 */
package com.fennoria.profile_edit_mky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.fennoria.profile_edit_mky.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMkyProfileEditBinding implements ViewBinding {
   /**
    * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
    * ConstraintLayout, so the layout's top element must be one.
    */
   private final ConstraintLayout rootView;

   public final LinearLayout LinearLayout01;

   public final LinearLayout LinearLayout02;

   public final ScrollView ScrollView01;

   public final Button bannerImageButton;

   public final ImageView bannerImageView;

   public final EditText descriptionEdit;

   public final TextView descriptionText;

   public final MaterialButton emojiPickerButton;

   public final TableLayout fieldsTable;

   public final TextView fieldsText;

   public final EditText nameEdit;

   public final Button saveButton;

   public final TextView screenNameText;

   public final ImageView usericonImageView;

   /**
    * Only bind calls this constructor, after each child view argument has been checked non-null,
    * so every public field is set when a caller sees the instance.
    */
   private ActivityMkyProfileEditBinding(
      ConstraintLayout rootView,
      LinearLayout LinearLayout01,
      LinearLayout LinearLayout02,
      ScrollView ScrollView01,
      Button bannerImageButton,
      ImageView bannerImageView,
      EditText descriptionEdit,
      TextView descriptionText,
      MaterialButton emojiPickerButton,
      TableLayout fieldsTable,
      TextView fieldsText,
      EditText nameEdit,
      Button saveButton,
      TextView screenNameText,
      ImageView usericonImageView
   ) {
      this.rootView = rootView;
      this.LinearLayout01 = LinearLayout01;
      this.LinearLayout02 = LinearLayout02;
      this.ScrollView01 = ScrollView01;
      this.bannerImageButton = bannerImageButton;
      this.bannerImageView = bannerImageView;
      this.descriptionEdit = descriptionEdit;
      this.descriptionText = descriptionText;
      this.emojiPickerButton = emojiPickerButton;
      this.fieldsTable = fieldsTable;
      this.fieldsText = fieldsText;
      this.nameEdit = nameEdit;
      this.saveButton = saveButton;
      this.screenNameText = screenNameText;
      this.usericonImageView = usericonImageView;
   }

   public static ActivityMkyProfileEditBinding bind(View rootView) {
      // id is reassigned before each lookup and read only after the chain fails, so it holds the
      // ID of the lookup that returned null. For example, if description_edit is absent, the five
      // earlier checks pass, id equals R.id.description_edit, and the exception names it.
      int id = R.id.LinearLayout01;
      // findChildViewById returns null when no child of rootView carries the ID. The result is
      // cast to the declared type on assignment, so a view of the wrong class under this ID fails
      // with ClassCastException rather than the missing-view exception.
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 != null) {
         id = R.id.LinearLayout02;
         LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
         if (LinearLayout02 != null) {
            id = R.id.ScrollView01;
            ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
            if (ScrollView01 != null) {
               id = R.id.banner_image_button;
               Button bannerButton = ViewBindings.findChildViewById(rootView, id);
               if (bannerButton != null) {
                  id = R.id.banner_image_view;
                  ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
                  if (bannerImageView != null) {
                     id = R.id.description_edit;
                     EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
                     if (descriptionEdit != null) {
                        id = R.id.description_text;
                        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                        if (descriptionText != null) {
                           id = R.id.emoji_picker_button;
                           MaterialButton emojiButton = ViewBindings.findChildViewById(rootView, id);
                           if (emojiButton != null) {
                              id = R.id.fieldsTable;
                              TableLayout fieldsTable = ViewBindings.findChildViewById(rootView, id);
                              if (fieldsTable != null) {
                                 id = R.id.fieldsText;
                                 TextView fieldsText = ViewBindings.findChildViewById(rootView, id);
                                 if (fieldsText != null) {
                                    id = R.id.name_edit;
                                    EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
                                    if (nameEdit != null) {
                                       id = R.id.saveButton;
                                       Button saveButton = ViewBindings.findChildViewById(rootView, id);
                                       if (saveButton != null) {
                                          id = R.id.screen_name_text;
                                          TextView screenNameText = ViewBindings.findChildViewById(rootView, id);
                                          if (screenNameText != null) {
                                             id = R.id.usericon_image_view;
                                             ImageView usericonImageView = ViewBindings.findChildViewById(rootView, id);
                                             if (usericonImageView != null) {
                                                // Reached only when all fourteen lookups succeeded;
                                                // the cast requires the inflated root to be a
                                                // ConstraintLayout.
                                                return new ActivityMkyProfileEditBinding(
                                                   (ConstraintLayout)rootView,
                                                   LinearLayout01,
                                                   LinearLayout02,
                                                   ScrollView01,
                                                   bannerButton,
                                                   bannerImageView,
                                                   descriptionEdit,
                                                   descriptionText,
                                                   emojiButton,
                                                   fieldsTable,
                                                   fieldsText,
                                                   nameEdit,
                                                   saveButton,
                                                   screenNameText,
                                                   usericonImageView
                                                );
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Converts the numeric ID into its resource name for the message, so a layout missing a
      // required view surfaces as a NullPointerException that names the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates without a parent, so the root gets no parent-derived layout params and stays
    * detached until the caller adds it somewhere.
    */
   public static ActivityMkyProfileEditBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMkyProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false here even when attachToParent is true. parent still supplies layout
      // params for the root, and the explicit addView below does the attaching, so the returned
      // view is the layout's own root rather than parent.
      View root = inflater.inflate(R.layout.activity_mky_profile_edit, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after any attach, so a missing view throws with root already added to parent.
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
