package com.example.tianqi;

public final class R {
	public static final class anim {
		public static final int anim_enter_from_bottom = 0x7f040000;
		public static final int anim_exit_from_bottom = 0x7f040001;
		public static final int back_in = 0x7f040002;
		public static final int back_left_out = 0x7f040003;
		public static final int back_out = 0x7f040004;
		public static final int cycle_7 = 0x7f040005;
		public static final int enter_in = 0x7f040006;
		public static final int enter_left_in = 0x7f040007;
		public static final int enter_out = 0x7f040008;
		public static final int shake = 0x7f040009;
		public static final int shake_umeng_socialize_cycle_5 = 0x7f04000a;
		public static final int shake_umeng_socialize_dlg_alpha = 0x7f04000b;
		public static final int shake_umeng_socialize_dlg_scale = 0x7f04000c;
		public static final int shake_umeng_socialize_edit_anim = 0x7f04000d;
		public static final int shake_umeng_socialize_imageview_rotate = 0x7f04000e;
		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f04000f;
		public static final int slide_in_left = 0x7f040010;
		public static final int slide_in_right = 0x7f040011;
		public static final int slide_left_in = 0x7f040012;
		public static final int slide_left_out = 0x7f040013;
		public static final int slide_out_left = 0x7f040014;
		public static final int slide_out_right = 0x7f040015;
		public static final int slide_right_out = 0x7f040016;
		public static final int umeng_socialize_fade_in = 0x7f040017;
		public static final int umeng_socialize_fade_out = 0x7f040018;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040019;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f04001a;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04001b;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04001c;
	}

	public static final class attr {
		public static final int PagerIndicatorStyle = 0x7f01001b;
		public static final int SliderStyle = 0x7f01001a;

		public static final int animating = 0x7f010038;
		public static final int animationDelay = 0x7f01003a;
		public static final int animationSpeed = 0x7f010039;
		public static final int animationStripWidth = 0x7f01003b;
		public static final int auto_cycle = 0x7f010001;

		public static final int backgroundColor = 0x7f010040;

		public static final int circleColor = 0x7f010031;
		public static final int default_screen = 0x7f01005a;
		public static final int discrollve_alpha = 0x7f010048;
		public static final int discrollve_fromBgColor = 0x7f01004c;
		public static final int discrollve_scaleX = 0x7f010049;
		public static final int discrollve_scaleY = 0x7f01004a;
		public static final int discrollve_threshold = 0x7f01004b;
		public static final int discrollve_toBgColor = 0x7f01004d;
		public static final int discrollve_translation = 0x7f01004e;

		public static final int image = 0x7f010046;
		public static final int indicator_visibility = 0x7f010000;
		public static final int innerSize = 0x7f010036;

		public static final int isAutoLoadOnBottom = 0x7f01002d;
		public static final int isDropDownStyle = 0x7f01002b;
		public static final int isOnBottomStyle = 0x7f01002c;

		public static final int matProg_barColor = 0x7f01005d;
		public static final int matProg_barSpinCycleTime = 0x7f010061;
		public static final int matProg_barWidth = 0x7f010064;
		public static final int matProg_circleRadius = 0x7f010062;
		public static final int matProg_fillRadius = 0x7f010063;
		public static final int matProg_linearProgress = 0x7f010065;
		public static final int matProg_progressIndeterminate = 0x7f01005c;
		public static final int matProg_rimColor = 0x7f01005e;
		public static final int matProg_rimWidth = 0x7f01005f;
		public static final int matProg_spinSpeed = 0x7f010060;
		public static final int max = 0x7f010030;
		public static final int max1 = 0x7f01003d;

		public static final int padding_bottom = 0x7f010011;
		public static final int padding_left = 0x7f01000e;
		public static final int padding_right = 0x7f01000f;
		public static final int padding_top = 0x7f010010;
		public static final int pager_animation = 0x7f010002;
		public static final int pager_animation_span = 0x7f010003;
		public static final int pinned = 0x7f010037;
		public static final int pinnedDrawable = 0x7f010034;
		public static final int progress = 0x7f01002f;
		public static final int progress1 = 0x7f01003c;
		public static final int progressBarStyleHorizontal = 0x7f01005b;
		public static final int progressButtonStyle = 0x7f01002e;
		public static final int progressColor = 0x7f010032;
		public static final int progressColor1 = 0x7f010041;
		public static final int progressFillType = 0x7f010047;

		public static final int pstsDividerColor = 0x7f010051;
		public static final int pstsDividerPadding = 0x7f010054;
		public static final int pstsIndicatorColor = 0x7f01004f;
		public static final int pstsIndicatorHeight = 0x7f010052;
		public static final int pstsScrollOffset = 0x7f010056;
		public static final int pstsShouldExpand = 0x7f010058;
		public static final int pstsTabBackground = 0x7f010057;
		public static final int pstsTabPaddingLeftRight = 0x7f010055;
		public static final int pstsTextAllCaps = 0x7f010059;
		public static final int pstsUnderlineColor = 0x7f010050;
		public static final int pstsUnderlineHeight = 0x7f010053;

		public static final int selected_color = 0x7f010006;
		public static final int selected_drawable = 0x7f010008;
		public static final int selected_height = 0x7f01000b;
		public static final int selected_padding_bottom = 0x7f010015;
		public static final int selected_padding_left = 0x7f010012;
		public static final int selected_padding_right = 0x7f010013;
		public static final int selected_padding_top = 0x7f010014;
		public static final int selected_width = 0x7f01000a;
		public static final int shadowDrawable1 = 0x7f010033;
		public static final int shape = 0x7f010005;
		public static final int showStroke = 0x7f010043;
		public static final int showText = 0x7f010044;
		public static final int startAngle = 0x7f01003e;
		public static final int strokeColor = 0x7f010042;
		public static final int strokeWidth = 0x7f01003f;
		public static final int swipeActionLeft = 0x7f010024;
		public static final int swipeActionRight = 0x7f010025;
		public static final int swipeAnimationTime = 0x7f01001d;
		public static final int swipeBackView = 0x7f010022;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f010020;
		public static final int swipeDrawableChecked = 0x7f010026;
		public static final int swipeDrawableUnchecked = 0x7f010027;
		public static final int swipeFrontView = 0x7f010021;
		public static final int swipeIsAutoLoadOnBottom = 0x7f01002a;
		public static final int swipeIsDropDownStyle = 0x7f010028;
		public static final int swipeIsOnBottomStyle = 0x7f010029;
		public static final int swipeMode = 0x7f010023;
		public static final int swipeOffsetLeft = 0x7f01001e;
		public static final int swipeOffsetRight = 0x7f01001f;
		public static final int swipeOpenOnLongPress = 0x7f01001c;
		public static final int textSize = 0x7f010066;
		public static final int typeface = 0x7f010045;
		public static final int unpinnedDrawable = 0x7f010035;
		public static final int unselected_color = 0x7f010007;
		public static final int unselected_drawable = 0x7f010009;
		public static final int unselected_height = 0x7f01000d;
		public static final int unselected_padding_bottom = 0x7f010019;
		public static final int unselected_padding_left = 0x7f010016;
		public static final int unselected_padding_right = 0x7f010017;
		public static final int unselected_padding_top = 0x7f010018;
		public static final int unselected_width = 0x7f01000c;
		public static final int visibility = 0x7f010004;
	}

