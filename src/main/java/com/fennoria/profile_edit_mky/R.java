package com.fennoria.profile_edit_mky;

public final class R {
    private R() {}

    public static final class id {
        private id() {
        }

        public static int LinearLayout01 = 2131361801;
        public static int LinearLayout02 = 2131361802;
        public static int ScrollView01 = 2131361812;
        public static int banner_image_button = 2131361953;
        public static int banner_image_view = 2131361954;
        public static int description_edit = 2131362103;
        public static int description_text = 2131362104;
        public static int emoji_picker_button = 2131362149;
        public static int fieldsTable = 2131362214;
        public static int fieldsText = 2131362215;
        public static int nameEditText = 2131362419;
        public static int name_edit = 2131362422;
        public static int saveButton = 2131362567;
        public static int screen_name_text = 2131362577;
        public static int usericon_image_view = 2131362766;
        public static int valueEditText = 2131362767;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_mky_profile_edit = 2131558617;
        public static int activity_mky_profile_edit_profile_fields_table_row = 2131558618;
    }
}
