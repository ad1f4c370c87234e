/*
 * Links an inflated list_row_fennoria2_timeline view tree to typed references, so callers reach
 * each child without their own findViewById calls. Both inflate overloads inflate the layout and
 * pass the new root to bind, and bind can also be called directly on a view inflated elsewhere.
 * bind looks up the required ids one at a time in a fixed order and stops at the first one it
 * cannot find. Only when every lookup succeeds does it call the private constructor, which just
 * stores each reference. The root FrameLayout is stored twice: as the private rootView returned by
 * getRoot and as the public listRowRoot.
 */
package com.fennoria.timeline_renderer_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.fennoria.core.ui.MyClickableTextView;
import com.fennoria.timeline_renderer_api.ui.RoundImageView;
import com.fennoria.timeline_renderer_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the list_row_fennoria2_timeline layout, with one final field per child view
 * that bind requires. Every field is non-null once an instance exists, because bind throws instead
 * of returning a partial binding.
 */
public final class ListRowFennoria2TimelineBinding implements ViewBinding {
    /**
     * Holds the bound root. bind passes the same FrameLayout here and to listRowRoot, so rootView
     * == listRowRoot holds for every instance; getRoot is its only reader here.
     */
    private final FrameLayout rootView;

    /**
     * Typed as MyClickableTextView, so bind's generic lookup casts to that class. A view under
     * body_text of any other class makes bind throw ClassCastException at the assignment, not the
     * missing-view NullPointerException with a resource name.
     */
    public final MyClickableTextView bodyText;

    /**
     * A plain TextView, so any TextView subclass under date_text passes bind; it is the second id
     * looked up, right after body_text.
     */
    public final TextView dateText;

    /**
     * Declared as plain View, like the border, space and bar fields here, so the lookup accepts
     * any view class under that id and the layout may change the element's class without breaking
     * bind.
     */
    public final View dummySpacer;

    public final View errorMessageAreaBorder;

    /**
     * errorMessageAreaBorder and errorMessageText are looked up one after the other. bind treats
     * no view as optional, so both must be in the layout whatever a given row later displays.
     */
    public final TextView errorMessageText;

    /**
     * The only field besides bodyText typed MyClickableTextView; every other text field is a plain
     * TextView, so only these two ids require that custom class in the layout.
     */
    public final MyClickableTextView favoriteSourceLineText;

    public final View followersBar;

    public final View leftLabelColorIndicator;

    /**
     * Its id keeps camelCase, as do pagerMoreIcon and pagerRefreshProgress, while most ids here
     * use snake_case. Renaming the id in the layout changes the R.id constant that bind
     * references, so the lookup must change with it.
     */
    public final LinearLayout linearLayoutForRTLine;

    public final View linkUrlBorder;

    public final ImageView linkUrlImage;

    public final TextView linkUrlText;

    /**
     * Not found by id: bind casts the view it was given, so this is the layout's root element
     * itself and the same object as rootView. Binding a view whose root is not a FrameLayout fails
     * at that cast with ClassCastException.
     */
    public final FrameLayout listRowRoot;

    public final View myListDivider;

    public final TextView nameLineText;

    public final ImageView pagerMoreIcon;

    /**
     * The only ProgressBar in the binding; its lookup casts to ProgressBar, so another widget
     * class under pagerRefreshProgress stops bind with a class error rather than the resource-name
     * message.
     */
    public final ProgressBar pagerRefreshProgress;

    /**
     * First of five RoundImageView slots, each followed by an ImageView whose id adds _video_mark.
     * bind looks up each slot and then its mark, so all ten views must exist in the layout
     * whatever a row later shows.
     */
    public final RoundImageView photoImage1;

    public final ImageView photoImage1VideoMark;

    public final RoundImageView photoImage2;

    public final ImageView photoImage2VideoMark;

    public final RoundImageView photoImage3;

    public final ImageView photoImage3VideoMark;

    public final RoundImageView photoImage4;

    public final ImageView photoImage4VideoMark;

    public final RoundImageView photoImage5;

    public final ImageView photoImage5VideoMark;

    public final TextView pinnedTweetLineText;

    /**
     * First of the quote-area views, which bind looks up as one run from quote_area_border through
     * quote_photo_image1_video_mark.
     */
    public final View quoteAreaBorder;