	public static final class color {
		public static final int AssistantGray = 0x7f0800a7;
		public static final int BackgroundColor = 0x7f0800a9;
		public static final int Black = 0x7f0800a5;
		public static final int CommonGray = 0x7f0800a6;
		public static final int DividerLineGray = 0x7f0800a8;
		public static final int Grey_100 = 0x7f0800b1;
		public static final int Grey_200 = 0x7f0800b2;
		public static final int Grey_300 = 0x7f0800b3;
		public static final int Grey_400 = 0x7f0800b4;
		public static final int Grey_50 = 0x7f0800b0;
		public static final int Grey_500 = 0x7f0800b5;
		public static final int Grey_600 = 0x7f0800b6;
		public static final int Grey_700 = 0x7f0800b7;
		public static final int Grey_800 = 0x7f0800b8;
		public static final int Grey_900 = 0x7f0800b9;
		public static final int SpecialBlue = 0x7f0800ab;
		public static final int SpecialBluePressed = 0x7f0800ac;
		public static final int SpecialGreen = 0x7f0800af;
		public static final int SpecialOrange = 0x7f0800ad;
		public static final int SpecialRed = 0x7f0800ae;
		public static final int TextColorBlack = 0x7f080014;
		public static final int TextColorGray = 0x7f080016;
		public static final int TextColorWhite = 0x7f080015;
		public static final int ToastBgColor = 0x7f080017;
		public static final int TransParentWhite = 0x7f080012;
		public static final int White = 0x7f0800aa;
		public static final int alertdialog_line = 0x7f08009f;
		public static final int allbackgroud = 0x7f08004b;
		public static final int backgrond_corsor = 0x7f080078;
		public static final int backgroud = 0x7f08000d;
		public static final int background_color = 0x7f080023;
		public static final int balck_color = 0x7f08004d;
		public static final int blue = 0x7f080080;
		public static final int blue2 = 0x7f080030;
		public static final int blue3 = 0x7f080033;
		public static final int blue_color = 0x7f080055;
		public static final int blue_light = 0x7f080034;
		public static final int blueblue = 0x7f080031;
		public static final int body_color = 0x7f0800a2;
		public static final int bgColor = 0x7f08001c;
		public static final int bg_color = 0x7f080073;
		public static final int black = 0x7f08002d;
		public static final int black_50a = 0x7f08002e;
		public static final int btnColor = 0x7f080018;
		public static final int contents_text = 0x7f080062;
		public static final int cursor = 0x7f080076;
		public static final int dark_divid = 0x7f080084;
		public static final int dark_gray = 0x7f08007f;
		public static final int dark_slate_gray = 0x7f080056;
		public static final int deep_orange = 0x7f08002f;
		public static final int depgreen = 0x7f08000f;
		public static final int dialog_tiltle_blue = 0x7f080022;
		public static final int dialog = 0x7f080010;
		public static final int divider_color = 0x7f080079;
		public static final int downLoadBackFocus = 0x7f080020;
		public static final int downLoadBackNomal = 0x7f08001f;
		public static final int downLoadBackPressed = 0x7f080021;
		public static final int downLoadTextNomal = 0x7f08001d;
		public static final int downLoadTextPressed = 0x7f08001e;
		public static final int electricity_channel_on = 0x7f080053;
		public static final int electricity_mark_font = 0x7f080051;
		public static final int electricity_tab_on = 0x7f080052;
		public static final int game_center_yellow = 0x7f08008e;
		public static final int gas_zi_c = 0x7f08004e;
		public static final int gold = 0x7f08005c;
		public static final int gray = 0x7f080083;
		public static final int gray1_color = 0x7f080054;
		public static final int gray6 = 0x7f080060;
		public static final int gray_1 = 0x7f080058;
		public static final int gray_2 = 0x7f080057;
		public static final int gray_3 = 0x7f08005a;
		public static final int gray_color = 0x7f08004f;
		public static final int gray_disclose = 0x7f080059;
		public static final int gray_pl = 0x7f080050;
		public static final int green_clor = 0x7f08005b;
		public static final int grey = 0x7f080038;
		public static final int grey2 = 0x7f08003a;
		public static final int grey3 = 0x7f08003b;
		public static final int grey4 = 0x7f08003c;
		public static final int grey5 = 0x7f08003f;
		public static final int grey6 = 0x7f080040;
		public static final int grey7 = 0x7f080041;
		public static final int grey_pp = 0x7f08003d;
		public static final int greyice = 0x7f08003e;
		public static final int help_button_view = 0x7f080063;
		public static final int help_view = 0x7f080064;
		public static final int icon_text_color = 0x7f08009e;
		public static final int image_news_bg = 0x7f08004a;
		public static final int label = 0x7f08002a;
		public static final int light_blue = 0x7f080082;
		public static final int light_divid = 0x7f080085;
		public static final int light_gray = 0x7f080081;
		public static final int light_red = 0x7f080074;
		public static final int lightgray = 0x7f080011;
		public static final int linebackgroud = 0x7f0800a0;
		public static final int listvie_hintcolor = 0x7f080013;
		public static final int listview_hintcolor = 0x7f08004c;
		public static final int live_bottom_gray = 0x7f080077;
		public static final int load_color = 0x7f08005f;
		public static final int loading_bg_color = 0x7f080061;
		public static final int lottery_gray_word = 0x7f08009c;
		public static final int main_color = 0x7f0800a4;
		public static final int movie_blue_color = 0x7f080089;
		public static final int movie_buy_change_color = 0x7f08008d;
		public static final int movie_collected_color = 0x7f08008b;
		public static final int movie_collected_press_color = 0x7f08008c;
		public static final int movie_gray_color = 0x7f080088;
		public static final int movie_orange_color = 0x7f080087;
		public static final int movie_titie_blue_color = 0x7f08008a;
		public static final int newgrey = 0x7f080039;
		public static final int news_channel_color = 0x7f080027;
		public static final int news_channel_content_color = 0x7f080026;
		public static final int news_channel_title_color = 0x7f080025;
		public static final int news_tab_font_color = 0x7f08002c;
		public static final int none = 0x7f08002b;
		public static final int orange = 0x7f08005e;
		public static final int personal_more_blue = 0x7f08007e;
		public static final int personal_more_dark_blue = 0x7f08007d;
		public static final int personal_more_divide_gray = 0x7f08007b;
		public static final int personal_more_divide_white = 0x7f08007a;
		public static final int personal_more_tinge_gray = 0x7f08007c;
		public static final int possible_result_points = 0x7f080065;
		public static final int red = 0x7f080042;
		public static final int red_gz = 0x7f080032;
		public static final int result_minor_text = 0x7f080066;
		public static final int result_points = 0x7f080067;
		public static final int result_view = 0x7f080068;
		public static final int route_blue1 = 0x7f080035;
		public static final int route_blue2 = 0x7f080036;
		public static final int route_font = 0x7f080037;
		public static final int sbc_header_text = 0x7f080069;
		public static final int sbc_list_item = 0x7f08006a;
		public static final int sbc_page_number_text = 0x7f08006b;
		public static final int sbc_snippet_text = 0x7f08006c;
		public static final int secondbackgroud = 0x7f0800a3;
		public static final int secondbtntextColor = 0x7f08001a;
		public static final int setting_answer_grey = 0x7f080049;
		public static final int setting_help_bg = 0x7f080048;
		public static final int share_text = 0x7f08006d;
		public static final int status_view = 0x7f08006e;
		public static final int subway_blue = 0x7f08009a;
		public static final int subway_green = 0x7f080097;
		public static final int subway_orange = 0x7f080098;
		public static final int subway_red = 0x7f080099;
		public static final int subway_violet = 0x7f08009b;
		public static final int tab_text_color_selected = 0x7f0800a1;
		public static final int tab_yellow = 0x7f08005d;
		public static final int textColorforCheckBox = 0x7f08001b;
		public static final int textColorforItemTitle = 0x7f080019;
		public static final int text_color = 0x7f080024;
		public static final int toast_color = 0x7f08000e;
		public static final int translucent = 0x7f080028;
		public static final int transparent = 0x7f08006f;
		public static final int umeng_socialize_color_group = 0x7f080001;
		public static final int umeng_socialize_comments_bg = 0x7f080000;
		public static final int umeng_socialize_divider = 0x7f080004;
		public static final int umeng_socialize_edit_bg = 0x7f08000b;
		public static final int umeng_socialize_grid_divider_line = 0x7f08000c;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f080003;
		public static final int umeng_socialize_list_item_textcolor = 0x7f080002;
		public static final int umeng_socialize_text_friends_list = 0x7f080007;
		public static final int umeng_socialize_text_share_content = 0x7f080008;
		public static final int umeng_socialize_text_time = 0x7f080005;
		public static final int umeng_socialize_text_title = 0x7f080006;
		public static final int umeng_socialize_text_ucenter = 0x7f08000a;
		public static final int umeng_socialize_ucenter_bg = 0x7f080009;
		public static final int video_item_bg_blue = 0x7f08009d;
		public static final int video_news_channel_blue = 0x7f080043;
		public static final int video_news_details_grey = 0x7f080045;
		public static final int video_news_details_img_bg = 0x7f080046;
		public static final int video_news_item_content = 0x7f080044;
		public static final int video_news_search_bg = 0x7f080047;
		public static final int viewfinder_frame = 0x7f080070;
		public static final int viewfinder_laser = 0x7f080071;
		public static final int viewfinder_mask = 0x7f080072;
		public static final int weather_settings_bg = 0x7f080096;
		public static final int white1 = 0x7f080075;
		public static final int yellow = 0x7f080086;
		public static final int weather_bg_sun = 0x7f080091;
		public static final int weather_bg_sand = 0x7f080090;
		public static final int weather_bg_fog = 0x7f08008f;
		public static final int weather_bg_snow = 0x7f080092;
		public static final int weather_bg_shade = 0x7f080093;
		public static final int weather_bg_unknow = 0x7f080094;
		public static final int weather_bg_rain = 0x7f080095;
		public static final int white = 0x7f080029;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f09000f;
		public static final int activity_vertical_margin = 0x7f090010;
		public static final int alphabet_size = 0x7f090000;
		public static final int common_button_height = 0x7f09001a;
		public static final int common_view_height = 0x7f090019;
		public static final int expanded_height = 0x7f090009;
		public static final int game_center_bottom_tab_font_size = 0x7f090014;
		public static final int game_center_bottom_tab_padding_drawable = 0x7f090012;
		public static final int game_center_bottom_tab_padding_up = 0x7f090013;
		public static final int game_center_home_index_product_images_container_height = 0x7f090015;
		public static final int game_center_home_lsit_item_image_height = 0x7f090016;
		public static final int index_gallery_height = 0x7f090017;
		public static final int item_height = 0x7f09000a;
		public static final int list_padding = 0x7f090006;
		public static final int listview_scrollbar_width = 0x7f090018;
		public static final int live_detail_size = 0x7f090003;
		public static final int normal_height = 0x7f090008;
		public static final int personal_textsize = 0x7f090011;
		public static final int picSize = 0x7f09000e;
		public static final int section_div_height = 0x7f09000b;
		public static final int shadow_width = 0x7f090007;
		public static final int slidingmenu_offset = 0x7f090005;
		public static final int titlebar_rightsize = 0x7f09000d;
		public static final int titlebar_titlesize = 0x7f09000c;
		public static final int titleview_height = 0x7f09001b;
		public static final int titleview_height_half = 0x7f09001c;
		public static final int titleview_titlesize = 0x7f09001d;
		public static final int umeng_socialize_pad_window_height = 0x7f090001;
		public static final int umeng_socialize_pad_window_width = 0x7f090002;
		public static final int vote_image = 0x7f090004;
	}

