package com.draralio.sdk.baidu;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int bd_file_paths = 0x7f110000;

        private xml() {
        }

    }

    public static final class style {
        public static final int AlertDialogTransparent = 0x7f0f0002;
        public static final int BottomSheet = 0x7f0f00e3;
        public static final int WhiteTheme = 0x7f0f022e;

        private style() {
        }

    }

    public static final class string {
        public static final int app_name = 0x7f0e001c;

        private string() {
        }

    }

    public static final class layout {
        public static final int layout_loading = 0x7f0b0050;
        public static final int refresh_head_layout = 0x7f0b0075;

        private layout() {
        }

    }

    public static final class id {
        public static final int loading = 0x7f0801af;
        public static final int loading_text = 0x7f0801b3;
        public static final int progress_bar = 0x7f08020c;
        public static final int root_layout = 0x7f080227;

        private id() {
        }

    }

    public static final class drawable {
        public static final int background_black_transparent_round9 = 0x7f070068;

        private drawable() {
        }

    }

    public static final class color {

        public static final int black_transparent = 0x7f050029;
        public static final int black_transparent_dd = 0x7f05002a;
        public static final int transparent = 0x7f0500e0;
        public static final int white = 0x7f05011e;


        private color() {
        }

    }

    public static final class anim {
         public static final int bottom_in = 0x7f01000c;
         public static final int bottom_out = 0x7f01000d;

        private anim() {
        }

    }
}
