package com.garredor.article;

public final class R {
  private R() {}

  public static final class anim {
    public static int popup_bottom_in = 0x7f01004a;

    public static int popup_bottom_out = 0x7f01004b;

    public static int ps_anim_modal_in = 0x7f01004c;

    public static int ps_anim_modal_out = 0x7f01004d;

    private anim() {}
  }

  public static final class attr {
    public static int back_button_color = 0x7f030045;

    public static int right_text = 0x7f0303e1;

    public static int right_text_color = 0x7f0303e2;

    public static int title = 0x7f0304f9;

    public static int title_color = 0x7f030508;

    private attr() {}
  }

  public static final class color {
    public static int black = 0x7f050021;

    public static int color_001833 = 0x7f050030;

    public static int color_222222 = 0x7f050031;

    public static int color_262a36 = 0x7f050032;

    public static int color_33000000 = 0x7f050033;

    public static int color_333333 = 0x7f050034;

    public static int color_3f3f3f = 0x7f050035;

    public static int color_46c79b = 0x7f050036;

    public static int color_4d6ede = 0x7f050037;

    public static int color_4e6fdd = 0x7f050038;

    public static int color_666666 = 0x7f050039;

    public static int color_696f81 = 0x7f05003a;

    public static int color_6b000000 = 0x7f05003b;

    public static int color_898989 = 0x7f05003c;

    public static int color_999999 = 0x7f05003d;

    public static int color_c2c0c0 = 0x7f05003e;

    public static int color_c5c5c5 = 0x7f05003f;

    public static int color_ebebeb = 0x7f050040;

    public static int color_eeeeee = 0x7f050041;

    public static int color_f4f4f4 = 0x7f050042;

    public static int color_f5f7fb = 0x7f050043;

    public static int color_theme = 0x7f050044;

    public static int color_transparent = 0x7f050045;

    public static int ic_launcher_background = 0x7f050077;

    public static int purple_200 = 0x7f05034e;

    public static int purple_500 = 0x7f05034f;

    public static int purple_700 = 0x7f050350;

    public static int report_reason_color = 0x7f050351;

    public static int second_tab_color = 0x7f050354;

    public static int teal_200 = 0x7f05035f;

    public static int teal_700 = 0x7f050360;

    public static int white = 0x7f0503c8;

    private color() {}
  }

  public static final class dimen {
    public static int mine_vip_height = 0x7f060300;

    public static int mine_vip_width = 0x7f060301;

    private dimen() {}
  }

  public static final class drawable {
    public static int ai_btn_checked = 0x7f070078;

    public static int ai_btn_style = 0x7f070079;

    public static int ai_btn_un_checked = 0x7f07007a;

    public static int bg_choose_pay_way = 0x7f07007d;

    public static int bg_open_vip_buttom = 0x7f07007e;

    public static int bg_puzzle_save = 0x7f07007f;

    public static int bg_report_reason = 0x7f070080;

    public static int bg_shape_solid_6b000000_r12 = 0x7f070083;

    public static int bg_shape_solid_6b000000_r50 = 0x7f070084;

    public static int bg_shape_solid_black_r4 = 0x7f070085;

    public static int bg_shape_solid_eeeeee_r4 = 0x7f070086;

    public static int bg_shape_solid_eeeeee_r6 = 0x7f070087;

    public static int bg_shape_solid_f6f6f6_r50 = 0x7f070088;

    public static int bg_shape_solid_fb1e1e_r16 = 0x7f070089;

    public static int bg_shape_solid_ff7f7e_r50 = 0x7f07008a;

    public static int bg_shape_solid_white_r15 = 0x7f07008b;

    public static int bg_shape_solid_white_r20_top = 0x7f07008c;

    public static int bg_solid_00ca98_r40 = 0x7f07008d;

    public static int bg_solid_e59628_r4 = 0x7f07008e;

    public static int bg_solid_ee4343_r4 = 0x7f07008f;

    public static int bg_solid_f3f3f3_r40 = 0x7f070090;

    public static int bg_solid_f3f4f6_r3 = 0x7f070091;

    public static int edit_pic_num_bg = 0x7f07009f;

    public static int ic_about_us = 0x7f0700a2;

    public static int ic_add = 0x7f0700a3;

    public static int ic_ai_chatter = 0x7f0700a4;

    public static int ic_ali_pay = 0x7f0700a5;