	public static final class drawable {
		public static final int alert_bg = 0x7f020004;
		public static final int alert_btn_left_pressed = 0x7f020005;
		public static final int alert_btn_right_pressed = 0x7f020006;
		public static final int alertdialog_left_selector = 0x7f020007;
		public static final int alertdialog_right_selector = 0x7f020008;
		public static final int all_progress_bar_horizontal = 0x7f020009;
		public static final int app_video_center_bg = 0x7f02000a;
		public static final int auto_text = 0x7f020012;
		public static final int background_tab = 0x7f020014;
		public static final int bind_info = 0x7f020026;
		public static final int biz_news_detail_back_normal = 0x7f020029;
		public static final int bluee = 0x7f02033d;
		public static final int dialog_bg_click = 0x7f02005c;
		public static final int dialog_bg_normal = 0x7f02005d;
		public static final int dialog_button_colorlist = 0x7f02005e;
		public static final int dialog_button_submit = 0x7f02005f;
		public static final int dialog_cut_line = 0x7f020060;
		public static final int dialog_split_h = 0x7f020061;
		public static final int dialog_split_v = 0x7f020062;
		public static final int disclosure_logo = 0x7f02008f;
		public static final int gjsc_bg = 0x7f020341;
		public static final int graydrawable = 0x7f02033b;
		public static final int grayy = 0x7f02033e;
		public static final int guide01 = 0x7f0200ca;
		public static final int guide02 = 0x7f0200cb;
		public static final int guide03 = 0x7f0200cc;
		public static final int ic_back_white = 0x7f0200ce;
		public static final int ic_brightness_6_white_36dp = 0x7f0200cf;
		public static final int ic_chevron_left_white_36dp = 0x7f0200d0;
		public static final int ic_fullscreen_exit_white_24dp = 0x7f0200d1;
		public static final int ic_fullscreen_exit_white_36dp = 0x7f0200d2;
		public static final int ic_fullscreen_white_24dp = 0x7f0200d3;
		public static final int ic_launcher = 0x7f0200d4;
		public static final int ic_play_arrow_white_24dp = 0x7f0200df;
		public static final int ic_play_circle_outline_white_36dp = 0x7f0200e0;
		public static final int ic_pull_arrow = 0x7f0200e1;
		public static final int ic_stop_white_24dp = 0x7f0200e2;
		public static final int ic_volume_off_white_36dp = 0x7f0200ea;
		public static final int ic_volume_up_white_36dp = 0x7f0200eb;
		public static final int ico_no_date = 0x7f0200ec;
		public static final int ico_no_datenew = 0x7f0200ed;
		public static final int icon = 0x7f0200ee;
		public static final int image_progress = 0x7f0200f8;
		public static final int index_arrow = 0x7f0200fd;
		public static final int index_image = 0x7f0200fe;
		public static final int item_track = 0x7f020100;
		public static final int line = 0x7f020108;
		public static final int live_bottom_color_xml = 0x7f020119;
		public static final int live_bottom_left = 0x7f02011a;
		public static final int live_bottom_left2 = 0x7f02011b;
		public static final int live_bottom_left_backgroud_xml = 0x7f02011c;
		public static final int loading_iamge_progress = 0x7f020143;
		public static final int login_background = 0x7f020340;
		public static final int main_default3 = 0x7f020151;
		public static final int main_default4 = 0x7f020152;
		public static final int main_default5 = 0x7f020153;
		public static final int main_default6 = 0x7f020154;
		public static final int main_logo = 0x7f020158;
		public static final int main_top_ads_bg = 0x7f02015f;
		public static final int new_right_title_commentsize = 0x7f020163;
		public static final int new_right_title_commentsize_press = 0x7f020164;
		public static final int new_right_title_commentsize_xml = 0x7f020165;
		public static final int news_image_news_list_item_default_pic = 0x7f020186;
		public static final int news_item_bg = 0x7f020187;
		public static final int news_loading_bg = 0x7f02018b;
		public static final int news_subject_default = 0x7f020193;
		public static final int nonetwork = 0x7f020197;
		public static final int offwhite = 0x7f020342;
		public static final int pay_title = 0x7f02019d;
		public static final int pay_title_bar = 0x7f02019e;
		public static final int pay_titlebar_back1 = 0x7f02019f;
		public static final int paylib_corner_bg = 0x7f0201a0;
		public static final int paylib_corner_bottom = 0x7f0201a1;
		public static final int paylib_corner_middle = 0x7f0201a2;
		public static final int paylib_corner_top = 0x7f0201a3;
		public static final int paylib_icon_yue = 0x7f0201a4;
		public static final int paylib_wxpay_checked = 0x7f0201a5;
		public static final int paylib_wxpay_unchecked = 0x7f0201a6;
		public static final int personal_bind_checkbox = 0x7f0201ad;
		public static final int personal_bind_checked = 0x7f0201ae;
		public static final int personal_bind_unchecked = 0x7f0201b1;
		public static final int personal_logo = 0x7f0201d4;
		public static final int personal_more_off_normal = 0x7f0201e7;
		public static final int personal_more_on_normal = 0x7f0201e8;
		public static final int personal_more_push_circle = 0x7f0201e9;
		public static final int play_ctrl_sound_ball = 0x7f0201fa;
		public static final int play_seekbar_color_bg = 0x7f0201fb;
		public static final int popup_bg = 0x7f020201;
		public static final int progress_custom_bg = 0x7f020205;
		public static final int pull_to_refresh_arrow = 0x7f02020b;
		public static final int pull_to_refresh_top_line = 0x7f02020c;
		public static final int red_point = 0x7f020210;
		public static final int refresh = 0x7f020211;
		public static final int refresh_button = 0x7f020212;
		public static final int refresh_loading = 0x7f020213;
		public static final int refresh_push = 0x7f020214;
		public static final int register_background = 0x7f02033f;
		public static final int rightbt = 0x7f020217;
		public static final int scrollbar = 0x7f020219;
		public static final int shake_umeng_socialize_close = 0x7f020225;
		public static final int shake_umeng_socialize_close_button_style = 0x7f020226;
		public static final int shake_umeng_socialize_close_pressed = 0x7f020227;
		public static final int shake_umeng_socialize_edittext_corner = 0x7f020228;
		public static final int shake_umeng_socialize_imgview_border = 0x7f020229;
		public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f02022a;
		public static final int shake_umeng_socialize_shake_layout_corner = 0x7f02022b;
		public static final int shake_umeng_socialize_share_btn_style = 0x7f02022c;
		public static final int title_background = 0x7f020238;
		public static final int title_bar = 0x7f020239;
		public static final int title_bar_second = 0x7f02023a;
		public static final int title_bar_second2 = 0x7f02023b;
		public static final int title_transparent_bar = 0x7f02023f;
		public static final int titlebar_back = 0x7f020240;
		public static final int titlebar_back1 = 0x7f020241;
		public static final int titlebar_back2 = 0x7f020242;
		public static final int titlebar_back_second = 0x7f020243;
		public static final int titlebar_back_second1 = 0x7f020244;
		public static final int titlebar_back_second2 = 0x7f020245;
		public static final int titlebar_rightbtn = 0x7f020248;
		public static final int titlebar_rightbtn1 = 0x7f020249;
		public static final int titlebar_weather_right_btn = 0x7f02024e;
		public static final int top_progress_bg = 0x7f020256;
		public static final int trans_bg = 0x7f020258;
		public static final int transparentwhite = 0x7f02033c;
		public static final int um_copy_icon = 0x7f02025b;
		public static final int um_copy_off = 0x7f02025c;
		public static final int umeng_socialize_action_back = 0x7f02025d;
		public static final int umeng_socialize_action_back_normal = 0x7f02025e;
		public static final int umeng_socialize_action_back_selected = 0x7f02025f;
		public static final int umeng_socialize_action_like = 0x7f020260;
		public static final int umeng_socialize_action_personal_icon = 0x7f020261;
		public static final int umeng_socialize_action_personal_normal = 0x7f020262;
		public static final int umeng_socialize_action_personal_selected = 0x7f020263;
		public static final int umeng_socialize_action_share_icon = 0x7f020264;
		public static final int umeng_socialize_action_share_normal = 0x7f020265;
		public static final int umeng_socialize_action_share_selected = 0x7f020266;
		public static final int umeng_socialize_action_unlike = 0x7f020267;
		public static final int umeng_socialize_actionbar_bg = 0x7f020268;
		public static final int umeng_socialize_at_button = 0x7f020269;
		public static final int umeng_socialize_at_normal = 0x7f02026a;
		public static final int umeng_socialize_at_selected = 0x7f02026b;
		public static final int umeng_socialize_bind_bg = 0x7f02026c;
		public static final int umeng_socialize_button_blue = 0x7f02026d;
		public static final int umeng_socialize_button_grey = 0x7f02026e;
		public static final int umeng_socialize_button_grey_blue = 0x7f02026f;
		public static final int umeng_socialize_button_login = 0x7f020270;
		public static final int umeng_socialize_button_login_normal = 0x7f020271;
		public static final int umeng_socialize_button_login_pressed = 0x7f020272;
		public static final int umeng_socialize_button_red = 0x7f020273;
		public static final int umeng_socialize_button_red_blue = 0x7f020274;
		public static final int umeng_socialize_button_white = 0x7f020275;
		public static final int umeng_socialize_button_white_blue = 0x7f020276;
		public static final int umeng_socialize_checked = 0x7f020277;
		public static final int umeng_socialize_comment_bg = 0x7f020278;
		public static final int umeng_socialize_comment_icon = 0x7f020279;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7f02027a;
		public static final int umeng_socialize_comment_normal = 0x7f02027b;
		public static final int umeng_socialize_comment_selected = 0x7f02027c;
		public static final int umeng_socialize_commnet_header_bg = 0x7f02027d;
		public static final int umeng_socialize_default_avatar = 0x7f02027e;
		public static final int umeng_socialize_divider_line = 0x7f02027f;
		public static final int umeng_socialize_douban_off = 0x7f020280;
		public static final int umeng_socialize_douban_on = 0x7f020281;
		public static final int umeng_socialize_facebook = 0x7f020282;
		public static final int umeng_socialize_facebook_close = 0x7f020283;
		public static final int umeng_socialize_facebook_off = 0x7f020284;
		public static final int umeng_socialize_fetch_image = 0x7f020285;
		public static final int umeng_socialize_fetch_location_disabled = 0x7f020286;
		public static final int umeng_socialize_follow_check = 0x7f020287;
		public static final int umeng_socialize_follow_off = 0x7f020288;
		public static final int umeng_socialize_follow_on = 0x7f020289;
		public static final int umeng_socialize_gmail_off = 0x7f02028a;
		public static final int umeng_socialize_gmail_on = 0x7f02028b;
		public static final int umeng_socialize_google = 0x7f02028c;
		public static final int umeng_socialize_instagram_off = 0x7f02028d;
		public static final int umeng_socialize_instagram_on = 0x7f02028e;
		public static final int umeng_socialize_laiwang = 0x7f02028f;
		public static final int umeng_socialize_laiwang_dynamic = 0x7f020290;
		public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f020291;
		public static final int umeng_socialize_laiwang_gray = 0x7f020292;
		public static final int umeng_socialize_light_bar_bg = 0x7f020293;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020294;
		public static final int umeng_socialize_location_grey = 0x7f020295;
		public static final int umeng_socialize_location_ic = 0x7f020296;
		public static final int umeng_socialize_location_mark = 0x7f020297;
		public static final int umeng_socialize_location_off = 0x7f020298;
		public static final int umeng_socialize_location_on = 0x7f020299;
		public static final int umeng_socialize_nav_bar_bg = 0x7f02029a;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02029b;
		public static final int umeng_socialize_oauth_check = 0x7f02029c;
		public static final int umeng_socialize_oauth_check_off = 0x7f02029d;
		public static final int umeng_socialize_oauth_check_on = 0x7f02029e;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f02029f;
		public static final int umeng_socialize_pv = 0x7f0202a0;
		public static final int umeng_socialize_qq_off = 0x7f0202a1;
		public static final int umeng_socialize_qq_on = 0x7f0202a2;
		public static final int umeng_socialize_qzone_off = 0x7f0202a3;
		public static final int umeng_socialize_qzone_on = 0x7f0202a4;
		public static final int umeng_socialize_refersh = 0x7f0202a5;
		public static final int umeng_socialize_renren_off = 0x7f0202a6;
		public static final int umeng_socialize_renren_on = 0x7f0202a7;
		public static final int umeng_socialize_search_icon = 0x7f0202a8;
		public static final int umeng_socialize_shape_solid_black = 0x7f0202a9;
		public static final int umeng_socialize_shape_solid_grey = 0x7f0202aa;
		public static final int umeng_socialize_share_music = 0x7f0202ab;
		public static final int umeng_socialize_share_pic = 0x7f0202ac;
		public static final int umeng_socialize_share_to_button = 0x7f0202ad;
		public static final int umeng_socialize_share_transparent_corner = 0x7f0202ae;
		public static final int umeng_socialize_share_video = 0x7f0202af;
		public static final int umeng_socialize_shareboard_item_background = 0x7f0202b0;
		public static final int umeng_socialize_sidebar_normal = 0x7f0202b1;
		public static final int umeng_socialize_sidebar_selected = 0x7f0202b2;
		public static final int umeng_socialize_sidebar_selector = 0x7f0202b3;
		public static final int umeng_socialize_sina_off = 0x7f0202b4;
		public static final int umeng_socialize_sina_on = 0x7f0202b5;
		public static final int umeng_socialize_sms_off = 0x7f0202b6;
		public static final int umeng_socialize_sms_on = 0x7f0202b7;
		public static final int umeng_socialize_switchimage_choose = 0x7f0202b8;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f0202b9;
		public static final int umeng_socialize_title_back_bt = 0x7f0202ba;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f0202bb;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f0202bc;
		public static final int umeng_socialize_title_right_bt = 0x7f0202bd;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f0202be;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f0202bf;
		public static final int umeng_socialize_title_tab_button_left = 0x7f0202c0;
		public static final int umeng_socialize_title_tab_button_right = 0x7f0202c1;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f0202c2;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0202c3;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f0202c4;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0202c5;
		public static final int umeng_socialize_twitter = 0x7f0202c6;
		public static final int umeng_socialize_tx_off = 0x7f0202c7;
		public static final int umeng_socialize_tx_on = 0x7f0202c8;
		public static final int umeng_socialize_wechat = 0x7f0202c9;
		public static final int umeng_socialize_wechat_gray = 0x7f0202ca;
		public static final int umeng_socialize_window_shadow_pad = 0x7f0202cb;
		public static final int umeng_socialize_wxcircle = 0x7f0202cc;
		public static final int umeng_socialize_wxcircle_gray = 0x7f0202cd;
		public static final int umeng_socialize_x_button = 0x7f0202ce;
		public static final int umeng_socialize_yixin = 0x7f0202cf;
		public static final int umeng_socialize_yixin_circle = 0x7f0202d0;
		public static final int umeng_socialize_yixin_circle_gray = 0x7f0202d1;
		public static final int umeng_socialize_yixin_gray = 0x7f0202d2;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0202d3;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0202d4;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0202d5;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0202d6;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0202d7;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0202d8;
		public static final int umeng_update_button_ok_bg_selector = 0x7f0202d9;
		public static final int umeng_update_button_ok_bg_tap = 0x7f0202da;
		public static final int umeng_update_dialog_bg = 0x7f0202db;
		public static final int weather_add_city_click = 0x7f0202f5;
		public static final int weather_bg_fog = 0x7f0202f6;
		public static final int weather_bg_rain = 0x7f0202f7;
		public static final int weather_bg_sand = 0x7f0202f8;
		public static final int weather_bg_shade = 0x7f0202f9;
		public static final int weather_bg_snow = 0x7f0202fa;
		public static final int weather_bg_sun = 0x7f0202fb;
		public static final int weather_bg_unknow = 0x7f0202fc;
		public static final int weather_city_selected = 0x7f0202fd;
		public static final int weather_index_line = 0x7f0202fe;
		public static final int weather_index_vertical_line = 0x7f0202ff;
		public static final int weather_line = 0x7f020300;

