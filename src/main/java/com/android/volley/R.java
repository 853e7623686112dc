package com.android.volley;

public final class R {
    private R() {}

    public static final class color {

        public static final int photo_crop_dim_color = 2131755324;

        public static final int photo_crop_highlight_color = 2131755325;
        public static final int solid_black = 2131755359;

        private color() {}
    }

    public static final class dimen {

        public static final int photo_crop_stroke_width = 2131493845;

        public static final int photo_crop_width = 2131493846;
        public static final int photo_preview_size = 2131493847;

        private dimen() {}
    }

    public static final class string {

        public static final int auth_failed = 2131427548;

        public static final int generic_error = 2131427636;
        public static final int generic_server_down = 2131427637;
        public static final int generic_server_timeout = 2131427638;

        public static final int no_internet = 2131427704;

        public static final int no_network_connection = 2131427705;
        public static final int parsing_failed = 2131427723;

        private string() {}
    }
}