    public static int ic_arrow_right = 0x7f0700a7;

    public static int ic_avatar_default = 0x7f0700a8;

    public static int ic_buy_vip = 0x7f0700aa;

    public static int ic_buy_vip_dialog_bg = 0x7f0700ab;

    public static int ic_buy_vip_dialog_close = 0x7f0700ac;

    public static int ic_buy_vip_top_bg = 0x7f0700ad;

    public static int ic_buy_vip_top_vip_icn = 0x7f0700ae;

    public static int ic_buy_vip_video_icn = 0x7f0700af;

    public static int ic_buy_vip_vip_icn = 0x7f0700b0;

    public static int ic_change_image = 0x7f0700b7;

    public static int ic_close_black = 0x7f0700ba;

    public static int ic_close_circle_white = 0x7f0700bb;

    public static int ic_collect_look = 0x7f0700bc;

    public static int ic_collect_pic_text = 0x7f0700bd;

    public static int ic_collected = 0x7f0700be;

    public static int ic_copy = 0x7f0700bf;

    public static int ic_crop_image = 0x7f0700c0;

    public static int ic_dash_line = 0x7f0700c1;

    public static int ic_exchange = 0x7f0700c4;

    public static int ic_feedback = 0x7f0700c5;

    public static int ic_flip_image = 0x7f0700c6;

    public static int ic_free_icon = 0x7f0700c7;

    public static int ic_home_tool_top_bg = 0x7f0700ca;

    public static int ic_launcher = 0x7f0700cc;

    public static int ic_launcher_background = 0x7f0700cd;

    public static int ic_launcher_foreground = 0x7f0700ce;

    public static int ic_list_collect_count = 0x7f0700cf;

    public static int ic_list_down_count = 0x7f0700d0;

    public static int ic_list_puzzle = 0x7f0700d1;

    public static int ic_list_share_count = 0x7f0700d2;

    public static int ic_login_qq = 0x7f0700d3;

    public static int ic_login_wechat = 0x7f0700d4;

    public static int ic_mine_top_bg = 0x7f0700da;

    public static int ic_mine_vip_bg = 0x7f070248;

    public static int ic_mine_vip_icon = 0x7f0700db;

    public static int ic_net_empty = 0x7f0700e0;

    public static int ic_not_collect = 0x7f0700e1;

    public static int ic_pay_way_selected = 0x7f0700e2;

    public static int ic_rotate_image = 0x7f0700e5;

    public static int ic_search_icon = 0x7f0700e7;

    public static int ic_setting = 0x7f0700e8;

    public static int ic_sure_black = 0x7f0700e9;

    public static int ic_template_use = 0x7f0700ea;

    public static int ic_vip_icon = 0x7f0700eb;

    public static int ic_vip_red = 0x7f070249;

    public static int ic_vip_right_top_icon = 0x7f0700ec;

    public static int ic_vip_rights = 0x7f0700ed;

    public static int ic_wx_pay = 0x7f0700ee;

    public static int loading_bg = 0x7f0701e7;

    public static int message_edit_style = 0x7f0701fd;

    public static int popup_bg = 0x7f070232;

    public static int ps_anim_progress = 0x7f070233;

    public static int ps_ic_progress = 0x7f070234;

    public static int receive_smg_bg = 0x7f070235;

    public static int selector_home_tab = 0x7f070236;

    public static int selector_second_tab = 0x7f070237;

    public static int send_smg_bg = 0x7f070238;

    public static int shape_chat_bg = 0x7f070239;

    public static int shape_common_bg = 0x7f07023a;

    public static int shape_solid_45c79b_r40 = 0x7f07023b;

    public static int shape_solid_efefef_r40 = 0x7f07023c;

    public static int shape_solid_f4f4f4_r10 = 0x7f07023d;

    public static int shape_solid_ff8a9b_r19 = 0x7f07023e;

    public static int shape_solid_ffe294_r10 = 0x7f07023f;

    public static int shape_solid_theme_r40 = 0x7f070240;

    public static int shape_solid_white_r10 = 0x7f070241;

    public static int shape_solid_white_stroke_ffe294_w1 = 0x7f070242;

    public static int shape_solid_white_top_r10 = 0x7f070243;

    public static int splash_bg = 0x7f070244;

    public static int system_smg_bg = 0x7f070245;