		public static final int weather_point1 = 0x7f020301;
		public static final int weather_point2 = 0x7f020302;
		public static final int weather_search = 0x7f020303;
		public static final int weather_statue_big0 = 0x7f020304;
		public static final int weather_statue_big1 = 0x7f020305;
		public static final int weather_statue_big10 = 0x7f020306;
		public static final int weather_statue_big11 = 0x7f020307;
		public static final int weather_statue_big12 = 0x7f020308;
		public static final int weather_statue_big13 = 0x7f020309;
		public static final int weather_statue_big14 = 0x7f02030a;
		public static final int weather_statue_big15 = 0x7f02030b;
		public static final int weather_statue_big16 = 0x7f02030c;
		public static final int weather_statue_big17 = 0x7f02030d;
		public static final int weather_statue_big18 = 0x7f02030e;
		public static final int weather_statue_big19 = 0x7f02030f;
		public static final int weather_statue_big2 = 0x7f020310;
		public static final int weather_statue_big20 = 0x7f020311;
		public static final int weather_statue_big21 = 0x7f020312;
		public static final int weather_statue_big22 = 0x7f020313;
		public static final int weather_statue_big3 = 0x7f020314;
		public static final int weather_statue_big4 = 0x7f020315;
		public static final int weather_statue_big5 = 0x7f020316;
		public static final int weather_statue_big6 = 0x7f020317;
		public static final int weather_statue_big7 = 0x7f020318;
		public static final int weather_statue_big8 = 0x7f020319;
		public static final int weather_statue_big9 = 0x7f02031a;
		public static final int weather_statue_small0 = 0x7f02031b;
		public static final int weather_statue_small1 = 0x7f02031c;
		public static final int weather_statue_small10 = 0x7f02031d;
		public static final int weather_statue_small11 = 0x7f02031e;
		public static final int weather_statue_small12 = 0x7f02031f;
		public static final int weather_statue_small13 = 0x7f020320;
		public static final int weather_statue_small14 = 0x7f020321;
		public static final int weather_statue_small15 = 0x7f020322;
		public static final int weather_statue_small16 = 0x7f020323;
		public static final int weather_statue_small17 = 0x7f020324;
		public static final int weather_statue_small18 = 0x7f020325;
		public static final int weather_statue_small19 = 0x7f020326;
		public static final int weather_statue_small2 = 0x7f020327;
		public static final int weather_statue_small20 = 0x7f020328;
		public static final int weather_statue_small21 = 0x7f020329;
		public static final int weather_statue_small22 = 0x7f02032a;
		public static final int weather_statue_small3 = 0x7f02032b;
		public static final int weather_statue_small4 = 0x7f02032c;
		public static final int weather_statue_small5 = 0x7f02032d;
		public static final int weather_statue_small6 = 0x7f02032e;
		public static final int weather_statue_small7 = 0x7f02032f;
		public static final int weather_statue_small8 = 0x7f020330;
		public static final int weather_statue_small9 = 0x7f020331;
		public static final int weather_title_bar = 0x7f020332;
		public static final int weather_top_down_arrow = 0x7f020333;
		public static final int weather_top_rain = 0x7f020334;
		public static final int weather_top_up_arrow = 0x7f020335;
		public static final int weather_top_wind = 0x7f020336;
		public static final int weather_trend_bg = 0x7f020337;
		public static final int welcome_pic = 0x7f020338;
		public static final int xfsk_icon = 0x7f020339;
	}

	public static final class id {
		public static final int Accordion = 0x7f0d0002;
		public static final int AlipayTitle = 0x7f0d0058;
		public static final int Background2Foreground = 0x7f0d0003;
		public static final int CubeIn = 0x7f0d0004;
		public static final int Default = 0x7f0d0005;
		public static final int DepthPage = 0x7f0d0006;
		public static final int Fade = 0x7f0d0007;
		public static final int FlipHorizontal = 0x7f0d0008;
		public static final int FlipPage = 0x7f0d0009;
		public static final int Foreground2Background = 0x7f0d000a;
		public static final int RotateDown = 0x7f0d000b;
		public static final int RotateUp = 0x7f0d000c;
		public static final int Stack = 0x7f0d000d;
		public static final int Tablet = 0x7f0d000e;
		public static final int ZoomIn = 0x7f0d000f;

