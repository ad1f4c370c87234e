package com.fennoria.custom_emoji_picker;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baseline_history_24 = 2131230804;
        public static int baseline_new_releases_24 = 2131230807;
        public static int twemoji_1f60e_1 = 2131230997;
    }

    public static final class id {
        private id() {
        }

        public static int LinearLayoutForPreview = 2131362075;
        public static int TAG_EMOJI_SHORTCODE = 2131362078;
        public static int TAG_INDEX_IN_ITEM = 2131362079;
        public static int category_name_text = 2131362098;
        public static int checkFab = 2131362100;
        public static int debugButton = 2131362106;
        public static int deck_edit_mode_button = 2131362108;
        public static int deleteImageButton = 2131362109;
        public static int emoji1 = 2131362115;
        public static int emoji10 = 2131362116;
        public static int emoji2 = 2131362117;
        public static int emoji3 = 2131362118;
        public static int emoji4 = 2131362120;
        public static int emoji5 = 2131362121;
        public static int emoji6 = 2131362122;
        public static int emoji7 = 2131362123;
        public static int emoji8 = 2131362124;
        public static int emoji9 = 2131362125;
        public static int emojiLine = 2131362126;
        public static int floatingEmojiImageView = 2131362135;
        public static int image1 = 2131362137;
        public static int image2 = 2131362138;
        public static int image3 = 2131362139;
        public static int image4 = 2131362141;
        public static int image5 = 2131362143;
        public static int image6 = 2131362144;
        public static int image7 = 2131362145;
        public static int image8 = 2131362151;
        public static int imageView = 2131362284;
        public static int indicator = 2131362290;
        public static int list = 2131362317;
        public static int my_list_divider = 2131362415;
        public static int nextButton = 2131362172;
        public static int pager = 2131362481;
        public static int pinImageButton = 2131362186;
        public static int prevButton = 2131362191;
        public static int refresh = 2131362538;
        public static int search_edit = 2131362591;
        public static int text = 2131362687;
        public static int toggle_category_button = 2131362253;
        public static int unicodeEmojiFab = 2131362256;
        public static int virtual_row = 2131362786;
    }
}