    public static int toast_bg = 0x7f070247;

    private drawable() {}
  }

  public static final class id {
    public static int back_btn = 0x7f08005e;

    public static int bottom = 0x7f080067;

    public static int bottomBarrier = 0x7f080068;

    public static int btnAgree = 0x7f08006a;

    public static int btnAliPay = 0x7f08006b;

    public static int btnBuyNow = 0x7f08006c;

    public static int btnChange = 0x7f08006d;

    public static int btnChat = 0x7f08006e;

    public static int btnClose = 0x7f08006f;

    public static int btnCopy = 0x7f080070;

    public static int btnDisagree = 0x7f080071;

    public static int btnPayNow = 0x7f080072;

    public static int btnSubmit = 0x7f080073;

    public static int btnSure = 0x7f080074;

    public static int btnTool = 0x7f080075;

    public static int btnWatchAd = 0x7f080076;

    public static int btnWxPay = 0x7f080077;

    public static int chat_view = 0x7f080083;

    public static int copy_btn = 0x7f08009a;

    public static int download_btn = 0x7f0800b6;

    public static int edit_message = 0x7f0800c2;

    public static int emptyRoot = 0x7f0800c7;

    public static int emptyView = 0x7f0800c8;

    public static int etContent = 0x7f0800cf;

    public static int etPhone = 0x7f0800d0;

    public static int etReason = 0x7f0800d1;

    public static int flContent = 0x7f0800e0;

    public static int fl_content = 0x7f0800e1;

    public static int flowLayout = 0x7f0800e4;

    public static int gen_pic_btn = 0x7f0800e8;

    public static int home_layout = 0x7f0800f8;

    public static int ic_back = 0x7f0800fb;

    public static int ic_head = 0x7f0800fc;

    public static int img = 0x7f080108;

    public static int ivActivityImg = 0x7f080115;

    public static int ivAdd = 0x7f080116;

    public static int ivAiAvatar = 0x7f080117;

    public static int ivAliPay = 0x7f080118;

    public static int ivBg = 0x7f080119;

    public static int ivChooseAli = 0x7f08011a;

    public static int ivChooseWx = 0x7f08011b;

    public static int ivClose = 0x7f08011c;

    public static int ivCopy = 0x7f08011d;

    public static int ivCover = 0x7f08011e;

    public static int ivDrawable = 0x7f08011f;

    public static int ivImage = 0x7f080120;

    public static int ivSearch = 0x7f080121;

    public static int ivSelect = 0x7f080122;

    public static int ivTemplate = 0x7f080123;

    public static int ivToolBg = 0x7f080124;

    public static int ivTopIcon = 0x7f080125;

    public static int ivVip = 0x7f080126;

    public static int ivWxPay = 0x7f080127;

    public static int layout = 0x7f0803c2;

    public static int left = 0x7f0803c6;

    public static int list_content = 0x7f0803ce;

    public static int list_view = 0x7f0803d0;

    public static int listitem_ad_express = 0x7f0803d1;

    public static int llFirst = 0x7f0803d3;

    public static int llSecond = 0x7f0803d4;

    public static int magic_indicator = 0x7f0803dd;

    public static int msg = 0x7f080405;

    public static int msg_btn = 0x7f080406;

    public static int msg_edit = 0x7f080407;

    public static int name = 0x7f080420;

    public static int pic = 0x7f08044e;

    public static int pic_l = 0x7f08044f;

    public static int pic_num = 0x7f080450;

    public static int pic_size_btn = 0x7f080451;

    public static int popup_close = 0x7f080454;

    public static int progress = 0x7f080459;

    public static int progress_bar = 0x7f08045a;

    public static int right = 0x7f080467;

    public static int rlMsg = 0x7f08046b;

    public static int rvClassicFirst = 0x7f080474;

    public static int rvContent = 0x7f080475;

    public static int rvMsg = 0x7f080476;

    public static int rvNinePic = 0x7f080477;

    public static int rvPrivacy = 0x7f080478;

    public static int scrollView = 0x7f080483;

    public static int secondClassView = 0x7f080490;

    public static int setting_txt = 0x7f080495;

    public static int settings = 0x7f080496;

    public static int submit = 0x7f0804c6;

    public static int tips = 0x7f0804ea;

    public static int titleBar = 0x7f0804ec;

    public static int tvBuyNow = 0x7f08051c;

