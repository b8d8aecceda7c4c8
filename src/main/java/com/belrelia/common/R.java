package com.belrelia.common;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_arrow_right = 2131165351;
        public static int ic_back = 2131165353;
        public static int ic_discover_normal = 2131165378;
        public static int ic_discover_selected = 2131165379;
        public static int ic_home_normal = 2131165384;
        public static int ic_home_selected = 2131165385;
        public static int ic_mine_normal = 2131165400;
        public static int ic_mine_selected = 2131165401;
        public static int ic_puzzle_normal = 2131165411;
        public static int ic_puzzle_selected = 2131165412;

    }

    public static final class string {
        private string() {
        }

        public static int bottom_home = 2131820586;
        public static int bottom_mine = 2131820587;
        public static int bottom_puzzle = 2131820588;
        public static int bottom_share = 2131820589;

    }
}