		public static final int ZoomOut = 0x7f0d0010;
		public static final int ZoomOutSlide = 0x7f0d0011;
		public static final int app_video_back = 0x7f0d0044;
		public static final int app_video_bottom_box = 0x7f0d003d;
		public static final int app_video_brightness = 0x7f0d0036;
		public static final int app_video_brightness_box = 0x7f0d0034;
		public static final int app_video_brightness_icon = 0x7f0d0035;
		public static final int app_video_center_box = 0x7f0d0030;
		public static final int app_video_currentTime = 0x7f0d003f;
		public static final int app_video_endTime = 0x7f0d0041;
		public static final int app_video_fastForward = 0x7f0d0039;
		public static final int app_video_fastForward_all = 0x7f0d003b;
		public static final int app_video_fastForward_box = 0x7f0d0038;
		public static final int app_video_fastForward_target = 0x7f0d003a;
		public static final int app_video_fullscreen = 0x7f0d0042;
		public static final int app_video_loading = 0x7f0d003c;
		public static final int app_video_name = 0x7f0d0045;
		public static final int app_video_play = 0x7f0d003e;
		public static final int app_video_replay = 0x7f0d002e;
		public static final int app_video_replay_icon = 0x7f0d002f;
		public static final int app_video_seekBar = 0x7f0d0040;
		public static final int app_video_top_box = 0x7f0d0043;
		public static final int app_video_volume = 0x7f0d0033;
		public static final int app_video_volume_box = 0x7f0d0031;
		public static final int app_video_volume_icon = 0x7f0d0032;
		public static final int base_title = 0x7f0d005e;
		public static final int base_transparent_title = 0x7f0d0066;
		public static final int boom_layout = 0x7f0d020c;
		public static final int both = 0x7f0d0014;
		public static final int btn_neg = 0x7f0d038e;
		public static final int btn_pay = 0x7f0d024c;
		public static final int btn_pos = 0x7f0d0390;
		public static final int btn_refresh = 0x7f0d004d;
		public static final int cancelBtn = 0x7f0d02bc;
		public static final int center = 0x7f0d001b;
		public static final int chatline_view = 0x7f0d039b;
		public static final int choice = 0x7f0d0018;
		public static final int city_degree = 0x7f0d03c0;
		public static final int city_name = 0x7f0d007d;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0d0338;
		public static final int commonprogress = 0x7f0d008d;
		public static final int content = 0x7f0d006f;
		public static final int contentBtnLayout = 0x7f0d02bb;
		public static final int contentEdit = 0x7f0d02c3;
		public static final int contentLayout = 0x7f0d02ba;
		public static final int dialog_button_group = 0x7f0d0089;
		public static final int dialog_content_view = 0x7f0d0088;
		public static final int dialog_divider = 0x7f0d0086;
		public static final int dialog_message = 0x7f0d0087;
		public static final int dialog_split_v = 0x7f0d008b;
		public static final int dialog_title = 0x7f0d0085;
		public static final int disclosure_pic_prograss = 0x7f0d01d8;
		public static final int dismiss = 0x7f0d0019;
		public static final int fromBottom = 0x7f0d001d;
		public static final int fromLeft = 0x7f0d001e;
		public static final int fromRight = 0x7f0d001f;
		public static final int fromTop = 0x7f0d0020;
		public static final int g_one = 0x7f0d02eb;
		public static final int half_textview = 0x7f0d02b9;
		public static final int header = 0x7f0d0337;
		public static final int icon = 0x7f0d006c;
		public static final int image = 0x7f0d0059;
		public static final int imageView_ItemImage = 0x7f0d02ec;
		public static final int img_icon = 0x7f0d024e;
		public static final int img_line = 0x7f0d038f;
		public static final int img_select = 0x7f0d0251;
		public static final int img_yue = 0x7f0d0247;
		public static final int invisible = 0x7f0d0000;
		public static final int lLayout_bg = 0x7f0d038c;
		public static final int layout_bg = 0x7f0d024d;
		public static final int layout_bottom = 0x7f0d0246;
		public static final int layout_dialog = 0x7f0d037a;
		public static final int left = 0x7f0d0015;
		public static final int left_btn = 0x7f0d005f;
		public static final int left_button = 0x7f0d008a;
		public static final int left_transparent_btn = 0x7f0d0067;
		public static final int line = 0x7f0d00b7;
		public static final int line2 = 0x7f0d03d1;
		public static final int listView = 0x7f0d0317;
		public static final int listview = 0x7f0d0245;
		public static final int live_no_data_img = 0x7f0d0065;
		public static final int mainView = 0x7f0d0056;
		public static final int main_layout = 0x7f0d0064;
		public static final int main_page = 0x7f0d005d;
		public static final int matrix_image = 0x7f0d01d9;
		public static final int message = 0x7f0d008e;
		public static final int middle_text = 0x7f0d0063;
		public static final int middle_transparent_text = 0x7f0d006b;
		public static final int name = 0x7f0d03cb;
		public static final int news_ads_title = 0x7f0d023b;
		public static final int none = 0x7f0d0016;
		public static final int operation_bg = 0x7f0d0037;
		public static final int oval = 0x7f0d0012;
		public static final int platform_btn1 = 0x7f0d02bd;
		public static final int platform_btn2 = 0x7f0d02be;
		public static final int platform_btn3 = 0x7f0d02bf;
		public static final int platform_btn4 = 0x7f0d02c0;
		public static final int platform_btn5 = 0x7f0d02c1;
		public static final int progressBar = 0x7f0d0391;
		public static final int progress_bar_parent = 0x7f0d0342;
		public static final int progress_download = 0x7f0d037c;
		public static final int progressbar = 0x7f0d02e2;
		public static final int pull_to_refresh_image = 0x7f0d0298;
		public static final int pull_to_refresh_progress = 0x7f0d0297;
		public static final int pull_to_refresh_text = 0x7f0d0295;
		public static final int pull_to_refresh_updated_at = 0x7f0d035a;
		public static final int push_content = 0x7f0d0072;
		public static final int push_time = 0x7f0d0071;
		public static final int push_title = 0x7f0d0070;
		public static final int radial = 0x7f0d001c;
		public static final int recover_password_web = 0x7f0d0299;
		public static final int rect = 0x7f0d0013;
		public static final int refresh_date = 0x7f0d0296;
		public static final int reveal = 0x7f0d001a;
		public static final int right = 0x7f0d0017;
		public static final int right_btn = 0x7f0d0060;
		public static final int right_button = 0x7f0d008c;
		public static final int right_title_transparent_two = 0x7f0d0069;
		public static final int right_title_two = 0x7f0d0061;
		public static final int right_transparent_btn = 0x7f0d0068;
		public static final int screen_snapshot_imageview = 0x7f0d02b6;
		public static final int scrshot_previewImg = 0x7f0d02b7;
		public static final int search_text = 0x7f0d0316;
		public static final int section = 0x7f0d0314;
		public static final int sendBtn = 0x7f0d02c2;
		public static final int slideBar = 0x7f0d0318;
		public static final int taix_title = 0x7f0d02e6;
		public static final int text_content = 0x7f0d0250;
		public static final int text_coupon_amount = 0x7f0d0249;
		public static final int text_money_sum = 0x7f0d024b;
		public static final int text_order_title = 0x7f0d0248;
		public static final int text_title = 0x7f0d024f;
		public static final int text_yuan = 0x7f0d024a;
		public static final int title = 0x7f0d006e;
		public static final int title_left = 0x7f0d02e7;
		public static final int title_middle = 0x7f0d02e8;
		public static final int toolbar_layout = 0x7f0d02b8;
		public static final int top_layout = 0x7f0d03cd;
		public static final int top_rl = 0x7f0d006d;
		public static final int top_title = 0x7f0d0062;
		public static final int top_transparent_title = 0x7f0d006a;
		public static final int touch_area = 0x7f0d002d;
		public static final int tv_apkName = 0x7f0d037b;
		public static final int tv_progress = 0x7f0d03cc;
		public static final int tv_progressPercent = 0x7f0d037d;
		public static final int txt_msg = 0x7f0d038d;
		public static final int txt_title = 0x7f0d0050;
		public static final int txt_userAge = 0x7f0d02ed;
		public static final int umeng_socialize_action_comment_im = 0x7f0d0305;
		public static final int umeng_socialize_action_comment_tv = 0x7f0d0306;
		public static final int umeng_socialize_action_like_tv = 0x7f0d030a;
		public static final int umeng_socialize_action_pv_im = 0x7f0d0312;
		public static final int umeng_socialize_action_pv_tv = 0x7f0d0313;
		public static final int umeng_socialize_action_share_im = 0x7f0d030d;
		public static final int umeng_socialize_action_share_tv = 0x7f0d030e;
		public static final int umeng_socialize_action_user_center_im = 0x7f0d0310;
		public static final int umeng_socialize_action_user_center_tv = 0x7f0d0311;
		public static final int umeng_socialize_alert_body = 0x7f0d031b;
		public static final int umeng_socialize_alert_button = 0x7f0d031d;
		public static final int umeng_socialize_alert_footer = 0x7f0d031c;
		public static final int umeng_socialize_avatar_imv = 0x7f0d02fa;
		public static final int umeng_socialize_bind_cancel = 0x7f0d0324;
		public static final int umeng_socialize_bind_douban = 0x7f0d0322;
		public static final int umeng_socialize_bind_no_tip = 0x7f0d0323;
		public static final int umeng_socialize_bind_qzone = 0x7f0d031e;
		public static final int umeng_socialize_bind_renren = 0x7f0d0321;
		public static final int umeng_socialize_bind_sina = 0x7f0d0320;
		public static final int umeng_socialize_bind_tel = 0x7f0d031f;
		public static final int umeng_socialize_comment_avatar = 0x7f0d0327;
		public static final int umeng_socialize_comment_bt = 0x7f0d0304;
		public static final int umeng_socialize_comment_item = 0x7f0d0325;
		public static final int umeng_socialize_comment_item_content = 0x7f0d0329;
		public static final int umeng_socialize_comment_item_has_location = 0x7f0d032b;
		public static final int umeng_socialize_comment_item_name = 0x7f0d0328;
		public static final int umeng_socialize_comment_item_profile_gp = 0x7f0d0326;
		public static final int umeng_socialize_comment_item_time = 0x7f0d032a;
		public static final int umeng_socialize_comment_list = 0x7f0d0335;
		public static final int umeng_socialize_comment_list_progress = 0x7f0d0336;
		public static final int umeng_socialize_comment_more_root = 0x7f0d032f;
		public static final int umeng_socialize_comment_write = 0x7f0d0334;
		public static final int umeng_socialize_content = 0x7f0d0330;
		public static final int umeng_socialize_divider = 0x7f0d0374;
		public static final int umeng_socialize_first_area = 0x7f0d033b;
		public static final int umeng_socialize_first_area_title = 0x7f0d033a;
		public static final int umeng_socialize_follow = 0x7f0d0340;
		public static final int umeng_socialize_follow_check = 0x7f0d0341;
		public static final int umeng_socialize_follow_layout = 0x7f0d0351;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0d033e;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0d02fc;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0d02fe;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0d02fd;
		public static final int umeng_socialize_funcation_area = 0x7f0d0303;
		public static final int umeng_socialize_ic = 0x7f0d0368;
		public static final int umeng_socialize_icon = 0x7f0d0371;
		public static final int umeng_socialize_info = 0x7f0d032e;
		public static final int umeng_socialize_like_bt = 0x7f0d0307;
		public static final int umeng_socialize_like_bt_progress = 0x7f0d030b;
		public static final int umeng_socialize_like_bt_show = 0x7f0d0308;
		public static final int umeng_socialize_like_icon = 0x7f0d0309;
		public static final int umeng_socialize_line_edit = 0x7f0d0333;
		public static final int umeng_socialize_line_serach = 0x7f0d0315;
		public static final int umeng_socialize_list_fds = 0x7f0d02f7;
		public static final int umeng_socialize_list_fds_root = 0x7f0d02f9;
		public static final int umeng_socialize_list_progress = 0x7f0d02f8;
		public static final int umeng_socialize_list_recently_fds_root = 0x7f0d02f6;
		public static final int umeng_socialize_load_error = 0x7f0d0366;
		public static final int umeng_socialize_location_ic = 0x7f0d0347;
		public static final int umeng_socialize_location_progressbar = 0x7f0d0348;
		public static final int umeng_socialize_loginAddr = 0x7f0d036d;
		public static final int umeng_socialize_loginButton = 0x7f0d036c;
		public static final int umeng_socialize_loginNm = 0x7f0d036a;
		public static final int umeng_socialize_login_switch = 0x7f0d036b;
		public static final int umeng_socialize_map = 0x7f0d032c;
		public static final int umeng_socialize_map_invisable = 0x7f0d032d;
		public static final int umeng_socialize_msg = 0x7f0d0372;
		public static final int umeng_socialize_pb = 0x7f0d0332;
		public static final int umeng_socialize_platforms_lv = 0x7f0d0301;
		public static final int umeng_socialize_platforms_lv_second = 0x7f0d0302;
		public static final int umeng_socialize_post_comment_bottom_area = 0x7f0d0344;
		public static final int umeng_socialize_post_comment_edittext = 0x7f0d034a;
		public static final int umeng_socialize_post_comment_fetch_img = 0x7f0d034b;
		public static final int umeng_socialize_post_comment_location = 0x7f0d0345;
		public static final int umeng_socialize_post_comment_previewImg = 0x7f0d0346;
		public static final int umeng_socialize_post_comment_titlebar = 0x7f0d0343;
		public static final int umeng_socialize_post_cws_ic = 0x7f0d034c;
		public static final int umeng_socialize_post_cws_selected = 0x7f0d034d;
		public static final int umeng_socialize_post_fetch_image = 0x7f0d0359;
		public static final int umeng_socialize_post_ws_area = 0x7f0d0349;
		public static final int umeng_socialize_progress = 0x7f0d0319;
		public static final int umeng_socialize_second_area = 0x7f0d033d;
		public static final int umeng_socialize_second_area_title = 0x7f0d033c;
		public static final int umeng_socialize_share_area = 0x7f0d036e;
		public static final int umeng_socialize_share_at = 0x7f0d0353;
		public static final int umeng_socialize_share_bottom_area = 0x7f0d0350;
		public static final int umeng_socialize_share_bt = 0x7f0d030c;
		public static final int umeng_socialize_share_config_area = 0x7f0d0370;
		public static final int umeng_socialize_share_edittext = 0x7f0d0357;
		public static final int umeng_socialize_share_info = 0x7f0d0300;
		public static final int umeng_socialize_share_location = 0x7f0d0352;
		public static final int umeng_socialize_share_previewImg = 0x7f0d0354;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0d0356;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f0d0355;
		public static final int umeng_socialize_share_root = 0x7f0d034e;
		public static final int umeng_socialize_share_titlebar = 0x7f0d034f;
		public static final int umeng_socialize_share_tv = 0x7f0d036f;
		public static final int umeng_socialize_share_word_num = 0x7f0d0358;
		public static final int umeng_socialize_shareboard_image = 0x7f0d035b;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0d035c;
		public static final int umeng_socialize_spinner_img = 0x7f0d035d;
		public static final int umeng_socialize_spinner_txt = 0x7f0d035e;
		public static final int umeng_socialize_switcher = 0x7f0d02f5;
		public static final int umeng_socialize_text = 0x7f0d0331;
		public static final int umeng_socialize_text_view = 0x7f0d02fb;
		public static final int umeng_socialize_tipinfo = 0x7f0d031a;
		public static final int umeng_socialize_title = 0x7f0d02ff;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f0d035f;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0d0360;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0d0361;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0d0364;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0d0365;
		public static final int umeng_socialize_title_middle_left = 0x7f0d0362;
		public static final int umeng_socialize_title_middle_right = 0x7f0d0363;
		public static final int umeng_socialize_title_tv = 0x7f0d0369;
		public static final int umeng_socialize_titlebar = 0x7f0d033f;
		public static final int umeng_socialize_toggle = 0x7f0d0373;
		public static final int umeng_socialize_ucenter_info = 0x7f0d0367;
		public static final int umeng_socialize_user_center_bt = 0x7f0d030f;
		public static final int umeng_update_content = 0x7f0d0377;
		public static final int umeng_update_id_close = 0x7f0d0376;
		public static final int umeng_update_id_ignore = 0x7f0d0379;
		public static final int umeng_update_id_ok = 0x7f0d0378;
		public static final int umeng_update_wifi_indicator = 0x7f0d0375;
		public static final int umeng_xp_ScrollView = 0x7f0d0339;
		public static final int view_holder = 0x7f0d002c;
		public static final int violation_search_webview = 0x7f0d0392;
		public static final int visible = 0x7f0d0001;
		public static final int vpg_image = 0x7f0d02ae;
		public static final int weahter_top_rain = 0x7f0d03b5;
		public static final int weahter_top_wind = 0x7f0d03b4;
		public static final int weather_add_city_click = 0x7f0d03b7;
		public static final int weather_addcity = 0x7f0d0396;
		public static final int weather_back = 0x7f0d0395;
		public static final int weather_city_selected = 0x7f0d03b8;
		public static final int weather_city_selected_list = 0x7f0d03b9;
		public static final int weather_co2_5 = 0x7f0d03a4;
		public static final int weather_code = 0x7f0d03bf;
		public static final int weather_header_layout = 0x7f0d039a;
		public static final int weather_index_image = 0x7f0d039e;
		public static final int weather_index_number = 0x7f0d039f;
		public static final int weather_layout = 0x7f0d0393;
		public static final int weather_mycity_list = 0x7f0d03be;
		public static final int weather_no2 = 0x7f0d03a2;
		public static final int weather_o3 = 0x7f0d03a5;
		public static final int weather_page_top_bottom_layout = 0x7f0d03a9;
		public static final int weather_page_top_top_layout = 0x7f0d03a7;
		public static final int weather_pager_layout = 0x7f0d0398;
		public static final int weather_pm10 = 0x7f0d03a1;
		public static final int weather_pm2_5 = 0x7f0d03a0;
		public static final int weather_pollute_degree = 0x7f0d039c;
		public static final int weather_pollute_level = 0x7f0d039d;
		public static final int weather_search = 0x7f0d03bd;
		public static final int weather_settings_color = 0x7f0d03ba;
		public static final int weather_settings_pic = 0x7f0d03bc;
		public static final int weather_settings_title = 0x7f0d03b6;
		public static final int weather_so2 = 0x7f0d03a3;
		public static final int weather_tip = 0x7f0d03a6;
		public static final int weather_titler = 0x7f0d0397;
		public static final int weather_top_down_arrow = 0x7f0d03ad;
		public static final int weather_top_down_degree = 0x7f0d03ae;
		public static final int weather_top_degree = 0x7f0d03af;
		public static final int weather_top_left_layout = 0x7f0d03aa;
		public static final int weather_top_pic = 0x7f0d03ab;
		public static final int weather_top_point_layout = 0x7f0d0399;
		public static final int weather_top_statue = 0x7f0d03b3;
		public static final int weather_top_text = 0x7f0d03a8;
		public static final int weather_top_up_arrow = 0x7f0d03b0;
		public static final int weather_top_up_degree = 0x7f0d03b1;
		public static final int weather_top_update = 0x7f0d03ac;
		public static final int weather_top_week = 0x7f0d03b2;
		public static final int weather_transparent_title = 0x7f0d0394;
		public static final int weather_tx1 = 0x7f0d03bb;
		public static final int webView = 0x7f0d0057;
		public static final int web_payment_progressBar = 0x7f0d0252;
		public static final int web_payment_webview = 0x7f0d0253;
		public static final int web_title = 0x7f0d03c1;
		public static final int x5_webview = 0x7f0d03ca;
		public static final int xlistview_footer_content = 0x7f0d03ce;
		public static final int xlistview_footer_hint_textview = 0x7f0d03d0;
		public static final int xlistview_footer_progressbar = 0x7f0d0388;
		public static final int xlistview_footer_progressbar2 = 0x7f0d03cf;
		public static final int xlistview_header_arrow = 0x7f0d03d3;
		public static final int xlistview_header_content = 0x7f0d03d2;
		public static final int xlistview_header_hint_textview = 0x7f0d03d6;
		public static final int xlistview_header_progressbar = 0x7f0d03d4;
		public static final int xlistview_header_text = 0x7f0d03d5;
		public static final int xlistview_header_time = 0x7f0d03d7;
	}