    public static int tvChoosePayWay = 0x7f08051d;

    public static int tvCollect = 0x7f08051e;

    public static int tvContent = 0x7f08051f;

    public static int tvCopy = 0x7f080520;

    public static int tvDownload = 0x7f080521;

    public static int tvHome = 0x7f080522;

    public static int tvMine = 0x7f080523;

    public static int tvPrice = 0x7f080524;

    public static int tvPuzzle = 0x7f080525;

    public static int tvReport = 0x7f080526;

    public static int tvShare = 0x7f080527;

    public static int tvText = 0x7f080528;

    public static int tvTips = 0x7f080529;

    public static int tvTitle = 0x7f08052a;

    public static int tvUnit = 0x7f08052b;

    public static int tvUseNum = 0x7f08052c;

    public static int tvVipTips = 0x7f08052d;

    public static int tvWatchAd = 0x7f08052e;

    public static int tvWechat = 0x7f08052f;

    public static int tv_message = 0x7f080537;

    public static int txt = 0x7f08053a;

    public static int vListDescription = 0x7f080556;

    public static int vListTitle = 0x7f080557;

    public static int viewAliBottom = 0x7f08055c;

    public static int viewBg = 0x7f08055d;

    public static int viewBottom = 0x7f08055e;

    public static int viewDivider = 0x7f08055f;

    public static int viewStatus = 0x7f080560;

    public static int viewTitleBg = 0x7f080561;

    public static int viewWxBottom = 0x7f080562;

    private id() {}
  }

  public static final class layout {
    public static int act_feed_back = 0x7f0b001c;

    public static int activity_main = 0x7f0b001d;

    public static int activity_splash = 0x7f0b001e;

    public static int chat_view = 0x7f0b0021;

    public static int common_tab_viewpager = 0x7f0b0022;

    public static int dialog_buy_vip = 0x7f0b0033;

    public static int dialog_contact_us = 0x7f0b0034;

    public static int dialog_home_vip_activity = 0x7f0b0035;

    public static int dialog_pay = 0x7f0b0036;

    public static int dialog_permission = 0x7f0b0037;

    public static int dialog_privacy = 0x7f0b0038;

    public static int dialog_privacy_again = 0x7f0b0039;

    public static int dialog_report = 0x7f0b003a;

    public static int dialog_wait = 0x7f0b003b;

    public static int edit_message = 0x7f0b003c;

    public static int frag_home_chat = 0x7f0b003d;

    public static int fragment_discover = 0x7f0b003e;

    public static int fragment_home = 0x7f0b003f;

    public static int fragment_home_center = 0x7f0b0040;

    public static int fragment_home_tool = 0x7f0b0041;

    public static int fragment_look = 0x7f0b0042;

    public static int fragment_mine = 0x7f0b0043;

    public static int fragment_only_text = 0x7f0b0044;

    public static int fragment_pic_text = 0x7f0b0045;

    public static int fragment_puzzle = 0x7f0b0046;

    public static int fragment_puzzle_item = 0x7f0b0047;

    public static int fragment_template = 0x7f0b0048;

    public static int item_chat_empty = 0x7f0b004b;

    public static int item_first_class = 0x7f0b004c;

    public static int item_gen_pic_view = 0x7f0b004d;

    public static int item_look = 0x7f0b004e;

    public static int item_nine_pic = 0x7f0b004f;

    public static int item_only_text = 0x7f0b0050;

    public static int item_pic_text = 0x7f0b0051;

    public static int item_report_reason = 0x7f0b0052;

    public static int item_second_class = 0x7f0b0053;

    public static int item_template = 0x7f0b0054;

    public static int layout_chat_empty = 0x7f0b0105;

    public static int layout_item_option = 0x7f0b0106;

    public static int layout_second_class = 0x7f0b0107;

    public static int listitem_ad_express = 0x7f0b0109;

    public static int loading = 0x7f0b010b;

    public static int popup_gen_pic = 0x7f0b0151;

    public static int privacy_list_item = 0x7f0b0152;

    public static int receive_msg = 0x7f0b0153;

    public static int receive_pic = 0x7f0b0154;

    public static int receiving_msg = 0x7f0b0155;

    public static int send_msg = 0x7f0b015a;

    public static int send_pic = 0x7f0b015b;

    public static int sending_msg = 0x7f0b015c;

