package com.fennoria.custom_emoji_picker;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baseline_history_24 = 2131231186;
        public static int baseline_new_releases_24 = 2131231187;
        public static int twemoji_1f60e_1 = 2131231188;
    }

    public static final class id {
        private id() {
        }

        public static int LinearLayoutForPreview = 2131362820;
        public static int TAG_EMOJI_SHORTCODE = 2131362821;
        public static int TAG_INDEX_IN_ITEM = 2131362822;
        public static int category_name_text = 2131362823;
        public static int checkFab = 2131362824;
        public static int debugButton = 2131362825;
        public static int deck_edit_mode_button = 2131362826;
        public static int deleteImageButton = 2131362827;
        public static int emoji1 = 2131362828;
        public static int emoji10 = 2131362829;
        public static int emoji2 = 2131362830;
        public static int emoji3 = 2131362831;
        public static int emoji4 = 2131362832;
        public static int emoji5 = 2131362833;
        public static int emoji6 = 2131362834;
        public static int emoji7 = 2131362835;
        public static int emoji8 = 2131362836;
        public static int emoji9 = 2131362837;
        public static int emojiLine = 2131362838;
        public static int floatingEmojiImageView = 2131362839;
        public static int image1 = 2131362840;
        public static int image2 = 2131362841;
        public static int image3 = 2131362842;
        public static int image4 = 2131362843;
        public static int image5 = 2131362844;
        public static int image6 = 2131362845;
        public static int image7 = 2131362846;
        public static int image8 = 2131362847;
        public static int imageView = 2131362284;
        public static int indicator = 2131362290;
        public static int list = 2131362317;
        public static int my_list_divider = 2131362415;
        public static int nextButton = 2131362848;
        public static int pager = 2131362481;
        public static int pinImageButton = 2131362849;
        public static int prevButton = 2131362850;
        public static int refresh = 2131362538;
        public static int search_edit = 2131362591;
        public static int text = 2131362687;
        public static int toggle_category_button = 2131362851;
        public static int unicodeEmojiFab = 2131362852;
        public static int virtual_row = 2131362786;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_custom_emoji_picker = 2131558608;
        public static int dialog_emoji_property = 2131558609;
        public static int fragment_custom_emoji_picker = 2131558610;
        public static int list_row_custom_emoji_picker = 2131558611;
    }
}