	public static final class integer {
		public static final int abc_max_action_buttons = 0x7f0a0001;
		public static final int config_slideAnimTime = 0x7f0a0002;
		public static final int num_cols = 0x7f0a0000;
	}

	public static final class layout {
		public static final int activity_play_video = 0x7f030003;
		public static final int alipay = 0x7f030007;
		public static final int alipay_title = 0x7f030008;
		public static final int base_layout = 0x7f03000a;
		public static final int bpush_identity_black_layout = 0x7f03000c;
		public static final int bpush_identity_blue_layout = 0x7f03000d;
		public static final int bpush_identity_red_layout = 0x7f03000e;
		public static final int bpush_identity_white_layout = 0x7f03000f;
		public static final int dialog_alert = 0x7f030016;
		public static final int dialog_progress_layout = 0x7f030017;

		public static final int matrix_gallery_image_item = 0x7f030043;
		public static final int paylib_pay_list_activity = 0x7f030060;
		public static final int paylib_pay_listitem = 0x7f030061;
		public static final int paylib_web_payment_activity = 0x7f030062;
		public static final int pull_to_refresh_header_view = 0x7f030073;
		public static final int recover_password_layout = 0x7f030074;
		public static final int row_index_image = 0x7f030079;
		public static final int row_title_index_image = 0x7f03007a;
		public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f030080;
		public static final int shake_umeng_socialize_share_dlg = 0x7f030081;
		public static final int titlebar_main = 0x7f030089;
		public static final int ui_main_icon_item = 0x7f03008c;
		public static final int umeng_bak_at_list = 0x7f03008e;
		public static final int umeng_bak_at_list_item = 0x7f03008f;
		public static final int umeng_bak_platform_item_simple = 0x7f030090;
		public static final int umeng_bak_platform_selector_dialog = 0x7f030091;
		public static final int umeng_socialize_actionbar = 0x7f030092;
		public static final int umeng_socialize_at_item = 0x7f030093;
		public static final int umeng_socialize_at_overlay = 0x7f030094;
		public static final int umeng_socialize_at_view = 0x7f030095;
		public static final int umeng_socialize_base_alert_dialog = 0x7f030096;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030097;
		public static final int umeng_socialize_bind_select_dialog = 0x7f030098;
		public static final int umeng_socialize_comment_content = 0x7f030099;
		public static final int umeng_socialize_comment_detail = 0x7f03009a;
		public static final int umeng_socialize_comment_detail_nomap = 0x7f03009b;
		public static final int umeng_socialize_comment_item = 0x7f03009c;
		public static final int umeng_socialize_comment_more = 0x7f03009d;
		public static final int umeng_socialize_comment_view = 0x7f03009e;
		public static final int umeng_socialize_composer_header = 0x7f03009f;
		public static final int umeng_socialize_facebook_login_activity_layout = 0x7f0300a0;
		public static final int umeng_socialize_failed_load_page = 0x7f0300a1;
		public static final int umeng_socialize_full_alert_dialog = 0x7f0300a2;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300a3;
		public static final int umeng_socialize_full_curtain = 0x7f0300a4;
		public static final int umeng_socialize_oauth_dialog = 0x7f0300a5;
		public static final int umeng_socialize_post_comment = 0x7f0300a6;
		public static final int umeng_socialize_post_comment_platform = 0x7f0300a7;
		public static final int umeng_socialize_post_share = 0x7f0300a8;
		public static final int umeng_socialize_pull_to_refresh_header = 0x7f0300a9;
		public static final int umeng_socialize_shareboard_item = 0x7f0300aa;
		public static final int umeng_socialize_simple_spinner_item = 0x7f0300ab;
		public static final int umeng_socialize_titile_bar = 0x7f0300ac;
		public static final int umeng_socialize_titile_bar_comment = 0x7f0300ad;
		public static final int umeng_socialize_ucenter = 0x7f0300ae;
		public static final int umeng_socialize_ucenter_platform_item = 0x7f0300af;
		public static final int umeng_update_dialog = 0x7f0300b0;
		public static final int update_dialog_progress = 0x7f0300b1;
		public static final int view_alertdialog = 0x7f0300ba;
		public static final int violation_search_webview = 0x7f0300bb;
		public static final int weather = 0x7f0300bc;
		public static final int weather_city_list_item = 0x7f0300bd;
		public static final int x5_webview_activity = 0x7f0300c8;
		public static final int xfsk_download_notification_layout = 0x7f0300c9;
		public static final int xlistview_footer = 0x7f0300ca;
		public static final int xlistview_header = 0x7f0300cb;
		public static final int xlistview_header_content = 0x7f0300cc;
		public static final int weather_page_layout = 0x7f0300be;
		public static final int weather_page_top_layout = 0x7f0300bf;
		public static final int weather_settings = 0x7f0300c0;
		public static final int weather_settings_addcity = 0x7f0300c1;
		public static final int weather_settings_list_item = 0x7f0300c2;
	}

