package com.hjq.permissions;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int permission_tip_bg = 2131165745;
    }

    public static final class id {
        private id() {
        }

        public static int vAppIcon = 2131232085;
        public static int vPermissionTip = 2131232088;
        public static int vPermissionTitle = 2131232089;
    }

    public static final class layout {
        private layout() {
        }

        public static int list_item_permission_tip = 2131427592;
        public static int permission_fragment_permission_tips = 2131427664;
    }

    public static final class style {
        private style() {
        }

        public static int PermissionDialog = 2131886413;

    }
}
