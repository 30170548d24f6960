package com.dravito.signaturemaker;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class anim {
        public static final int btn_anim = 2130771980;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034163;
        public static final int colorPrimary = 2131034164;
        public static final int purple_200 = 2131034711;
        public static final int purple_500 = 2131034712;
        public static final int purple_700 = 2131034713;
        public static final int teal_200 = 2131034729;
        public static final int teal_700 = 2131034730;
        public static final int white = 2131034750;

        private color() {
        }
    }

    public static final class string {
        public static final int ad_app_id = 2131689499;
        public static final int app_name = 2131689501;
        public static final int banner_ad_id = 2131689503;
        public static final int inter_ad_id = 2131689539;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Dravito_signature_creator_new = 2131755619;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int provider_paths = 2131886083;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int about_us_btn = 2131165270;
        public static final int auto_sig_btn = 2131165273;
        public static final int bk_gal = 2131165276;
        public static final int bk_picker = 2131165277;
        public static final int bk_trans = 2131165278;
        public static final int btn_share = 2131165287;
        public static final int cal_four = 2131165288;
        public static final int cal_one = 2131165289;
        public static final int cal_three = 2131165290;
        public static final int cal_two = 2131165291;
        public static final int clear = 2131165292;
        public static final int clr_picker = 2131165293;
        public static final int creation_btn = 2131165313;
        public static final int delete_btn = 2131165314;
        public static final int design_bg = 2131165315;
        public static final int font_color = 2131165321;
        public static final int ic_add_black_24dp = 2131165324;
        public static final int ic_launcher = 2131165327;
        public static final int ic_launcher_background = 2131165328;
        public static final int ic_launcher_foreground = 2131165329;
        public static final int image_border = 2131165337;
        public static final int keydown = 2131165338;
        public static final int manual_sig_btn = 2131165347;
        public static final int menu_icon = 2131165358;
        public static final int pre_btn = 2131165388;
        public static final int save = 2131165389;
        public static final int sig_bg = 2131165390;
        public static final int simple_marker = 2131165391;
        public static final int simple_pen = 2131165392;
        public static final int splash = 2131165393;
        public static final int tick_btn = 2131165400;

        private drawable() {
        }
    }

    public static final class menu {
        public static final int popup_menu = 2131492864;

        private menu() {
        }
    }

    public static final class id {
        public static final int about_us_btn = 2131230734;
        public static final int adView = 2131230791;
        public static final int auto_sign_btn = 2131230812;
        public static final int back_btn = 2131230813;
        public static final int bg_btn = 2131230819;
        public static final int bg_grid_view = 2131230820;
        public static final int bg_item = 2131230821;
        public static final int bg_splash = 2131230822;
        public static final int bk_image = 2131230823;
        public static final int bottom_menu = 2131230826;
        public static final int btn_del = 2131230836;
        public static final int btn_share = 2131230837;
        public static final int c_picker = 2131230839;
        public static final int color_bg_btn = 2131230867;
        public static final int creat_btn = 2131230879;
        public static final int ds_bg = 2131230916;
        public static final int ed = 2131230921;
        public static final int fab_action1 = 2131230934;
        public static final int fab_action2 = 2131230935;
        public static final int fab_action3 = 2131230936;
        public static final int fab_action4 = 2131230937;
        public static final int fab_action5 = 2131230938;
        public static final int fab_action6 = 2131230939;
        public static final int font_btn = 2131230953;
        public static final int fonts_grid = 2131230954;
        public static final int gal_bg_btn = 2131230959;
        public static final int header_layout = 2131230973;
        public static final int im_1 = 2131230986;
        public static final int im_2 = 2131230987;
        public static final int im_3 = 2131230988;
        public static final int im_4 = 2131230989;
        public static final int image_v = 2131230991;
        public static final int ke_down = 2131231006;
        public static final int main_layout = 2131231023;
        public static final int main_txt = 2131231024;
        public static final int make_sign_btns = 2131231025;
        public static final int menu_btn = 2131231049;
        public static final int my_image = 2131231087;
        public static final int one = 2131231111;
        public static final int recycler_view = 2131231139;
        public static final int save_btn = 2131231148;
        public static final int sig_txt = 2131231179;
        public static final int signature_pad = 2131231180;
        public static final int speedDial = 2131231193;
        public static final int sticker_view = 2131231213;
        public static final int symbols_btn = 2131231219;
        public static final int textView13 = 2131231245;
        public static final int tick_btn = 2131231257;
        public static final int trans_bg_btn = 2131231268;
        public static final int two = 2131231277;
        public static final int view_pager = 2131231289;
        public static final int viewpager = 2131231295;
        public static final int viewpagertab = 2131231296;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about_us = 2131427356;
        public static final int activity_bgz = 2131427357;
        public static final int activity_calligraphy = 2131427358;
        public static final int activity_creation__all__images = 2131427359;
        public static final int activity_fonts__job = 2131427360;
        public static final int activity_main = 2131427361;
        public static final int activity_show_image = 2131427362;
        public static final int activity_sign__maker = 2131427363;
        public static final int activity_splash = 2131427364;
        public static final int activity_zymbolx = 2131427365;
        public static final int cauple_fragment_layout = 2131427368;
        public static final int extra_fragemnt_layout = 2131427386;
        public static final int feaders_fragment_layout = 2131427387;
        public static final int grid_item = 2131427388;
        public static final int item = 2131427389;
        public static final int item_bg = 2131427390;
        public static final int new_main = 2131427439;
        public static final int ppl_fragment_layout = 2131427448;
        public static final int select_bk = 2131427451;
        public static final int select_cal_bk = 2131427452;
        public static final int view_item_image = 2131427480;

        private layout() {
        }
    }
}
