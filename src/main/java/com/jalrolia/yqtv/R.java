package com.jalrolia.yqtv;

public final class R {
    public static final class color {
        public static final int top_category_scroll_view_background_selected_day=0x7f08026b;
        public static final int top_category_scroll_view_background_selected_night=0x7f08026c;
        public static final int top_category_scroll_view_shadow_day=0x7f08026d;
        public static final int top_category_scroll_view_shadow_night=0x7f08026e;
        public static final int top_category_scroll_view_text_normal_day=0x7f080267;
        public static final int top_category_scroll_view_text_normal_night=0x7f080269;
        public static final int top_category_scroll_view_text_selected_day=0x7f080268;
        public static final int top_category_scroll_view_text_selected_night=0x7f08026a;
        public static final int trans=0x7f0802fc;
        public static final int translucent=0x7f080028;
        public static final int transparent=0x7f08006f;
        public static final int transparent_50=0x7f0800ba;
        public static final int umeng_socialize_color_group=0x7f080001;
        public static final int umeng_socialize_comments_bg=0x7f080000;
        public static final int umeng_socialize_divider=0x7f080004;
        public static final int umeng_socialize_edit_bg=0x7f08000b;
        public static final int umeng_socialize_grid_divider_line=0x7f08000c;
        public static final int umeng_socialize_list_item_bgcolor=0x7f080003;
        public static final int umeng_socialize_list_item_textcolor=0x7f080002;
        public static final int umeng_socialize_text_friends_list=0x7f080007;
        public static final int umeng_socialize_text_share_content=0x7f080008;
        public static final int umeng_socialize_text_time=0x7f080005;
        public static final int umeng_socialize_text_title=0x7f080006;
        public static final int umeng_socialize_text_ucenter=0x7f08000a;
        public static final int umeng_socialize_ucenter_bg=0x7f080009;
        public static final int update_action_btn_text=0x7f080185;
        public static final int update_action_btn_text_night=0x7f080186;
        public static final int update_article_layout_bg_normal_night=0x7f0801ce;
        public static final int update_article_layout_bg_pressed_night=0x7f0801cf;
        public static final int update_comment_dialog_text_normal=0x7f08025f;
        public static final int update_comment_dialog_text_normal_night=0x7f080261;
        public static final int update_comment_dialog_text_pressed=0x7f080260;
        public static final int update_comment_dialog_text_pressed_night=0x7f080262;
        public static final int update_comment_digg_text_highlight=0x7f080184;
        public static final int update_comment_digg_text_normal=0x7f080183;
        public static final int update_comment_text=0x7f080297;
        public static final int update_comment_text_night=0x7f080298;
        public static final int update_description=0x7f0801c2;
        public static final int update_description_night=0x7f0801c3;
        public static final int update_item_layout_bg_night=0x7f0801cd;
        public static final int video_item_bg_blue=0x7f08009d;
        public static final int video_news_channel_blue=0x7f080043;
        public static final int video_news_details_grey=0x7f080045;
        public static final int video_news_details_img_bg=0x7f080046;
        public static final int video_news_item_content=0x7f080044;
        public static final int video_news_search_bg=0x7f080047;
        public static final int viewfinder_frame=0x7f080070;
        public static final int viewfinder_laser=0x7f080071;
        public static final int viewfinder_mask=0x7f080072;
        public static final int weather_bg_fog=0x7f08008f;
        public static final int weather_bg_rain=0x7f080095;
        public static final int weather_bg_sand=0x7f080090;
        public static final int weather_bg_shade=0x7f080093;
        public static final int weather_bg_snow=0x7f080092;
        public static final int weather_bg_sun=0x7f080091;
        public static final int weather_bg_unknow=0x7f080094;
        public static final int weather_settings_bg=0x7f080096;
        public static final int white=0x7f080029;
        public static final int white1=0x7f080075;
        public static final int why_indicator_selected=0x7f080138;
        public static final int why_indicator_unselected=0x7f080139;
        public static final int write_comment_hint_text=0x7f080134;
        public static final int write_comment_hint_text_night=0x7f080135;
        public static final int yellow=0x7f080086;
    }
    public static final class dimen {
        /** Default height for the ActionBar     */
        public static final int abc_action_bar_default_height=0x7f090027;
        public static final int abc_action_bar_icon_vertical_padding=0x7f090028;
        public static final int abc_action_bar_stacked_max_height=0x7f09002e;
        /** Maximum width of a stacked tab.     */
        public static final int abc_action_bar_stacked_tab_max_width=0x7f090026;
        /** Bottom margin for action bar subtitle     */
        public static final int abc_action_bar_subtitle_bottom_margin=0x7f09002c;
        public static final int abc_action_bar_subtitle_text_size=0x7f09002a;
        /** Top margin for action bar subtitle     */
        public static final int abc_action_bar_subtitle_top_margin=0x7f09002b;
        /** Action bar title text size      */
        public static final int abc_action_bar_title_text_size=0x7f090029;
        /** Minimum width for popup buttons in the action bar. */
        public static final int abc_action_button_min_width=0x7f09002d;
        public static final int abc_config_prefDialogWidth=0x7f090025;
        public static final int abc_dropdownitem_icon_width=0x7f090034;
        public static final int abc_dropdownitem_text_padding_left=0x7f090032;
        public static final int abc_dropdownitem_text_padding_right=0x7f090033;
        public static final int abc_panel_menu_list_width=0x7f09002f;
        /** Search view maximum width */
        public static final int abc_search_view_preferred_width=0x7f090031;
        /** Search view minimum width */
        public static final int abc_search_view_text_min_width=0x7f090030;
        public static final int account_avatar_corner=0x7f090057;
        public static final int account_avatar_size=0x7f090056;
        public static final int activity_horizontal_margin=0x7f09000f;
        public static final int activity_vertical_margin=0x7f090010;
        public static final int alert_image_height=0x7f090061;
        public static final int alert_image_width=0x7f090060;
        public static final int alphabet_size=0x7f090000;
        public static final int alt_mark_size=0x7f090095;
        public static final int arc_progress_radius=0x7f090036;
        public static final int article_list_item_bottom_padding=0x7f090090;
        public static final int avatar_space=0x7f090022;
        public static final int avatar_width_bottom=0x7f090021;
        public static final int bg_row_border_width=0x7f090051;
        public static final int bg_row_corner_radius=0x7f09004b;
        public static final int bg_row_corner_radius_none=0x7f09004c;
        public static final int bg_row_padding_bottom=0x7f090050;
        public static final int bg_row_padding_left=0x7f09004d;
        public static final int bg_row_padding_right=0x7f09004e;
        public static final int bg_row_padding_top=0x7f09004f;
        public static final int category_icon=0x7f09007c;
        public static final int comment_section_top_padding=0x7f09008c;
        public static final int common_button_height=0x7f09001a;
        public static final int common_view_height=0x7f090019;
        public static final int corner_radius=0x7f09003e;
        public static final int detail_ad_banner_img_corner=0x7f090097;
        public static final int detail_ad_banner_img_size=0x7f090096;
        public static final int detail_more_dlg_horizontal_padding=0x7f090086;
        public static final int detail_more_dlg_horizontal_space=0x7f090089;
        public static final int detail_more_dlg_item_size=0x7f090087;
        public static final int detail_more_dlg_shadow_height=0x7f090084;
        public static final int detail_more_dlg_valid_height=0x7f090085;
        public static final int detail_more_dlg_vertical_space=0x7f090088;
        public static final int detail_more_page_position_height=0x7f090082;
        public static final int detail_more_page_position_interval=0x7f090083;
        public static final int detail_more_page_position_width=0x7f090081;
        public static final int detail_title_bar_edit_corner=0x7f09008b;
        public static final int drop_down_list_footer_font_size=0x7f090024;
        public static final int drop_down_list_footer_progress_bar_height=0x7f090023;
        public static final int essay_image_item_total_padding=0x7f090079;
        public static final int expanded_height=0x7f090009;
        public static final int favor_user_avatar_radius=0x7f09007e;
        public static final int favor_user_avatar_size=0x7f09007d;
        public static final int feed_user_avatar_corner=0x7f090094;
        public static final int feed_user_avatar_size=0x7f090093;
        public static final int feedback_avatar_corner=0x7f09005d;
        public static final int feedback_avatar_radius=0x7f09005e;
        public static final int feedback_avatar_size=0x7f09005c;
        public static final int feedback_image_padding=0x7f09005f;
        public static final int feedback_sumbit_thumbnail_size=0x7f09005b;
        public static final int game_center_bottom_tab_font_size=0x7f090014;
        public static final int game_center_bottom_tab_padding_drawable=0x7f090012;
        public static final int game_center_bottom_tab_padding_up=0x7f090013;
        public static final int game_center_home_index_product_images_container_height=0x7f090015;
        public static final int game_center_home_lsit_item_image_height=0x7f090016;
        /** 用户头像尺寸
          */
        public static final int head_size=0x7f090071;
        public static final int header_footer_left_right_padding=0x7f090049;
        public static final int header_footer_top_bottom_padding=0x7f09004a;
        /** 首页工具栏字号
          */
        public static final int home_title_textsize=0x7f09001f;
        public static final int index_gallery_height=0x7f090017;
        public static final int indicator_corner_radius=0x7f090047;
        public static final int indicator_internal_padding=0x7f090048;
        public static final int indicator_new_margin_right=0x7f09003b;
        public static final int indicator_new_margin_top=0x7f09003a;
        public static final int indicator_number_margin_right=0x7f09003d;
        public static final int indicator_number_margin_top=0x7f09003c;
        public static final int indicator_right_padding=0x7f090046;
        public static final int item_ad_total_padding=0x7f090078;
        public static final int item_height=0x7f09000a;
        public static final int item_image_height=0x7f090073;
        public static final int item_image_max_width=0x7f090075;
        public static final int item_image_total_padding=0x7f090074;
        public static final int item_image_width=0x7f090072;
        public static final int left_drawer_avatar_size=0x7f09008a;
        public static final int list_item_horizontal_padding=0x7f090091;
        public static final int list_padding=0x7f090006;
        public static final int list_user_vertical_padding=0x7f090092;
        public static final int listview_scrollbar_width=0x7f090018;
        public static final int live_detail_size=0x7f090003;
        public static final int lottery_run_info_size=0x7f0900a0;
        public static final int media_controller_bottom_margin=0x7f09009c;
        public static final int media_controller_button_height=0x7f09009e;
        public static final int media_controller_button_width=0x7f09009f;
        public static final int media_controller_seekbar_height=0x7f09009a;
        public static final int media_controller_seekbar_width=0x7f090099;
        public static final int media_controller_text_size=0x7f090098;
        public static final int media_controller_top_margin=0x7f09009b;
        public static final int media_controller_view_height=0x7f09009d;
        public static final int normal_height=0x7f090008;
        public static final int personal_pwd_width=0x7f09001e;
        public static final int personal_textsize=0x7f090011;
        /** 投票列表图片尺寸
          */
        public static final int picSize=0x7f09000e;
        public static final int popover_drawable_padding=0x7f090059;
        public static final int popover_item_width=0x7f090058;
        public static final int popover_row_margin_top=0x7f09005a;
        /** 频道右侧图片尺寸
         */
        public static final int right_image_height=0x7f090077;
        public static final int right_image_width=0x7f090076;
        public static final int section_div_height=0x7f09000b;
        public static final int section_height=0x7f090080;
        public static final int shadow_height=0x7f090035;
        public static final int shadow_width=0x7f090007;
        public static final int slidingmenu_offset=0x7f090005;
        public static final int social_homepage_avatar_corner=0x7f090055;
        public static final int social_homepage_avatar_size=0x7f090054;
        public static final int social_list_avatar_corner=0x7f090053;
        public static final int social_list_avatar_size=0x7f090052;
        public static final int splash_avatar_corner=0x7f09007b;
        public static final int splash_avatar_size=0x7f09007a;
        public static final int ss_action_offset_left=0x7f09006b;
        public static final int ss_action_text_size=0x7f09006c;
        /** QZone头像圆角尺寸
          */
        public static final int ss_avatar_corner=0x7f090064;
        /** QZone头像尺寸
          */
        public static final int ss_avatar_size=0x7f090065;
        public static final int ss_dot_radius=0x7f090069;
        public static final int ss_dot_spacing=0x7f09006a;
        public static final int ss_new_avatar_radius=0x7f090067;
        public static final int ss_new_avatar_size=0x7f090066;
        public static final int ss_platform_margin=0x7f090062;
        public static final int ss_platform_margin_bottom=0x7f090063;
        public static final int ss_profile_avatar_size=0x7f090068;
        public static final int ss_shadow_height=0x7f09006d;
        public static final int ss_share_dialog_pos_y=0x7f090070;
        public static final int ss_share_diglog_margin_x=0x7f09006f;
        public static final int ss_share_titlebar_height=0x7f09006e;
        public static final int tab_bar_height=0x7f090045;
        public static final int tab_indicator_height=0x7f090037;
        public static final int tab_padding_bottom=0x7f090039;
        public static final int tab_padding_top=0x7f090038;
        public static final int tab_space=0x7f090040;
        public static final int tab_space_bottom_line=0x7f090042;
        public static final int tab_space_plus1=0x7f090041;
        public static final int tab_space_top=0x7f09003f;
        public static final int tab_space_unselected_top=0x7f090043;
        public static final int title_bar_height=0x7f090044;
        public static final int titlebar_rightsize=0x7f09000d;
        public static final int titlebar_titlesize=0x7f09000c;
        /** titleview   页面头部高度
         */
        public static final int titleview_height=0x7f09001b;
        public static final int titleview_height_half=0x7f09001c;
        public static final int titleview_titlesize=0x7f09001d;
        /** 向左拖动的距离
          */
        public static final int to_left=0x7f090020;
        public static final int top_category_height=0x7f09008d;
        public static final int top_category_scroll_item_margin=0x7f09008f;
        public static final int top_category_scroll_text_padding=0x7f09008e;
        public static final int umeng_socialize_pad_window_height=0x7f090001;
        public static final int umeng_socialize_pad_window_width=0x7f090002;
        public static final int vote_image=0x7f090004;
        public static final int widget_margin=0x7f09007f;
    }
    public static final class drawable {
        public static final int abouttitle=0x7f020000;
        public static final int act_complete=0x7f020001;
        public static final int act_ing=0x7f020002;
        public static final int act_order=0x7f020003;
        public static final int alert_bg=0x7f020004;
        /** 自定义alertdialog   */
        public static final int alert_btn_left_pressed=0x7f020005;
        public static final int alert_btn_right_pressed=0x7f020006;
        public static final int alertdialog_left_selector=0x7f020007;
        public static final int alertdialog_right_selector=0x7f020008;
        public static final int all_progress_bar_horizontal=0x7f020009;
        public static final int app_video_center_bg=0x7f02000a;
        public static final int arrow=0x7f02000b;
        /** 侧边栏箭头
          */
        public static final int arrow_drawer=0x7f02000c;
        public static final int arrow_expand=0x7f02000d;
        public static final int arrow_fold=0x7f02000e;
        public static final int arrow_left=0x7f02000f;
        public static final int arrow_listpage=0x7f020010;
        public static final int arrow_right=0x7f020011;
        public static final int auto_text=0x7f020012;
        /** 返回
          */
        public static final int back_btn=0x7f020013;
        public static final int background_tab=0x7f020014;
        public static final int background_tabs=0x7f020015;
        public static final int badge_titlebar=0x7f020016;
        public static final int base_article_bigimage=0x7f020017;
        public static final int base_send_normal=0x7f020018;
        public static final int base_send_pressed=0x7f020019;
        public static final int bg_black_a10_selector=0x7f02001a;
        public static final int bg_comment_2=0x7f02001b;
        /** 调查系统背景图片
          */
        public static final int bg_head=0x7f02001c;
        public static final int bg_head_normal=0x7f02001d;
        public static final int bg_head_pressed=0x7f02001e;
        public static final int bg_row_center=0x7f02001f;
        public static final int bg_row_end=0x7f020020;
        /** 换行符第一行背景效果图

         */
        public static final int bg_row_head=0x7f020021;
        public static final int bg_slide_hint=0x7f020022;
        /** 顶部工具栏背景图
          */
        public static final int bg_titlebar=0x7f020023;
        public static final int big_loadpic_empty_listpage=0x7f020024;
        public static final int bind_captcha=0x7f020025;
        public static final int bind_info=0x7f020026;
        public static final int bind_mobile_num=0x7f020027;
        public static final int bind_succeed=0x7f020028;
        public static final int biz_news_detail_back_normal=0x7f020029;
        public static final int biz_news_detaila_action_bar_bg=0x7f02002a;
        /** 广告视频播放界面

         */
        public static final int biz_news_list_ad_video_close_btn=0x7f02002b;
        public static final int biz_pics_ic_back_pressed=0x7f02002c;
        public static final int biz_video_bar_bg=0x7f02002d;
        public static final int biz_video_progress_thumb=0x7f02002e;
        public static final int biz_video_progress_thumbbg=0x7f02002f;
        public static final int biz_video_progressbar=0x7f020030;
        public static final int black_bottom_bg=0x7f020031;
        public static final int bluee=0x7f02033d;
        public static final int btn_back=0x7f020032;
        public static final int btn_back_normal=0x7f020033;
        /** 搜索列表页&详情页顶部工具栏
         */
        public static final int btn_back_pressed=0x7f020034;
        public static final int btn_back_white=0x7f020035;
        /** 取消自己话题
         */
        public static final int btn_cancel01=0x7f020036;
        public static final int btn_comment=0x7f020037;
        public static final int btn_common=0x7f020038;
        /** 带边框的按钮不可用时的样式图片
         */
        public static final int btn_common_disabled=0x7f020039;
        /** 带边框的按钮普通状态
         */
        public static final int btn_common_normal=0x7f02003a;
        /** 带边框的按钮被点击后的样式图片
         */
        public static final int btn_common_pressed=0x7f02003b;
        public static final int btn_report=0x7f02003c;
        public static final int btn_share_1=0x7f02003d;
        public static final int btn_share_2=0x7f02003e;
        /** 撰写页星级
          */
        public static final int btn_star_1=0x7f02003f;
        public static final int btn_star_2=0x7f020040;
        public static final int btn_star_3=0x7f020041;
        public static final int btn_star_4=0x7f020042;
        /** 标注（当前位置）的样式图片
       */
        public static final int bus_ico_position=0x7f020043;
        /**
         * 栏目广告
         */
        public static final int campaign=0x7f020044;
        public static final int channel_glide=0x7f020045;
        public static final int channel_glide_day_bg=0x7f020046;
        public static final int channel_glide_night=0x7f020047;
        /** channel edit tool
         */
        public static final int channel_glide_press=0x7f020048;
        public static final int channel_glide_press_night=0x7f020049;
        public static final int channel_leftblock=0x7f02004a;
        public static final int channel_leftblock_night=0x7f02004b;
        public static final int channel_rightblock=0x7f02004c;
        public static final int channel_rightblock_night=0x7f02004d;
        /** 投票列表
          */
        public static final int choice_selected=0x7f02004e;
        public static final int choice_unselected=0x7f02004f;
        /** 通用微博圈文字颜色：强类型标识*/
        public static final int color_wbq_type_text=0x7f020050;
        public static final int comment_main_head=0x7f020051;
        public static final int commentbg=0x7f020052;
        public static final int commentbg_listpage=0x7f020053;
        public static final int common_button_stroke_blue=0x7f020054;
        public static final int common_shape_button_blue_normal=0x7f020055;
        /** 带边框的按钮普通状态
         */
        public static final int common_shape_button_stroke_blue_normal=0x7f020056;
        /** 带边框的按钮被点击后的样式图片
         */
        public static final int common_shape_button_stroke_blue_pressed=0x7f020057;
        public static final int common_text_blue=0x7f020058;
        public static final int common_text_color=0x7f020059;
        public static final int date_dot=0x7f02005a;
        /** 视频默认背景图片

         */
        public static final int default_video_poster=0x7f02005b;
        public static final int dialog_bg_click=0x7f02005c;
        public static final int dialog_bg_normal=0x7f02005d;
        /** dialog黄色按钮颜色选择器*/
        public static final int dialog_button_colorlist=0x7f02005e;
        public static final int dialog_button_submit=0x7f02005f;
        public static final int dialog_cut_line=0x7f020060;
        public static final int dialog_split_h=0x7f020061;
        public static final int dialog_split_v=0x7f020062;
        /** 微博圈   */
        public static final int dis_my=0x7f020063;
        public static final int dis_myon=0x7f020064;
        public static final int disclose_play_vedio=0x7f020065;
        public static final int disclose_play_vedio1=0x7f020066;
        public static final int disclose_play_vedio2=0x7f020067;
        public static final int disclosuer_comment_bottom=0x7f020068;
        public static final int disclosuer_comment_middle=0x7f020069;
        public static final int disclosuer_comment_top=0x7f02006a;
        public static final int disclosure_brand_bottom=0x7f02006b;
        public static final int disclosure_bt_share=0x7f02006c;
        public static final int disclosure_bt_share_o=0x7f02006d;
        public static final int disclosure_bt_share_on=0x7f02006e;
        public static final int disclosure_bt_share_press=0x7f02006f;
        public static final int disclosure_but=0x7f020070;
        public static final int disclosure_canclesendbg=0x7f020071;
        public static final int disclosure_care=0x7f020072;
        public static final int disclosure_change=0x7f020073;
        public static final int disclosure_comment_cutline=0x7f020074;
        public static final int disclosure_comment_detail_top=0x7f020075;
        public static final int disclosure_comment_dialog=0x7f020076;
        public static final int disclosure_comment_edit_line=0x7f020077;
        public static final int disclosure_comment_editbg=0x7f020078;
        public static final int disclosure_comment_fire=0x7f020079;
        public static final int disclosure_comment_header_bg=0x7f02007a;
        public static final int disclosure_comment_leftimg=0x7f02007b;
        public static final int disclosure_comment_person=0x7f02007c;
        public static final int disclosure_comment_replay1=0x7f02007d;
        public static final int disclosure_comment_replay2=0x7f02007e;
        public static final int disclosure_comment_reply=0x7f02007f;
        public static final int disclosure_comment_reply_on=0x7f020080;
        public static final int disclosure_comment_samll_reply=0x7f020081;
        public static final int disclosure_detail_get_video=0x7f020082;
        public static final int disclosure_editbg=0x7f020083;
        public static final int disclosure_fastinputsel=0x7f020084;
        public static final int disclosure_hotpinglun=0x7f020085;
        public static final int disclosure_image=0x7f020086;
        public static final int disclosure_imagesel=0x7f020087;
        public static final int disclosure_item_space=0x7f020088;
        public static final int disclosure_item_space_xml=0x7f020089;
        public static final int disclosure_keypadinputsel=0x7f02008a;
        public static final int disclosure_line=0x7f02008b;
        public static final int disclosure_list_bac=0x7f02008c;
        public static final int disclosure_list_bg=0x7f02008d;
        public static final int disclosure_listitemmemu=0x7f02008e;
        public static final int disclosure_logo=0x7f02008f;
        public static final int disclosure_main_bg=0x7f020090;
        public static final int disclosure_my=0x7f020091;
        public static final int disclosure_mydisclose_content=0x7f020092;
        public static final int disclosure_myon=0x7f020093;
        public static final int disclosure_mysel=0x7f020094;
        public static final int disclosure_off=0x7f020095;
        public static final int disclosure_on=0x7f020096;
        public static final int disclosure_picture_comment=0x7f020097;
        public static final int disclosure_pinglun=0x7f020098;
        public static final int disclosure_pinglunpic=0x7f020099;
        public static final int disclosure_pinglunusericon=0x7f02009a;
        public static final int disclosure_pinglunusericon_initem=0x7f02009b;
        public static final int disclosure_plbg=0x7f02009c;
        public static final int disclosure_publish=0x7f02009d;
        public static final int disclosure_publish_on=0x7f02009e;
        public static final int disclosure_publish_xml=0x7f02009f;
        public static final int disclosure_replay=0x7f0200a0;
        public static final int disclosure_replay1=0x7f0200a1;
        public static final int disclosure_replay2=0x7f0200a2;
        public static final int disclosure_replay_btn=0x7f0200a3;
        public static final int disclosure_reply_off=0x7f0200a4;
        public static final int disclosure_reply_on=0x7f0200a5;
        public static final int disclosure_send_off=0x7f0200a6;
        public static final int disclosure_send_on=0x7f0200a7;
        public static final int disclosure_send_pop_editbg=0x7f0200a8;
        public static final int disclosure_sendbg=0x7f0200a9;
        public static final int disclosure_sendsel=0x7f0200aa;
        public static final int disclosure_settings=0x7f0200ab;
        public static final int disclosure_settingson=0x7f0200ac;
        public static final int disclosure_settingssel=0x7f0200ad;
        public static final int disclosure_share=0x7f0200ae;
        public static final int disclosure_share1=0x7f0200af;
        public static final int disclosure_share2=0x7f0200b0;
        public static final int disclosure_share_bt=0x7f0200b1;
        public static final int disclosure_share_btn=0x7f0200b2;
        public static final int disclosure_submit=0x7f0200b3;
        public static final int disclosure_submit1=0x7f0200b4;
        public static final int disclosure_submit2=0x7f0200b5;
        public static final int disclosure_tab_textbg=0x7f0200b6;
        public static final int disclosure_taken=0x7f0200b7;
        public static final int disclosure_text_color=0x7f0200b8;
        public static final int disclosure_tip=0x7f0200b9;
        public static final int disclosure_tips=0x7f0200ba;
        public static final int disclosure_titlememu_bg=0x7f0200bb;
        public static final int disclosure_upload_image=0x7f0200bc;
        public static final int disclosure_upload_image1=0x7f0200bd;
    }
}
