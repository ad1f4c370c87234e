package com.fennoria.toast;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static int my_toast_enter = 2131034160;
        public static int my_toast_exit = 2131034161;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int my_toast_frame = 2131231116;
    }

    public static final class id {

        private id() {
        }

        public static int root = 2131362553;
    }

    public static final class layout {

        private layout() {
        }

        public static int my_toast = 2131558578;
    }

    public static final class style {

        private style() {
        }

        public static int MyAnimationToast = 2132083071;
    }
}
