/*
 * Binds the views of the post compose layout to typed fields so callers can reach them without
 * repeated lookups. Callers get an instance through inflate, which builds the view tree from
 * R.layout.activity_bluesky_post_compose and hands it to bind, or they call bind directly when the
 * tree already exists. bind looks up each required child by resource ID in a fixed order and calls
 * the private constructor only when every lookup succeeds. The first missing view aborts with a
 * NullPointerException naming its ID. The resulting object holds only final references and keeps
 * no other state.
 */
package com.fennoria.publish_bsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fennoria.publish_bsky.R;
import com.fennoria.ui_core.RoundAltImageView;

/**
 * Each public field refers to a view inside the tree returned by getRoot. A second inflate call
 * gives a separate tree with a separate binding, so views must be read through the binding made
 * for the tree in use.
 */
public final class ActivityBlueskyPostComposeBinding {
    /**
     * The layout's top-level container. It is kept private and exposed through getRoot, and it is
     * the same object as the public root field.
     */
    private final ConstraintLayout rootView;

    /**
     * Its type is HorizontalScrollView, as declared in the layout, so code using it gets the
     * scroll view API, not LinearLayout methods.
     */
    public final HorizontalScrollView LinearLayoutForPicture;

    public final LinearLayout MainLinearLayout;

    public final LinearLayout ToolbarLinearLayout1;

    public final LinearLayout ToolbarLinearLayout2;

    public final EditText bodyEdit;

    public final MaterialButton draftsButton;

    public final MaterialButton hashtagButton;

    public final MaterialButton languageButton;

    public final MaterialButton localOnlyButton;

    public final MaterialButton mushButtonTop;

    /**
     * First of four picture slots. Each slot has a RoundAltImageView, an ImageView marker and a
     * RelativeLayout wrapper. The count of four is fixed here, so adding a slot means adding three
     * fields, three lookups and three constructor arguments.
     */
    public final RoundAltImageView picture1ImageView;

    public final ImageView picture1ImageViewVideoMark;

    public final RelativeLayout picture1ImageViewWrapper;

    public final RoundAltImageView picture2ImageView;

    public final ImageView picture2ImageViewVideoMark;

    public final RelativeLayout picture2ImageViewWrapper;

    public final RoundAltImageView picture3ImageView;

    public final ImageView picture3ImageViewVideoMark;

    public final RelativeLayout picture3ImageViewWrapper;

    public final RoundAltImageView picture4ImageView;

    public final ImageView picture4ImageViewVideoMark;

    public final RelativeLayout picture4ImageViewWrapper;

    public final MaterialButton pictureSelectButton;

    public final MaterialButton postgateButton;

    /**
     * A ComposeView hosts Jetpack Compose content inside this view-based layout. Nothing in this
     * class sets its content; that takes a setContent call on the view.
     */
    public final ComposeView quoteComposeView;

    public final ImageButton replyAreaToggleButton;

    /**
     * The same object as rootView, cast from the view passed to bind. It is exposed publicly in
     * addition to getRoot.
     */
    public final ConstraintLayout root;

    public final MaterialButton screenNameSelectButton;

    public final MaterialButton sensitiveButton;

    /**
     * Declared as a plain Button, unlike the MaterialButton fields, so only the Button API is
     * available through this field.
     */
    public final Button submitButtonTop;

    public final MaterialButton threadgateButton;

    public final MaterialToolbar toolbar1;