    /**
     * A ConstraintLayout Barrier is a helper that is not drawn itself but is still a View with an
     * id, so it goes through the same lookup and required check; removing it from the layout makes
     * bind fail at its step even if nothing visible changes.
     */
    public final Barrier quoteAreaBottomBarrier;

    public final View quoteAreaBottomSpace;

    public final View quoteAreaRightSpace;

    public final View quoteAreaTopSpace;

    public final TextView quoteBodyText;

    public final TextView quoteNameLineText;

    /**
     * The quote area has a single image slot and mark, against five for the main photo slots, so
     * code filling quoted media has just this one reference pair.
     */
    public final RoundImageView quotePhotoImage1;

    public final ImageView quotePhotoImage1VideoMark;

    /**
     * replyUserThumbIcon, retweetIcon and retweetUserIcon are plain ImageView with no VideoMark
     * partner, unlike the RoundImageView photo slots.
     */
    public final ImageView replyUserThumbIcon;

    public final TextView retweetFollowCountLineText;

    public final ImageView retweetIcon;

    public final ImageView retweetUserIcon;

    public final Button spoilerButton;

    /**
     * FlexboxLayout comes from Google's flexbox library, so the element under spoiler_flexbox must
     * be of that class for bind's typed assignment to succeed; an ordinary layout there would not
     * pass.
     */
    public final FlexboxLayout spoilerFlexbox;

    public final TextView spoilerText;

    /**
     * Both statusArea spaces are plain View, and bind looks them up bottom before top because
     * lookups follow field-name order, not on-screen position.
     */
    public final View statusAreaLeftBottomSpace;

    public final View statusAreaLeftTopSpace;

    public final ImageView thumbImage;

    public final ImageView tweetSelectMark;

    /**
     * Looked up by id like the other children, so it is a separate object from rootView and
     * listRowRoot, which come from the cast of the bound view.
     */
    public final ConstraintLayout virtualRow;

    public final View voteAreaBorder;

    /**
     * voteText is the last id bind looks up, so its null check is the innermost test before the
     * constructor call.
     */
    public final TextView voteText;