    public static int small_action_view = 0x7f0b015d;

    public static int system_msg = 0x7f0b0162;

    public static int template_listitem_ad_express = 0x7f0b0163;

    public static int title_view = 0x7f0b0164;

    public static int toast = 0x7f0b0165;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_ai = 0x7f0e0000;

    public static int ic_back = 0x7f0e0001;

    public static int ic_collect_checked = 0x7f0e0002;

    public static int ic_collect_unchecked = 0x7f0e0003;

    public static int ic_copy = 0x7f0e0004;

    public static int ic_edit_report_reason_left = 0x7f0e0005;

    public static int ic_launcher = 0x7f0e0006;

    public static int ic_msg_send_btn = 0x7f0e0007;

    public static int ic_pic = 0x7f0e0008;

    public static int ic_self = 0x7f0e0009;

    public static int popup_close = 0x7f0e000c;

    private mipmap() {}
  }

  public static final class string {
    public static int agree = 0x7f11001b;

    public static int ai_alert_tips = 0x7f11001c;

    public static int app_name = 0x7f11001e;

    public static int change_others = 0x7f11003f;

    public static int chat = 0x7f110043;

    public static int copy = 0x7f110047;

    public static int copy_text = 0x7f110048;

    public static int disagree = 0x7f11004b;

    public static int download = 0x7f11004c;

    public static int empty_ai_tips = 0x7f11004e;

    public static int enter_question = 0x7f11004f;

    public static int give_up_use = 0x7f110055;

    public static int image_default = 0x7f11005b;

    public static int privacyAgainTitle = 0x7f110137;

    public static int privacyTitle = 0x7f110138;

    public static int privacy_tips = 0x7f110139;

    public static int select_num = 0x7f110140;

    public static int select_size = 0x7f110141;

    public static int share = 0x7f110143;

    public static int string_pay_now = 0x7f11015b;

    public static int string_phone_hint = 0x7f11015c;

    public static int string_submit = 0x7f11015d;

    public static int tab_home = 0x7f110160;

    public static int tab_mine = 0x7f110161;

    public static int tab_puzzle = 0x7f110162;

    public static int tab_share = 0x7f110163;

    public static int tools = 0x7f110165;

    public static int use_num = 0x7f110221;

    private string() {}
  }

  public static final class style {
    public static int PictureThemeDialogWindowStyle = 0x7f12014f;

    public static int Picture_Theme_AlertDialog = 0x7f12014e;

    public static int PopupBottomAnimation = 0x7f12015e;

    public static int Theme_Article = 0x7f120246;

    public static int Theme_Article_AppBarOverlay = 0x7f120247;

    public static int Theme_Article_NoActionBar = 0x7f120248;

    public static int Theme_Article_PopupOverlay = 0x7f120249;

    public static int Theme_Article_Splash = 0x7f12024a;

    private style() {}
  }

  public static final class styleable {
    public static int[] TextViewDrawable = {0x0101014f, 0x0101016d, 0x0101016e, 0x0101016f,
      0x01010170, 0x01010171, 0x01010392, 0x01010393};

    public static int TextViewDrawable_android_drawableBottom = 2;

    public static int TextViewDrawable_android_drawableEnd = 7;

    public static int TextViewDrawable_android_drawableLeft = 3;

    public static int TextViewDrawable_android_drawablePadding = 5;

    public static int TextViewDrawable_android_drawableRight = 4;

    public static int TextViewDrawable_android_drawableStart = 6;

    public static int TextViewDrawable_android_drawableTop = 1;

    public static int TextViewDrawable_android_text;

    public static int[] TitleView = {0x7f030045, 0x7f0303e1, 0x7f0303e2, 0x7f0304f9, 0x7f030508};

    public static int TitleView_back_button_color;

    public static int TitleView_right_text = 1;

    public static int TitleView_right_text_color = 2;

    public static int TitleView_title = 3;

    public static int TitleView_title_color = 4;

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int bd_file_paths = 0x7f140001;

    public static int data_extraction_rules = 0x7f140002;

    public static int file_paths = 0x7f140003;

    public static int filepaths = 0x7f140004;

    public static int gdt_file_path = 0x7f140005;

    public static int mb_provider_paths = 0x7f140007;

    public static int network_security_config = 0x7f140008;

    public static int sigmob_provider_paths = 0x7f140009;

    private xml() {}
  }
}