    public final MaterialButton visibilityButton;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     * Many parameters share a type, so a change in argument order would compile and silently wire
     * the wrong views; the call in bind must keep the same order.
     */
    private ActivityBlueskyPostComposeBinding(ConstraintLayout rootView,
            HorizontalScrollView LinearLayoutForPicture,
            LinearLayout MainLinearLayout, LinearLayout ToolbarLinearLayout1,
            LinearLayout ToolbarLinearLayout2, EditText bodyEdit,
            MaterialButton draftsButton, MaterialButton hashtagButton,
            MaterialButton languageButton, MaterialButton localOnlyButton,
            MaterialButton mushButtonTop, RoundAltImageView picture1ImageView,
            ImageView picture1ImageViewVideoMark,
            RelativeLayout picture1ImageViewWrapper,
            RoundAltImageView picture2ImageView,
            ImageView picture2ImageViewVideoMark,
            RelativeLayout picture2ImageViewWrapper,
            RoundAltImageView picture3ImageView,
            ImageView picture3ImageViewVideoMark,
            RelativeLayout picture3ImageViewWrapper,
            RoundAltImageView picture4ImageView,
            ImageView picture4ImageViewVideoMark,
            RelativeLayout picture4ImageViewWrapper,
            MaterialButton pictureSelectButton, MaterialButton postgateButton,
            ComposeView quoteComposeView, ImageButton replyAreaToggleButton,
            ConstraintLayout root, MaterialButton screenNameSelectButton,
            MaterialButton sensitiveButton, Button submitButtonTop,
            MaterialButton threadgateButton, MaterialToolbar toolbar1,
            MaterialButton visibilityButton) {
        this.rootView = rootView;
        this.LinearLayoutForPicture = LinearLayoutForPicture;
        this.MainLinearLayout = MainLinearLayout;
        this.ToolbarLinearLayout1 = ToolbarLinearLayout1;
        this.ToolbarLinearLayout2 = ToolbarLinearLayout2;
        this.bodyEdit = bodyEdit;
        this.draftsButton = draftsButton;
        this.hashtagButton = hashtagButton;
        this.languageButton = languageButton;
        this.localOnlyButton = localOnlyButton;
        this.mushButtonTop = mushButtonTop;
        this.picture1ImageView = picture1ImageView;
        this.picture1ImageViewVideoMark = picture1ImageViewVideoMark;
        this.picture1ImageViewWrapper = picture1ImageViewWrapper;
        this.picture2ImageView = picture2ImageView;
        this.picture2ImageViewVideoMark = picture2ImageViewVideoMark;
        this.picture2ImageViewWrapper = picture2ImageViewWrapper;
        this.picture3ImageView = picture3ImageView;
        this.picture3ImageViewVideoMark = picture3ImageViewVideoMark;
        this.picture3ImageViewWrapper = picture3ImageViewWrapper;
        this.picture4ImageView = picture4ImageView;
        this.picture4ImageViewVideoMark = picture4ImageViewVideoMark;
        this.picture4ImageViewWrapper = picture4ImageViewWrapper;
        this.pictureSelectButton = pictureSelectButton;
        this.postgateButton = postgateButton;
        this.quoteComposeView = quoteComposeView;
        this.replyAreaToggleButton = replyAreaToggleButton;
        this.root = root;
        this.screenNameSelectButton = screenNameSelectButton;
        this.sensitiveButton = sensitiveButton;
        this.submitButtonTop = submitButtonTop;
        this.threadgateButton = threadgateButton;
        this.toolbar1 = toolbar1;
        this.visibilityButton = visibilityButton;
    }