    /**
     * Private, so instances come only from bind, either directly or through inflate. It copies
     * references and checks nothing; the non-null guarantee rests on bind having tested every
     * argument first. The parameter order must match bind's argument list exactly. Many adjacent
     * parameters share a type (View, ImageView, TextView), so a swap there would still compile and
     * bind the wrong views.
     */
    private ListRowFennoria2TimelineBinding(FrameLayout rootView, MyClickableTextView bodyText,
            TextView dateText, View dummySpacer, View errorMessageAreaBorder,
            TextView errorMessageText, MyClickableTextView favoriteSourceLineText, View followersBar,
            View leftLabelColorIndicator, LinearLayout linearLayoutForRTLine, View linkUrlBorder,
            ImageView linkUrlImage, TextView linkUrlText, FrameLayout listRowRoot,
            View myListDivider, TextView nameLineText, ImageView pagerMoreIcon,
            ProgressBar pagerRefreshProgress, RoundImageView photoImage1,
            ImageView photoImage1VideoMark, RoundImageView photoImage2, ImageView photoImage2VideoMark,
            RoundImageView photoImage3, ImageView photoImage3VideoMark,
            RoundImageView photoImage4, ImageView photoImage4VideoMark,
            RoundImageView photoImage5, ImageView photoImage5VideoMark,
            TextView pinnedTweetLineText, View quoteAreaBorder, Barrier quoteAreaBottomBarrier,
            View quoteAreaBottomSpace, View quoteAreaRightSpace, View quoteAreaTopSpace,
            TextView quoteBodyText, TextView quoteNameLineText,
            RoundImageView quotePhotoImage1, ImageView quotePhotoImage1VideoMark,
            ImageView replyUserThumbIcon, TextView retweetFollowCountLineText, ImageView retweetIcon,
            ImageView retweetUserIcon, Button spoilerButton, FlexboxLayout spoilerFlexbox,
            TextView spoilerText, View statusAreaLeftBottomSpace, View statusAreaLeftTopSpace,
            ImageView thumbImage, ImageView tweetSelectMark,
            ConstraintLayout virtualRow, View voteAreaBorder, TextView voteText) {
        // The first argument is the same listRowRoot that bind also passes later for the public
        // field.
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.dummySpacer = dummySpacer;
        this.errorMessageAreaBorder = errorMessageAreaBorder;
        this.errorMessageText = errorMessageText;
        this.favoriteSourceLineText = favoriteSourceLineText;
        this.followersBar = followersBar;
        this.leftLabelColorIndicator = leftLabelColorIndicator;
        this.linearLayoutForRTLine = linearLayoutForRTLine;
        this.linkUrlBorder = linkUrlBorder;
        this.linkUrlImage = linkUrlImage;
        this.linkUrlText = linkUrlText;
        this.listRowRoot = listRowRoot;
        this.myListDivider = myListDivider;
        this.nameLineText = nameLineText;
        this.pagerMoreIcon = pagerMoreIcon;
        this.pagerRefreshProgress = pagerRefreshProgress;
        this.photoImage1 = photoImage1;
        this.photoImage1VideoMark = photoImage1VideoMark;
        this.photoImage2 = photoImage2;
        this.photoImage2VideoMark = photoImage2VideoMark;
        this.photoImage3 = photoImage3;
        this.photoImage3VideoMark = photoImage3VideoMark;
        this.photoImage4 = photoImage4;
        this.photoImage4VideoMark = photoImage4VideoMark;
        this.photoImage5 = photoImage5;
        this.photoImage5VideoMark = photoImage5VideoMark;
        this.pinnedTweetLineText = pinnedTweetLineText;
        this.quoteAreaBorder = quoteAreaBorder;
        this.quoteAreaBottomBarrier = quoteAreaBottomBarrier;
        this.quoteAreaBottomSpace = quoteAreaBottomSpace;
        this.quoteAreaRightSpace = quoteAreaRightSpace;
        this.quoteAreaTopSpace = quoteAreaTopSpace;
        this.quoteBodyText = quoteBodyText;
        this.quoteNameLineText = quoteNameLineText;
        this.quotePhotoImage1 = quotePhotoImage1;
        this.quotePhotoImage1VideoMark = quotePhotoImage1VideoMark;
        this.replyUserThumbIcon = replyUserThumbIcon;
        this.retweetFollowCountLineText = retweetFollowCountLineText;
        this.retweetIcon = retweetIcon;
        this.retweetUserIcon = retweetUserIcon;
        this.spoilerButton = spoilerButton;
        this.spoilerFlexbox = spoilerFlexbox;
        this.spoilerText = spoilerText;
        this.statusAreaLeftBottomSpace = statusAreaLeftBottomSpace;
        this.statusAreaLeftTopSpace = statusAreaLeftTopSpace;
        this.thumbImage = thumbImage;
        this.tweetSelectMark = tweetSelectMark;
        this.virtualRow = virtualRow;
        this.voteAreaBorder = voteAreaBorder;
        this.voteText = voteText;
    }