	public static final class raw {
		public static final int shake_sound = 0x7f050000;
	}

	public static final class string {
		public static final int city_app_descriptor = 0x7f06000e;

		public static final int cancel = 0x7f06006b;
		public static final int city_app_cityid = 0x7f060009;
		public static final int city_app_ip = 0x7f060006;
		public static final int city_app_mShareUrl = 0x7f06000c;
		public static final int city_app_name = 0x7f060001;
		public static final int city_app_newsip = 0x7f060008;
		public static final int city_app_pargename = 0x7f06000b;
		public static final int city_app_qqappid = 0x7f06000f;
		public static final int city_app_qqappkey = 0x7f060010;
		public static final int city_app_signkey = 0x7f06000a;
		public static final int city_app_testip = 0x7f060007;
		public static final int city_app_text_note = 0x7f060004;
		public static final int city_app_text_notesecond = 0x7f060005;
		public static final int city_app_text_tel = 0x7f060003;
		public static final int city_app_text_web = 0x7f060002;
		public static final int city_app_version = 0x7f060000;
		public static final int city_app_wxappid = 0x7f06000d;

		public static final int cancel_install_alipay = 0x7f060071;
		public static final int cancel_install_msp = 0x7f060070;
		public static final int city_weather_cityid = 0x7f060011;
		public static final int com_facebook_choose_friends = 0x7f060021;
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060012;
		public static final int com_facebook_internet_permission_error_message = 0x7f060024;
		public static final int com_facebook_internet_permission_error_title = 0x7f060023;
		public static final int com_facebook_loading = 0x7f060068;
		public static final int com_facebook_loginview_cancel_action = 0x7f060018;
		public static final int com_facebook_loginview_log_in_button = 0x7f060014;
		public static final int com_facebook_loginview_log_out_action = 0x7f060017;
		public static final int com_facebook_loginview_log_out_button = 0x7f060013;
		public static final int com_facebook_loginview_logged_in_as = 0x7f060015;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060016;
		public static final int com_facebook_logo_content_description = 0x7f060019;
		public static final int com_facebook_nearby = 0x7f060022;
		public static final int com_facebook_picker_done_button_text = 0x7f060020;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f06001e;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f06001d;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06001f;
		public static final int com_facebook_requesterror_password_changed = 0x7f060027;
		public static final int com_facebook_requesterror_permissions = 0x7f060029;
		public static final int com_facebook_requesterror_reconnect = 0x7f060028;
		public static final int com_facebook_requesterror_relogin = 0x7f060026;
		public static final int com_facebook_requesterror_web_login = 0x7f060025;
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f06001a;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f06001b;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f06001c;
		public static final int confirm_title = 0x7f060069;
		public static final int content_description_icon = 0x7f06006c;
		public static final int download = 0x7f060075;
		public static final int download_fail = 0x7f06006f;
		public static final int ensure = 0x7f06006a;
		public static final int install_alipay = 0x7f060074;
		public static final int install_msp = 0x7f060073;
		public static final int keep_on = 0x7f06007d;
		public static final int net_message = 0x7f060076;
		public static final int net_no = 0x7f060078;
		public static final int net_yes = 0x7f060077;
		public static final int processing = 0x7f06006e;
		public static final int pull_to_refresh_pull_label = 0x7f06002d;
		public static final int pull_to_refresh_refreshing_date = 0x7f06007e;
		public static final int pull_to_refresh_refreshing_label = 0x7f06002f;
		public static final int pull_to_refresh_release_label = 0x7f06002e;
		public static final int pull_to_refresh_tap_label = 0x7f060030;
		public static final int redo = 0x7f060072;
		public static final int refresh = 0x7f06006d;
		public static final int settings = 0x7f06007c;
		public static final int sztv_no_network = 0x7f06007b;
		public static final int tip = 0x7f06007a;
		public static final int UMGprsCondition = 0x7f060079;
		public static final int umeng_example_home_btn_plus = 0x7f060061;
		public static final int umeng_socialize_back = 0x7f060034;
		public static final int umeng_socialize_cancel_btn_str = 0x7f060064;
		public static final int umeng_socialize_comment = 0x7f060032;
		public static final int umeng_socialize_comment_detail = 0x7f060033;
		public static final int umeng_socialize_content_hint = 0x7f060063;
		public static final int umeng_socialize_friends = 0x7f060036;
		public static final int umeng_socialize_img_des = 0x7f060066;
		public static final int umeng_socialize_laiwang_default_content = 0x7f06002c;
		public static final int umeng_socialize_login = 0x7f060041;
		public static final int umeng_socialize_login_qq = 0x7f060040;
		public static final int umeng_socialize_msg_hor = 0x7f06003c;
		public static final int umeng_socialize_msg_min = 0x7f06003b;
		public static final int umeng_socialize_msg_sec = 0x7f06003a;
		public static final int umeng_socialize_near_At = 0x7f060035;
		public static final int umeng_socialize_network_break_alert = 0x7f060031;
		public static final int umeng_socialize_send = 0x7f060037;
		public static final int umeng_socialize_send_btn_str = 0x7f060065;
		public static final int umeng_socialize_share = 0x7f060067;
		public static final int umeng_socialize_share_content = 0x7f06003f;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f060060;
		public static final int umeng_socialize_text_authorize = 0x7f060043;
		public static final int umeng_socialize_text_choose_account = 0x7f060042;
		public static final int umeng_socialize_text_comment_hint = 0x7f060047;
		public static final int umeng_socialize_text_douban_key = 0x7f06005d;
		public static final int umeng_socialize_text_friend_list = 0x7f060048;
		public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f06002b;
		public static final int umeng_socialize_text_laiwang_key = 0x7f06002a;
		public static final int umeng_socialize_text_loading_message = 0x7f060057;
		public static final int umeng_socialize_text_login_fail = 0x7f060046;
		public static final int umeng_socialize_text_qq_key = 0x7f06005a;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f06005b;
		public static final int umeng_socialize_text_renren_key = 0x7f06005c;
		public static final int umeng_socialize_text_sina_key = 0x7f060059;
		public static final int umeng_socialize_text_tencent_key = 0x7f060058;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f06004a;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f06004d;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f06004b;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f06004c;
		public static final int umeng_socialize_text_ucenter = 0x7f060045;
		public static final int umeng_socialize_text_unauthorize = 0x7f060044;
		public static final int umeng_socialize_text_visitor = 0x7f060049;
		public static final int umeng_socialize_text_waitting = 0x7f06004e;
		public static final int umeng_socialize_text_waitting_message = 0x7f060056;
		public static final int umeng_socialize_text_waitting_qq = 0x7f060053;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f060054;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f060055;
		public static final int umeng_socialize_text_waitting_share = 0x7f060062;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f06004f;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f060050;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f060051;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f060052;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f06005f;
		public static final int umeng_socialize_text_weixin_key = 0x7f06005e;
		public static final int umeng_socialize_tip_blacklist = 0x7f060038;
		public static final int umeng_socialize_tip_loginfailed = 0x7f060039;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f06003d;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f06003e;
	}

