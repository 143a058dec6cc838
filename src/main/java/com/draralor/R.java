package com.draralor;

public final class R {

    public static final class drawable {
        public static final int imag_defaut_2 = 2130837796;
        public static final int shape_bai = 2130837965;
        public static final int shape_button_left_bottom = 2130837966;
        public static final int shape_button_right_bottom = 2130837967;
        public static final int selector_dialog_bg = 2130837960;
        public static final int black_corner_shap_8dp = 2130837611;
        public static final int loding0 = 2130837829;
        public static final int loding1 = 2130837830;
        public static final int loding2 = 2130837831;
        public static final int loding3 = 2130837832;
        public static final int test_car = 2130837976;
        public static final int test_head = 2130837977;
        public static final int test_juhua = 2130837978;
    }

    public static final class id {
        public static final int dialog_call = 2131624464;
        public static final int dialog_cancel = 2131624465;
        public static final int dialog_phoneNumber = 2131624463;
        public static final int empty_tv = 2131624466;
        public static final int item_progress_ll = 2131624630;
        public static final int ivWife = 2131624467;
        public static final int loading_imag = 2131624462;
        public static final int reg_req_code_gif_view = 2131624631;
        public static final int rlRoot = 2131624468;
    }

    public static final class anim {
        public static final int base_loading_large_anim = 2131034124;
    }

    public static final class string {
        public static final int app_name = 2131296284;
    }

    public static final class color {
        /** 选中颜色c1d */
        public static final int c1d = 2131427369;
        public static final int wihte = 2131427503;

        // 透明颜色
        public static final int transparent = 2131427483;
        public static final int transparent_black = 2131427484;
        public static final int transparent_gray = 2131427485;
    }

    public static final class layout {
        public static final int dialog = 2130968698;
        public static final int dialog_common = 2130968699;

        /** base空页面 */
        public static final int empty_page = 2130968700;
        public static final int error_loading = 2130968701;
        public static final int error_wifi = 2130968702;
        public static final int item_progress = 2130968759;
        /** 转圈圈页面 */
        public static final int loading_wihte = 2130968796;
        public static final int loadpage_empty = 2130968797;
    }

    public static final class style {
        // 弹出框
        public static final int my_dialog = 2131362167;
        public static final int selectorDialog = 2131362169;
    }
}
