package com.fennoria.gallery;

public final class R {
    private R() {}

    public static final class color {
        public static int my_primary_material_dark = 2131100671;
        public static int my_primary_material_light = 2131100672;

        private color() {}
    }

    public static final class Id {
        public static int LinearLayout01 = 2131361801;
        public static int cancel_button = 2131362029;
        public static int checkMark = 2131362039;
        public static int folder_name = 2131362234;
        public static int imageView = 2131362284;
        public static int mainContent = 2131362328;
        public static int myGridView = 2131362413;
        public static int my_list_divider = 2131362415;
        public static int ok_button = 2131362454;
        public static int photo_count = 2131362494;
        public static int root = 2131362553;
        public static int toolbar1 = 2131362727;

        private Id() {}
    }

    public static final class layout {
        public static int activity_gallery_image_picker = 2131558437;
        public static int fragment_gallery_folder_picker = 2131558505;
        public static int fragment_gallery_image_picker = 2131558506;
        public static int gallery_image_picker_item = 2131558514;
        public static int list_row_gallery_folder_picker = 2131558524;

        private layout() {}
    }

    public static final class id {
        private id() {
        }

        public static int checkMark = 2131362039;
        public static int folder_name = 2131362234;
        public static int imageView = 2131362284;
        public static int mainContent = 2131362328;
        public static int myGridView = 2131362413;
        public static int photo_count = 2131362494;
    }
}
