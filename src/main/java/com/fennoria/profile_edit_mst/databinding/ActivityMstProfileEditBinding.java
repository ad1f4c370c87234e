/*
 * Holds typed references to the views of the profile edit layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through an inflate overload or pass an
 * already inflated root to bind. bind looks up all fourteen child views in a fixed order and
 * builds the object only when every one is found, so each public field is non-null afterwards.
 * getRoot returns the same view that was bound.
 */
package com.fennoria.profile_edit_mst.databinding;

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
import com.fennoria.profile_edit_mst.R;

public final class ActivityMstProfileEditBinding {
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
     * This is the view passed to bind, cast to ConstraintLayout, so a root of any other class
     * fails inside bind.
     */
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every child argument for null.
     */
    private ActivityMstProfileEditBinding(ConstraintLayout rootView, LinearLayout LinearLayout01, LinearLayout LinearLayout02, ScrollView ScrollView01, Button bannerImageButton, ImageView bannerImageView, EditText descriptionEdit, TextView descriptionText, MaterialButton emojiPickerButton, TableLayout fieldsTable, TextView fieldsText, EditText nameEdit, Button saveButton, TextView screenNameText, ImageView usericonImageView) {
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

    /**
     * Each lookup uses ViewBindings.findChildViewById, whose generic result is cast to the field
     * type on assignment. A view with the right id but a different class therefore throws
     * ClassCastException instead of giving null. The lookups stop at the first missing view.
     */
    public static ActivityMstProfileEditBinding bind(View view) {
        // id always ends up holding the id of the lookup that failed: some branches set it before
        // the lookup and keep it when the check fails, and others set it in their else branch. For
        // example, if LinearLayout01 and ScrollView01 exist but LinearLayout02 does not, id
        // becomes R.id.LinearLayout02 and the message names it.
        int id = R.id.LinearLayout01;
        LinearLayout LinearLayout01 = ViewBindings.findChildViewById(view, id);
        if (LinearLayout01 != null) {
            LinearLayout LinearLayout02 = ViewBindings.findChildViewById(view, R.id.LinearLayout02);
            if (LinearLayout02 != null) {
                ScrollView ScrollView01 = ViewBindings.findChildViewById(view, R.id.ScrollView01);
                if (ScrollView01 != null) {
                    Button bannerImageButton = ViewBindings.findChildViewById(view, R.id.banner_image_button);
                    if (bannerImageButton != null) {
                        ImageView bannerImageView = ViewBindings.findChildViewById(view, R.id.banner_image_view);
                        if (bannerImageView != null) {
                            // id is set before the lookup, so a missing description_edit needs no
                            // else branch: control falls through to the throw with this id already
                            // in place.
                            id = R.id.description_edit;
                            EditText descriptionEdit = ViewBindings.findChildViewById(view, id);
                            if (descriptionEdit != null) {
                                id = R.id.description_text;
                                TextView descriptionText = ViewBindings.findChildViewById(view, id);
                                if (descriptionText != null) {
                                    MaterialButton emojiPickerButton = ViewBindings.findChildViewById(view, R.id.emoji_picker_button);
                                    if (emojiPickerButton != null) {
                                        TableLayout fieldsTable = ViewBindings.findChildViewById(view, R.id.fieldsTable);
                                        if (fieldsTable != null) {
                                            TextView fieldsText = ViewBindings.findChildViewById(view, R.id.fieldsText);
                                            if (fieldsText != null) {
                                                EditText nameEdit = ViewBindings.findChildViewById(view, R.id.name_edit);
                                                if (nameEdit != null) {
                                                    Button saveButton = ViewBindings.findChildViewById(view, R.id.saveButton);
                                                    if (saveButton != null) {
                                                        TextView screenNameText = ViewBindings.findChildViewById(view, R.id.screen_name_text);
                                                        if (screenNameText != null) {
                                                            ImageView usericonImageView = ViewBindings.findChildViewById(view, R.id.usericon_image_view);
                                                            if (usericonImageView != null) {
                                                                // This line is reached only when all fourteen
                                                                // lookups succeeded; the root itself is cast, not
                                                                // looked up.
                                                                return new ActivityMstProfileEditBinding((ConstraintLayout) view, LinearLayout01, LinearLayout02, ScrollView01, bannerImageButton, bannerImageView, descriptionEdit, descriptionText, emojiPickerButton, fieldsTable, fieldsText, nameEdit, saveButton, screenNameText, usericonImageView);
                                                            }
                                                            id = R.id.usericon_image_view;
                                                        } else {
                                                            id = R.id.screen_name_text;
                                                        }
                                                    } else {
                                                        id = R.id.saveButton;
                                                    }
                                                } else {
                                                    id = R.id.name_edit;
                                                }
                                            } else {
                                                id = R.id.fieldsText;
                                            }
                                        } else {
                                            id = R.id.fieldsTable;
                                        }
                                    } else {
                                        id = R.id.emoji_picker_button;
                                    }
                                }
                            }
                        } else {
                            id = R.id.banner_image_view;
                        }
                    } else {
                        id = R.id.banner_image_button;
                    }
                } else {
                    id = R.id.ScrollView01;
                }
            } else {
                id = R.id.LinearLayout02;
            }
        }
        // The NullPointerException carries the full resource name of the first missing view,
        // resolved through the bound view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the root's layout_
     * attributes in the XML are ignored.
     */
    public static ActivityMstProfileEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMstProfileEditBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so inflate returns the layout's own root rather than the
        // parent, and bind can cast it. The parent is still passed so the root gets layout params
        // from it.
        View root = layoutInflater.inflate(R.layout.activity_mst_profile_edit, parent, false);
        // attachToParent requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