    /**
     * Returns the layout's top-level ConstraintLayout, the view to pass to setContentView or to
     * return from a fragment's onCreateView.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a parent and is
     * attached nowhere; the caller must attach getRoot() itself.
     */
    public static ActivityBlueskyPostComposeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    public static ActivityBlueskyPostComposeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root rather
        // than the parent. Passing parent still lets the inflater build layout params for the root
        // from it.
        View root = inflater.inflate(R.layout.activity_bluesky_post_compose, parent, false);
        // Adding the view here gives the same tree as inflating with attachToRoot true, while
        // keeping the layout root in hand for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root ConstraintLayout. A missing required child ends in a
     * NullPointerException, and a root of another type ends in a ClassCastException once the
     * earlier lookups have passed.
     */
    public static ActivityBlueskyPostComposeBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Labeled block used as an early exit. Each failed lookup breaks out, and success returns
        // from inside, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.LinearLayoutForPicture;
            // findChildViewById searches the descendants of rootView and returns null when the ID
            // is absent. The result is cast to the declared type on assignment, so a view of
            // another class throws ClassCastException instead of reaching the null check.
            HorizontalScrollView LinearLayoutForPicture = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutForPicture == null) {
                break missingId;
            }

            id = R.id.MainLinearLayout;
            LinearLayout MainLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (MainLinearLayout == null) {
                break missingId;
            }

            id = R.id.ToolbarLinearLayout1;
            LinearLayout ToolbarLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (ToolbarLinearLayout1 == null) {
                break missingId;
            }

            id = R.id.ToolbarLinearLayout2;
            LinearLayout ToolbarLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (ToolbarLinearLayout2 == null) {
                break missingId;
            }

            // From here most IDs use lowercase words with underscores while the fields use camel
            // case. The ID, not the field name, must match the layout.
            id = R.id.body_edit;
            EditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
            if (bodyEdit == null) {
                break missingId;
            }

            id = R.id.drafts_button;
            MaterialButton draftsButton = ViewBindings.findChildViewById(rootView, id);
            if (draftsButton == null) {
                break missingId;
            }

            id = R.id.hashtag_button;
            MaterialButton hashtagButton = ViewBindings.findChildViewById(rootView, id);
            if (hashtagButton == null) {
                break missingId;
            }

            id = R.id.language_button;
            MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) {
                break missingId;
            }

            id = R.id.local_only_button;
            MaterialButton localOnlyButton = ViewBindings.findChildViewById(rootView, id);
            if (localOnlyButton == null) {
                break missingId;
            }

            id = R.id.mush_button_top;
            MaterialButton mushButtonTop = ViewBindings.findChildViewById(rootView, id);
            if (mushButtonTop == null) {
                break missingId;
            }

            // The twelve picture lookups run slot by slot, image view, marker, then wrapper. If
            // any one is absent, the binding fails even when the other slots are present.
            id = R.id.picture1_image_view;
            RoundAltImageView picture1ImageView = ViewBindings.findChildViewById(rootView, id);
            if (picture1ImageView == null) {
                break missingId;
            }

            id = R.id.picture1_image_view_video_mark;
            ImageView picture1ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
            if (picture1ImageViewVideoMark == null) {
                break missingId;
            }

            id = R.id.picture1_image_view_wrapper;
            RelativeLayout picture1ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (picture1ImageViewWrapper == null) {
                break missingId;
            }

            id = R.id.picture2_image_view;
            RoundAltImageView picture2ImageView = ViewBindings.findChildViewById(rootView, id);
            if (picture2ImageView == null) {
                break missingId;
            }

            id = R.id.picture2_image_view_video_mark;
            ImageView picture2ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
            if (picture2ImageViewVideoMark == null) {
                break missingId;
            }

            id = R.id.picture2_image_view_wrapper;
            RelativeLayout picture2ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (picture2ImageViewWrapper == null) {
                break missingId;
            }

            id = R.id.picture3_image_view;
            RoundAltImageView picture3ImageView = ViewBindings.findChildViewById(rootView, id);
            if (picture3ImageView == null) {
                break missingId;
            }

            id = R.id.picture3_image_view_video_mark;
            ImageView picture3ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
            if (picture3ImageViewVideoMark == null) {
                break missingId;
            }

            id = R.id.picture3_image_view_wrapper;
            RelativeLayout picture3ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (picture3ImageViewWrapper == null) {
                break missingId;
            }

            id = R.id.picture4_image_view;
            RoundAltImageView picture4ImageView = ViewBindings.findChildViewById(rootView, id);
            if (picture4ImageView == null) {
                break missingId;
            }

            id = R.id.picture4_image_view_video_mark;
            ImageView picture4ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
            if (picture4ImageViewVideoMark == null) {
                break missingId;
            }

            id = R.id.picture4_image_view_wrapper;
            RelativeLayout picture4ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (picture4ImageViewWrapper == null) {
                break missingId;
            }

            id = R.id.picture_select_button;
            MaterialButton pictureSelectButton = ViewBindings.findChildViewById(rootView, id);
            if (pictureSelectButton == null) {
                break missingId;
            }

            // This ID and threadgateButton are written in camel case, unlike the underscore IDs
            // around them, so the R.id name must be spelled exactly this way.
            id = R.id.postgateButton;
            MaterialButton postgateButton = ViewBindings.findChildViewById(rootView, id);
            if (postgateButton == null) {
                break missingId;
            }

            id = R.id.quote_compose_view;
            ComposeView quoteComposeView = ViewBindings.findChildViewById(rootView, id);
            if (quoteComposeView == null) {
                break missingId;
            }

            id = R.id.reply_area_toggle_button;
            ImageButton replyAreaToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (replyAreaToggleButton == null) {
                break missingId;
            }

            // No lookup here, because root is rootView itself. The cast throws ClassCastException
            // for any other root type, and it runs only after every lookup above has found its
            // view.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.screen_name_select_button;
            MaterialButton screenNameSelectButton = ViewBindings.findChildViewById(rootView, id);
            if (screenNameSelectButton == null) {
                break missingId;
            }

            id = R.id.sensitive_button;
            MaterialButton sensitiveButton = ViewBindings.findChildViewById(rootView, id);
            if (sensitiveButton == null) {
                break missingId;
            }

            id = R.id.submit_button_top;
            Button submitButtonTop = ViewBindings.findChildViewById(rootView, id);
            if (submitButtonTop == null) {
                break missingId;
            }

            id = R.id.threadgateButton;
            MaterialButton threadgateButton = ViewBindings.findChildViewById(rootView, id);
            if (threadgateButton == null) {
                break missingId;
            }

            id = R.id.toolbar1;
            MaterialToolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar1 == null) {
                break missingId;
            }

            id = R.id.visibility_button;
            MaterialButton visibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (visibilityButton == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded, so no argument is null. Two arguments, the
            // first and root, are the same ConstraintLayout object.
            return new ActivityBlueskyPostComposeBinding((ConstraintLayout) rootView,
                    LinearLayoutForPicture, MainLinearLayout, ToolbarLinearLayout1,
                    ToolbarLinearLayout2, bodyEdit, draftsButton, hashtagButton, languageButton,
                    localOnlyButton, mushButtonTop, picture1ImageView, picture1ImageViewVideoMark,
                    picture1ImageViewWrapper, picture2ImageView, picture2ImageViewVideoMark,
                    picture2ImageViewWrapper, picture3ImageView, picture3ImageViewVideoMark,
                    picture3ImageViewWrapper, picture4ImageView, picture4ImageViewVideoMark,
                    picture4ImageViewWrapper, pictureSelectButton, postgateButton, quoteComposeView,
                    replyAreaToggleButton, root, screenNameSelectButton, sensitiveButton,
                    submitButtonTop, threadgateButton, toolbar1, visibilityButton);
        }
        // getResourceName turns the numeric ID into its full resource name in package:type/entry
        // form, for example one ending in id/toolbar1 for R.id.toolbar1. It throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Because lookups stop at the first failure, only the first missing view in the order
        // above is reported, even when several are absent. NullPointerException is unchecked, so
        // callers of bind and inflate need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