    /**
     * Resolves every required child of view and returns a binding, or throws. Each
     * ViewBindings.findChildViewById call has a generic return that is cast to the declared local
     * type. A missing id therefore ends in the NullPointerException below, and a view of the wrong
     * class ends in ClassCastException at the assignment. When several views are missing, only the
     * first in lookup order is reported. Another layout's view works here only if it has all these
     * ids and a FrameLayout root.
     */
    public static ListRowFennoria2TimelineBinding bind(View view) {
        // id keeps the last looked-up view id so a missing view can be reported
        int id = R.id.body_text;
        // Each step sets id before its lookup, and that order must stay, or the message would name
        // the previous, successful view. Example: if date_text is absent, id already equals
        // R.id.date_text when dateText comes back null. Every enclosing if is then skipped, and
        // the message ends in id/date_text.
        MyClickableTextView bodyText = ViewBindings.findChildViewById(view, id);
        // Each if wraps all later steps, so a null anywhere skips past every closing brace to the
        // throw and no later lookup is attempted.
        if(bodyText != null) {
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(view, id);
            if(dateText != null) {
                id = R.id.dummy_spacer;
                View dummySpacer = ViewBindings.findChildViewById(view, id);
                if(dummySpacer != null) {
                    id = R.id.error_message_area_border;
                    View errorMessageAreaBorder = ViewBindings.findChildViewById(view, id);
                    if(errorMessageAreaBorder != null) {
                        id = R.id.error_message_text;
                        TextView errorMessageText = ViewBindings.findChildViewById(view, id);
                        if(errorMessageText != null) {
                            id = R.id.favorite_source_line_text;
                            // The typed local makes the generic call cast to MyClickableTextView,
                            // so a plain TextView under favorite_source_line_text throws
                            // ClassCastException here and leaves bind without the resource-name
                            // message.
                            MyClickableTextView favoriteSourceLineText = ViewBindings.findChildViewById(view, id);
                            if(favoriteSourceLineText != null) {
                                id = R.id.followers_bar;
                                View followersBar = ViewBindings.findChildViewById(view, id);
                                if(followersBar != null) {
                                    id = R.id.left_label_color_indicator;
                                    View leftLabelColorIndicator = ViewBindings.findChildViewById(view, id);
                                    if(leftLabelColorIndicator != null) {
                                        id = R.id.linearLayoutForRTLine;
                                        LinearLayout linearLayoutForRTLine = ViewBindings.findChildViewById(view, id);
                                        if(linearLayoutForRTLine != null) {
                                            id = R.id.link_url_border;
                                            View linkUrlBorder = ViewBindings.findChildViewById(view, id);
                                            if(linkUrlBorder != null) {
                                                id = R.id.link_url_image;
                                                ImageView linkUrlImage = ViewBindings.findChildViewById(view, id);
                                                if(linkUrlImage != null) {
                                                    id = R.id.link_url_text;
                                                    TextView linkUrlText = ViewBindings.findChildViewById(view, id);
                                                    if(linkUrlText != null) {
                                                        // The root is taken by cast, not by lookup, and id
                                                        // stays at R.id.link_url_text. If the cast fails,
                                                        // ClassCastException leaves bind after twelve
                                                        // successful lookups, with no message naming an id.
                                                        FrameLayout listRowRoot = (FrameLayout) view;
                                                        id = R.id.my_list_divider;
                                                        // id moves straight from link_url_text to
                                                        // my_list_divider, because the cast above needs no
                                                        // id of its own.
                                                        View myListDivider = ViewBindings.findChildViewById(view, id);
                                                        if(myListDivider != null) {
                                                            id = R.id.name_line_text;
                                                            TextView nameLineText = ViewBindings.findChildViewById(view, id);
                                                            if(nameLineText != null) {
                                                                id = R.id.pagerMoreIcon;
                                                                ImageView pagerMoreIcon = ViewBindings.findChildViewById(view, id);
                                                                if(pagerMoreIcon != null) {
                                                                    id = R.id.pagerRefreshProgress;
                                                                    ProgressBar pagerRefreshProgress = ViewBindings.findChildViewById(view, id);
                                                                    if(pagerRefreshProgress != null) {
                                                                        id = R.id.photo_image1;
                                                                        RoundImageView photoImage1 = ViewBindings.findChildViewById(view, id);
                                                                        if(photoImage1 != null) {
                                                                            id = R.id.photo_image1_video_mark;
                                                                            ImageView photoImage1VideoMark = ViewBindings.findChildViewById(view, id);
                                                                            if(photoImage1VideoMark != null) {
                                                                                id = R.id.photo_image2;
                                                                                RoundImageView photoImage2 = ViewBindings.findChildViewById(view, id);
                                                                                if(photoImage2 != null) {
                                                                                    id = R.id.photo_image2_video_mark;
                                                                                    ImageView photoImage2VideoMark = ViewBindings.findChildViewById(view, id);
                                                                                    if(photoImage2VideoMark != null) {
                                                                                        id = R.id.photo_image3;
                                                                                        RoundImageView photoImage3 = ViewBindings.findChildViewById(view, id);
                                                                                        if(photoImage3 != null) {
                                                                                            id = R.id.photo_image3_video_mark;
                                                                                            ImageView photoImage3VideoMark = ViewBindings.findChildViewById(view, id);
                                                                                            if(photoImage3VideoMark != null) {
                                                                                                id = R.id.photo_image4;
                                                                                                RoundImageView photoImage4 = ViewBindings.findChildViewById(view, id);
                                                                                                if(photoImage4 != null) {
                                                                                                    id = R.id.photo_image4_video_mark;
                                                                                                    ImageView photoImage4VideoMark = ViewBindings.findChildViewById(view, id);
                                                                                                    if(photoImage4VideoMark != null) {
                                                                                                        id = R.id.photo_image5;
                                                                                                        RoundImageView photoImage5 = ViewBindings.findChildViewById(view, id);
                                                                                                        if(photoImage5 != null) {
                                                                                                            id = R.id.photo_image5_video_mark;
                                                                                                            ImageView photoImage5VideoMark = ViewBindings.findChildViewById(view, id);
                                                                                                            if(photoImage5VideoMark != null) {
                                                                                                                id = R.id.pinned_tweet_line_text;
                                                                                                                TextView pinnedTweetLineText = ViewBindings.findChildViewById(view, id);
                                                                                                                if(pinnedTweetLineText != null) {
                                                                                                                    id = R.id.quote_area_border;
                                                                                                                    View quoteAreaBorder = ViewBindings.findChildViewById(view, id);
                                                                                                                    if(quoteAreaBorder != null) {
                                                                                                                        id = R.id.quote_area_bottom_barrier;
                                                                                                                        Barrier quoteAreaBottomBarrier = ViewBindings.findChildViewById(view, id);
                                                                                                                        if(quoteAreaBottomBarrier != null) {
                                                                                                                            id = R.id.quote_area_bottom_space;
                                                                                                                            View quoteAreaBottomSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                            if(quoteAreaBottomSpace != null) {
                                                                                                                                id = R.id.quote_area_right_space;
                                                                                                                                View quoteAreaRightSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                if(quoteAreaRightSpace != null) {
                                                                                                                                    id = R.id.quote_area_top_space;
                                                                                                                                    View quoteAreaTopSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if(quoteAreaTopSpace != null) {
                                                                                                                                        id = R.id.quote_body_text;
                                                                                                                                        TextView quoteBodyText = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if(quoteBodyText != null) {
                                                                                                                                            id = R.id.quote_name_line_text;
                                                                                                                                            TextView quoteNameLineText = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if(quoteNameLineText != null) {
                                                                                                                                                id = R.id.quote_photo_image1;
                                                                                                                                                RoundImageView quotePhotoImage1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if(quotePhotoImage1 != null) {
                                                                                                                                                    id = R.id.quote_photo_image1_video_mark;
                                                                                                                                                    ImageView quotePhotoImage1VideoMark = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if(quotePhotoImage1VideoMark != null) {
                                                                                                                                                        id = R.id.reply_user_thumb_icon;
                                                                                                                                                        ImageView replyUserThumbIcon = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if(replyUserThumbIcon != null) {
                                                                                                                                                            id = R.id.retweet_follow_count_line_text;
                                                                                                                                                            TextView retweetFollowCountLineText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if(retweetFollowCountLineText != null) {
                                                                                                                                                                id = R.id.retweet_icon;
                                                                                                                                                                ImageView retweetIcon = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if(retweetIcon != null) {
                                                                                                                                                                    id = R.id.retweet_user_icon;
                                                                                                                                                                    ImageView retweetUserIcon = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if(retweetUserIcon != null) {
                                                                                                                                                                        id = R.id.spoiler_button;
                                                                                                                                                                        Button spoilerButton = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if(spoilerButton != null) {
                                                                                                                                                                            id = R.id.spoiler_flexbox;
                                                                                                                                                                            // Like the other lookups, this needs both the id and
                                                                                                                                                                            // the matching class; only the id check is reported
                                                                                                                                                                            // with a resource name.
                                                                                                                                                                            FlexboxLayout spoilerFlexbox = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if(spoilerFlexbox != null) {
                                                                                                                                                                                id = R.id.spoiler_text;
                                                                                                                                                                                TextView spoilerText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if(spoilerText != null) {
                                                                                                                                                                                    id = R.id.status_area_left_bottom_space;
                                                                                                                                                                                    View statusAreaLeftBottomSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if(statusAreaLeftBottomSpace != null) {
                                                                                                                                                                                        id = R.id.status_area_left_top_space;
                                                                                                                                                                                        View statusAreaLeftTopSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if(statusAreaLeftTopSpace != null) {
                                                                                                                                                                                            id = R.id.thumb_image;
                                                                                                                                                                                            ImageView thumbImage = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if(thumbImage != null) {
                                                                                                                                                                                                id = R.id.tweet_select_mark;
                                                                                                                                                                                                ImageView tweetSelectMark = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if(tweetSelectMark != null) {
                                                                                                                                                                                                    id = R.id.virtual_row;
                                                                                                                                                                                                    ConstraintLayout virtualRow = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if(virtualRow != null) {
                                                                                                                                                                                                        id = R.id.vote_area_border;
                                                                                                                                                                                                        View voteAreaBorder = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if(voteAreaBorder != null) {
                                                                                                                                                                                                            id = R.id.vote_text;
                                                                                                                                                                                                            // Last lookup. A new required view needs its own
                                                                                                                                                                                                            // nested step here, a field, a constructor parameter
                                                                                                                                                                                                            // and an argument in the call below, each in
                                                                                                                                                                                                            // matching position.
                                                                                                                                                                                                            TextView voteText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if(voteText != null) {
                                                                                                                                                                                                                // Reached only when all fifty lookups returned
                                                                                                                                                                                                                // non-null. listRowRoot is passed twice, as rootView
                                                                                                                                                                                                                // and again as the public field, so both refer to
                                                                                                                                                                                                                // one object. Lookups and arguments both follow
                                                                                                                                                                                                                // alphabetical field-name order, with rootView
                                                                                                                                                                                                                // first.
                                                                                                                                                                                                                return new ListRowFennoria2TimelineBinding(listRowRoot, bodyText, dateText, dummySpacer, errorMessageAreaBorder, errorMessageText, favoriteSourceLineText, followersBar, leftLabelColorIndicator, linearLayoutForRTLine, linkUrlBorder, linkUrlImage, linkUrlText, listRowRoot, myListDivider, nameLineText, pagerMoreIcon, pagerRefreshProgress, photoImage1, photoImage1VideoMark, photoImage2, photoImage2VideoMark, photoImage3, photoImage3VideoMark, photoImage4, photoImage4VideoMark, photoImage5, photoImage5VideoMark, pinnedTweetLineText, quoteAreaBorder, quoteAreaBottomBarrier, quoteAreaBottomSpace, quoteAreaRightSpace, quoteAreaTopSpace, quoteBodyText, quoteNameLineText, quotePhotoImage1, quotePhotoImage1VideoMark, replyUserThumbIcon, retweetFollowCountLineText, retweetIcon, retweetUserIcon, spoilerButton, spoilerFlexbox, spoilerText, statusAreaLeftBottomSpace, statusAreaLeftTopSpace, thumbImage, tweetSelectMark, virtualRow, voteAreaBorder, voteText);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when a lookup returned null, with id still holding that lookup's id.
        // getResourceName returns the package:type/entry form, for example ending in id/date_text.
        // It throws Resources.NotFoundException instead if view's resources do not know the id.
        String resourceName = view.getResources().getResourceName(id);
        // NullPointerException is unchecked, so it propagates out of either inflate overload as
        // well as out of a direct bind call.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater has nothing to
     * build LayoutParams from, so layout_* attributes on the layout's root element are not applied
     * until the caller adds the view with params of its own.
     */
    public static ListRowFennoria2TimelineBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch is skipped and parent is
        // never dereferenced.
        return ListRowFennoria2TimelineBinding.inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on null
     * and throws NullPointerException.
     */
    public static ListRowFennoria2TimelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because, with true, LayoutInflater returns parent
        // rather than the new view, and bind would then search parent. Passing parent still lets
        // the inflater build the root's LayoutParams from parent's type.
        View view = inflater.inflate(R.layout.list_row_fennoria2_timeline, parent, false);
        if(attachToParent) {
            // The view is added after inflation and before bind, so if bind throws, the inflated
            // view stays attached to parent.
            parent.addView(view);
        }

        // Binds the inflated root itself, never parent, whichever way attachToParent was set.
        return ListRowFennoria2TimelineBinding.bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        // Narrows ViewBinding's View return type to FrameLayout through a covariant override, so
        // callers get the root's type without casting; the object is the same as listRowRoot.
        return this.rootView;
    }
}
