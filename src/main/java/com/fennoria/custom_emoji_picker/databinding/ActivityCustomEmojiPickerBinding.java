/*
 * Holds typed references to the views of the activity_custom_emoji_picker layout so callers can
 * reach them without repeated lookups. Callers get an instance through inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up each required child by id in a fixed order, stops at the first one it
 * cannot find, and otherwise passes every view to the private constructor. The fields are final,
 * so a binding stays tied to one view tree, and getRoot returns the ConstraintLayout at the top of
 * that tree.
 */
package com.fennoria.custom_emoji_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewPager;
import com.fennoria.custom_emoji_picker.FixedImageView;
import com.fennoria.custom_emoji_picker.R;
import com.viewpagerindicator.TabPageIndicator;


public final class ActivityCustomEmojiPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the RelativeLayout found under the id LinearLayoutForPreview; the field keeps the id's
   * spelling.
   */
  @NonNull
  public final RelativeLayout LinearLayoutForPreview;

  @NonNull
  public final FloatingActionButton checkFab;

  @NonNull
  public final ImageButton deleteImageButton;

  /**
   * image1 through image8 are eight separate FixedImageView fields, each filled from its own id;
   * there is no array, so code that walks them must name each one.
   */
  @NonNull
  public final FixedImageView image1;

  @NonNull
  public final FixedImageView image2;

  @NonNull
  public final FixedImageView image3;

  @NonNull
  public final FixedImageView image4;

  @NonNull
  public final FixedImageView image5;

  @NonNull
  public final FixedImageView image6;

  @NonNull
  public final FixedImageView image7;

  @NonNull
  public final FixedImageView image8;

  @NonNull
  public final TabPageIndicator indicator;

  @NonNull
  public final CustomEmojiPickerViewPager pager;

  /**
   * The same object as rootView: bind casts the root itself rather than searching for it, so root
   * and getRoot() always refer to one view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound from the id search_edit, whose snake-case name becomes the camel-case field name.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FloatingActionButton unicodeEmojiFab;

  /**
   * Private, so bind is the only way to build an instance; the arguments are positional and
   * several share a type, so any reordering here must be matched at the call in bind.
   */
  private ActivityCustomEmojiPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout LinearLayoutForPreview, @NonNull FloatingActionButton checkFab,
      @NonNull ImageButton deleteImageButton, @NonNull FixedImageView image1,
      @NonNull FixedImageView image2, @NonNull FixedImageView image3,
      @NonNull FixedImageView image4, @NonNull FixedImageView image5,
      @NonNull FixedImageView image6, @NonNull FixedImageView image7,
      @NonNull FixedImageView image8, @NonNull TabPageIndicator indicator,
      @NonNull CustomEmojiPickerViewPager pager, @NonNull ConstraintLayout root,
      @NonNull EditText searchEdit, @NonNull FloatingActionButton unicodeEmojiFab) {
    this.rootView = rootView;
    this.LinearLayoutForPreview = LinearLayoutForPreview;
    this.checkFab = checkFab;
    this.deleteImageButton = deleteImageButton;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.indicator = indicator;
    this.pager = pager;
    this.root = root;
    this.searchEdit = searchEdit;
    this.unicodeEmojiFab = unicodeEmojiFab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the view takes the
    // parent's layout params but is added by hand below; with a null parent and attachToParent
    // true, parent.addView throws.
    View root = inflater.inflate(R.layout.activity_custom_emoji_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomEmojiPickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Each step stores the id before searching, and a null result breaks out of missingId and
      // skips the constructor; because lookups run in this order, if both checkFab and pager are
      // absent only checkFab is reported.
      id = R.id.LinearLayoutForPreview;
      // The explicit cast throws ClassCastException if a view with this id exists but has another
      // type; only a missing view leads to the missing-id path.
      RelativeLayout LinearLayoutForPreview = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutForPreview == null) {
        break missingId;
      }

      id = R.id.checkFab;
      FloatingActionButton checkFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (checkFab == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.image1;
      FixedImageView image1 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      FixedImageView image2 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      FixedImageView image3 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      FixedImageView image4 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      FixedImageView image5 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      FixedImageView image6 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      FixedImageView image7 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      FixedImageView image8 = (FixedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabPageIndicator indicator = (TabPageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomEmojiPickerViewPager pager = (CustomEmojiPickerViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, which throws ClassCastException if the
      // layout's top view is not a ConstraintLayout; the constructor call below repeats the same
      // cast for rootView.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.search_edit;
      EditText searchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.unicodeEmojiFab;
      FloatingActionButton unicodeEmojiFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (unicodeEmojiFab == null) {
        break missingId;
      }

      return new ActivityCustomEmojiPickerBinding((ConstraintLayout) rootView,
          LinearLayoutForPreview, checkFab, deleteImageButton, image1, image2, image3, image4,
          image5, image6, image7, image8, indicator, pager, root, searchEdit, unicodeEmojiFab);
    }
    // Reached only through a break: getResourceName turns the stored numeric id into its resource
    // name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