	public static final class style {
		public static final int AlertDialogStyle = 0x7f070017;
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int ApliyAlertDialog = 0x7f070019;
		public static final int Custom_Progress = 0x7f070016;
		public static final int Dialog_Fullscreen = 0x7f070006;
		public static final int Notitle_Fullscreen = 0x7f070007;

		public static final int Theme_UMDialog = 0x7f070010;
		public static final int Theme_UMDefault = 0x7f070011;
		public static final int UpdateDialog = 0x7f07001a;

		public static final int common_edt_style = 0x7f070018;
		public static final int lan_DialogWindowAnim = 0x7f070003;
		public static final int notitleDialog = 0x7f070005;
		public static final int pagerTabStype = 0x7f070015;
		public static final int scrshot_dlg_style = 0x7f070002;
		public static final int snapshotDialogWindowAnim = 0x7f070004;
		public static final int umeng_socialize_action_bar_item_im = 0x7f070009;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f07000a;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f070008;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f07000e;
		public static final int umeng_socialize_dialog_animations = 0x7f07000d;
		public static final int umeng_socialize_divider = 0x7f070012;
		public static final int umeng_socialize_edit_padding = 0x7f070014;
		public static final int umeng_socialize_list_item = 0x7f070013;
		public static final int umeng_socialize_popup_dialog = 0x7f07000c;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f07000b;
		public static final int umeng_socialize_shareboard_animation = 0x7f07000f;
		public static final int weather_index = 0x7f070021;
	}

	public static final class styleable {
		public static final int[] DiscrollView_LayoutParams = { 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
				0x7f01004c, 0x7f01004d, 0x7f01004e };

		public static final int DiscrollView_LayoutParams_discrollve_alpha = 0x0;

		public static final int DiscrollView_LayoutParams_discrollve_fromBgColor = 0x4;

		public static final int DiscrollView_LayoutParams_discrollve_scaleX = 0x1;

		public static final int DiscrollView_LayoutParams_discrollve_scaleY = 0x2;

		public static final int DiscrollView_LayoutParams_discrollve_threshold = 0x3;

		public static final int DiscrollView_LayoutParams_discrollve_toBgColor = 0x5;

		public static final int DiscrollView_LayoutParams_discrollve_translation = 0x6;

		public static final int[] DragableViewGroup = { 0x7f01005a };

		public static final int DragableViewGroup_default_screen = 0x0;

		public static final int[] PagerIndicator = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
				0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
				0x7f010019 };

		public static final int PagerIndicator_padding_bottom = 0xd;

		public static final int PagerIndicator_padding_left = 0xa;

		public static final int PagerIndicator_padding_right = 0xb;

		public static final int PagerIndicator_padding_top = 0xc;

		public static final int PagerIndicator_selected_color = 0x2;

		public static final int PagerIndicator_selected_drawable = 0x4;

		public static final int PagerIndicator_selected_height = 0x7;

		public static final int PagerIndicator_selected_padding_bottom = 0x11;

		public static final int PagerIndicator_selected_padding_left = 0xe;

		public static final int PagerIndicator_selected_padding_right = 0xf;

		public static final int PagerIndicator_selected_padding_top = 0x10;

		public static final int PagerIndicator_selected_width = 0x6;

		public static final int PagerIndicator_shape = 0x1;

		public static final int PagerIndicator_unselected_color = 0x3;

		public static final int PagerIndicator_unselected_drawable = 0x5;

		public static final int PagerIndicator_unselected_height = 0x9;

		public static final int PagerIndicator_unselected_padding_bottom = 0x15;

		public static final int PagerIndicator_unselected_padding_left = 0x12;

		public static final int PagerIndicator_unselected_padding_right = 0x13;

		public static final int PagerIndicator_unselected_padding_top = 0x14;

		public static final int PagerIndicator_unselected_width = 0x8;

		public static final int PagerIndicator_visibility = 0x0;

		public static final int[] PagerSlidingTabStrip = { 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
				0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059 };

		public static final int PagerSlidingTabStrip_pstsDividerColor = 0x2;

		public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x5;

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x0;

		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x3;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x7;

		public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x9;

		public static final int PagerSlidingTabStrip_pstsTabBackground = 0x8;

		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x6;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0xa;

		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x1;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x4;

		public static final int[] ProgressButton = { 0x10100d4, 0x10100da, 0x10100e5, 0x7f01002f, 0x7f010030,
				0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
				0x7f010039, 0x7f01003a, 0x7f01003b };

		public static final int ProgressButton_android_background = 0x0;

		public static final int ProgressButton_android_clickable = 0x2;

		public static final int ProgressButton_android_focusable = 0x1;

		public static final int ProgressButton_animating = 0xc;

		public static final int ProgressButton_animationDelay = 0xe;

		public static final int ProgressButton_animationSpeed = 0xd;

		public static final int ProgressButton_animationStripWidth = 0xf;

		public static final int ProgressButton_circleColor = 0x5;

		public static final int ProgressButton_innerSize = 0xa;

		public static final int ProgressButton_max = 0x4;

		public static final int ProgressButton_pinned = 0xb;

		public static final int ProgressButton_pinnedDrawable = 0x8;

		public static final int ProgressButton_progress = 0x3;

		public static final int ProgressButton_progressColor = 0x6;

		public static final int ProgressButton_shadowDrawable1 = 0x7;

		public static final int ProgressButton_unpinnedDrawable = 0x9;

		public static final int[] ProgressPieView = { 0x1010095, 0x1010098, 0x101014f, 0x7f01003c, 0x7f01003d,
				0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
				0x7f010046, 0x7f010047 };

		public static final int ProgressPieView_android_text = 0x2;

		public static final int ProgressPieView_android_textColor = 0x1;

		public static final int ProgressPieView_android_textSize = 0x0;

		public static final int ProgressPieView_backgroundColor = 0x7;

		public static final int ProgressPieView_image = 0xd;

		public static final int ProgressPieView_max1 = 0x4;

		public static final int ProgressPieView_progress1 = 0x3;

		public static final int ProgressPieView_progressColor1 = 0x8;

		public static final int ProgressPieView_progressFillType = 0xe;

		public static final int ProgressPieView_showStroke = 0xa;

		public static final int ProgressPieView_showText = 0xb;

		public static final int ProgressPieView_startAngle = 0x5;

		public static final int ProgressPieView_strokeColor = 0x9;

		public static final int ProgressPieView_strokeWidth = 0x6;

		public static final int ProgressPieView_typeface = 0xc;

		public static final int[] ProgressWheel = { 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
				0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065 };

		public static final int ProgressWheel_matProg_barColor = 0x1;

		public static final int ProgressWheel_matProg_barSpinCycleTime = 0x5;

		public static final int ProgressWheel_matProg_barWidth = 0x8;

		public static final int ProgressWheel_matProg_circleRadius = 0x6;

		public static final int ProgressWheel_matProg_fillRadius = 0x7;

		public static final int ProgressWheel_matProg_linearProgress = 0x9;

		public static final int ProgressWheel_matProg_progressIndeterminate = 0x0;

		public static final int ProgressWheel_matProg_rimColor = 0x2;

		public static final int ProgressWheel_matProg_rimWidth = 0x3;

		public static final int ProgressWheel_matProg_spinSpeed = 0x4;

		public static final int[] SliderLayout = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };

		public static final int SliderLayout_auto_cycle = 0x1;

		public static final int SliderLayout_indicator_visibility = 0x0;

		public static final int SliderLayout_pager_animation = 0x2;

		public static final int SliderLayout_pager_animation_span = 0x3;

		public static final int[] SwipeListView = { 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
				0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a };

		public static final int SwipeListView_swipeActionLeft = 0x8;

		public static final int SwipeListView_swipeActionRight = 0x9;

		public static final int SwipeListView_swipeAnimationTime = 0x1;

		public static final int SwipeListView_swipeBackView = 0x6;

		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 0x4;

		public static final int SwipeListView_swipeDrawableChecked = 0xa;

		public static final int SwipeListView_swipeDrawableUnchecked = 0xb;

		public static final int SwipeListView_swipeFrontView = 0x5;

		public static final int SwipeListView_swipeIsAutoLoadOnBottom = 0xe;

		public static final int SwipeListView_swipeIsDropDownStyle = 0xc;

		public static final int SwipeListView_swipeIsOnBottomStyle = 0xd;

		public static final int SwipeListView_swipeMode = 0x7;

		public static final int SwipeListView_swipeOffsetLeft = 0x2;

		public static final int SwipeListView_swipeOffsetRight = 0x3;

		public static final int SwipeListView_swipeOpenOnLongPress = 0x0;

		public static final int[] Themes = { 0x7f01001a, 0x7f01001b };

		public static final int Themes_PagerIndicatorStyle = 0x1;

		public static final int Themes_SliderStyle = 0x0;

		public static final int[] auto3d = {

		0x7f010066

		};

		public static final int auto3d_textSize = 0x0;

		public static final int[] drop_down_list_attr = {

		0x7f01002b, 0x7f01002c, 0x7f01002d

		};

		public static final int drop_down_list_attr_isAutoLoadOnBottom = 0x2;

		public static final int drop_down_list_attr_isDropDownStyle = 0x0;

		public static final int drop_down_list_attr_isOnBottomStyle = 0x1;

	}
}
