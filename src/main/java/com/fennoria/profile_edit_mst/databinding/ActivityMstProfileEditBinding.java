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

/**
 * Typed references to the views of activity_mst_profile_edit. All fourteen child views are
 * required, and the root must be a ConstraintLayout.
 */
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
    private final ConstraintLayout rootView;

    private ActivityMstProfileEditBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, ScrollView scrollView, Button button, ImageView imageView, EditText editText, TextView textView, MaterialButton materialButton, TableLayout tableLayout, TextView textView2, EditText editText2, Button button2, TextView textView3, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.LinearLayout01 = linearLayout;
        this.LinearLayout02 = linearLayout2;
        this.ScrollView01 = scrollView;
        this.bannerImageButton = button;
        this.bannerImageView = imageView;
        this.descriptionEdit = editText;
        this.descriptionText = textView;
        this.emojiPickerButton = materialButton;
        this.fieldsTable = tableLayout;
        this.fieldsText = textView2;
        this.nameEdit = editText2;
        this.saveButton = button2;
        this.screenNameText = textView3;
        this.usericonImageView = imageView2;
    }

    /**
     * Looks the views up in field order and stops at the first one missing, throwing
     * NullPointerException with that view's resource name. The root is cast, so a layout whose
     * root is not a ConstraintLayout fails with ClassCastException.
     */
    public static ActivityMstProfileEditBinding bind(View view) {
        // id always names the view whose lookup failed. It is set either before a lookup or in the
        // else branch after one, so the message at the end is right on every path.
        int id = R.id.LinearLayout01;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.LinearLayout02);
            if (linearLayout2 != null) {
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.ScrollView01);
                if (scrollView != null) {
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.banner_image_button);
                    if (button != null) {
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.banner_image_view);
                        if (imageView != null) {
                            // This view and the next have no else branch: id is assigned before
                            // the lookup, so a failure already carries the right name.
                            id = R.id.description_edit;
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                            if (editText != null) {
                                id = R.id.description_text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.emoji_picker_button);
                                    if (materialButton != null) {
                                        TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(view, R.id.fieldsTable);
                                        if (tableLayout != null) {
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.fieldsText);
                                            if (textView2 != null) {
                                                EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.name_edit);
                                                if (editText2 != null) {
                                                    Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.saveButton);
                                                    if (button2 != null) {
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.screen_name_text);
                                                        if (textView3 != null) {
                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.usericon_image_view);
                                                            if (imageView2 != null) {
                                                                // Reached only when every lookup found its view.
                                                                return new ActivityMstProfileEditBinding((ConstraintLayout) view, linearLayout, linearLayout2, scrollView, button, imageView, editText, textView, materialButton, tableLayout, textView2, editText2, button2, textView3, imageView2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so layout_ attributes on the root are not turned into
     * LayoutParams here.
     */
    public static ActivityMstProfileEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMstProfileEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent, because
        // bind needs that root. Attachment is then done by hand.
        View root = layoutInflater.inflate(R.layout.activity_mst_profile_edit, viewGroup, false);
        // Passing true with a null parent throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
