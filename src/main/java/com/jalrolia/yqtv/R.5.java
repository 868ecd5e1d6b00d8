package com.jalrolia.yqtv;

public final class R {

	public static final class style {
		public static final int AlertDialogStyle = 0x7f070017;
		public static final int ApliyAlertDialog = 0x7f070019;
		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;

		public static final int Custom_Progress = 0x7f070016;

		public static final int Dialog_Fullscreen = 0x7f070006;

		public static final int Notitle_Fullscreen = 0x7f070007;

		public static final int lan_DialogWindowAnim = 0x7f070003;

		public static final int notitleDialog = 0x7f070005;

		public static final int scrshot_dlg_style = 0x7f070002;

		public static final int snapshotDialogWindowAnim = 0x7f070004;

		public static final int umeng_socialize_action_bar_item_im = 0x7f070009;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f07000a;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f070008;

		public static final int umeng_socialize_popup_dialog = 0x7f07000c;

		public static final int umeng_socialize_popup_dialog_anim = 0x7f07000b;

		public static final int umeng_socialize_dialog_animations = 0x7f07000d;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f07000e;

		public static final int umeng_socialize_shareboard_animation = 0x7f07000f;

		public static final int Theme_UMDialog = 0x7f070010;

		public static final int Theme_UMDefault = 0x7f070011;

		public static final int umeng_socialize_divider = 0x7f070012;

		public static final int umeng_socialize_list_item = 0x7f070013;

		public static final int umeng_socialize_edit_padding = 0x7f070014;

		public static final int pagerTabStype = 0x7f070015;

		public static final int common_edt_style = 0x7f070018;

		public static final int UpdateDialog = 0x7f07001a;

		public static final int personal_button2 = 0x7f07001b;

		public static final int personal_button = 0x7f07001c;

		public static final int personal_edt_style = 0x7f07001d;

		public static final int personal_edittext_style = 0x7f07001e;

		public static final int personal_edittext_in_style = 0x7f07001f;

		public static final int personal_transparent = 0x7f070020;

		public static final int weather_index = 0x7f070021;

		public static final int top_category_scroll_view_item_text = 0x7f070024;

		public static final int drop_down_list_footer_progress_bar_style = 0x7f070022;

		public static final int drop_down_list_footer_font_style = 0x7f070023;

		public static final int title_bar_style = 0x7f070025;

		public static final int top_update_count_base = 0x7f070026;

		public static final int title_text_style = 0x7f070027;

		public static final int profile_drawer_name = 0x7f070028;

		public static final int ss_popup_toast_layout = 0x7f070029;

		public static final int ss_popup_toast_text = 0x7f07002a;

		public static final int popuptoast_dialog = 0x7f07002b;

		public static final int slide_bottom_to_top = 0x7f07002d;

		public static final int ss_popup_toast_anim = 0x7f07002c;

		public static final int common_button = 0x7f07002f;

		public static final int text_on_button = 0x7f07002e;

		public static final int title_bar_button = 0x7f070030;

		public static final int back_view = 0x7f070031;

		public static final int setting_item_head = 0x7f070032;

		public static final int setting_item_center = 0x7f070034;

		public static final int setting_checkbox = 0x7f070033;

		public static final int setting_item_end = 0x7f070035;

		public static final int setting_copyright = 0x7f070036;

		public static final int setting_release_info = 0x7f070037;

		public static final int setting_hint_new = 0x7f070038;

		public static final int item_local = 0x7f07003c;

		public static final int item_content = 0x7f07003a;

		public static final int item_secondary_text = 0x7f07003b;

		public static final int item_title = 0x7f070039;

		public static final int item_abstract = 0x7f07003d;

		public static final int item_image = 0x7f07003e;

		public static final int item_image_gap = 0x7f07003f;

		public static final int item_comment_content = 0x7f070040;

		public static final int dislike_text = 0x7f070042;

		public static final int favorite_del_btn = 0x7f070041;

		public static final int PopMenuAnimation = 0x7f070043;

		public static final int LoadingDialogStyle = 0x7f070044;

		public static final int wbq_title_layout_style = 0x7f070045;

		public static final int wbq_title_text_style = 0x7f070046;

		public static final int wbq_web_view_style = 0x7f070047;

		public static final int mProgress_horizontal = 0x7f070049;

		public static final int dialog = 0x7f070048;
	}

	/** Attribute id arrays and the index of each attribute within its array. */
	public static final class styleable {
		public static final int[] PagerSlidingTabStrip = {
			0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
			0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
			0x7f010057, 0x7f010058, 0x7f010059
		};
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

		public static final int[] DragableViewGroup = {0x7f01005a };
		public static final int DragableViewGroup_default_screen = 0;

		public static final int[] SliderLayout = {0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003 };
		public static final int SliderLayout_auto_cycle = 1;
		public static final int SliderLayout_indicator_visibility = 0;
		public static final int SliderLayout_pager_animation = 2;
		public static final int SliderLayout_pager_animation_span = 3;

		public static final int[] PagerIndicator = {
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019
		};
		public static final int PagerIndicator_padding_bottom = 13;
		public static final int PagerIndicator_padding_left = 10;
		public static final int PagerIndicator_padding_right = 11;
		public static final int PagerIndicator_padding_top = 12;
		public static final int PagerIndicator_selected_color = 2;
		public static final int PagerIndicator_selected_drawable = 4;
		public static final int PagerIndicator_selected_height = 7;
		public static final int PagerIndicator_selected_padding_bottom = 17;
		public static final int PagerIndicator_selected_padding_left = 14;
		public static final int PagerIndicator_selected_padding_right = 15;
		public static final int PagerIndicator_selected_padding_top = 16;
		public static final int PagerIndicator_selected_width = 6;
		public static final int PagerIndicator_shape = 1;
		public static final int PagerIndicator_unselected_color = 3;
		public static final int PagerIndicator_unselected_drawable = 5;
		public static final int PagerIndicator_unselected_height = 9;
		public static final int PagerIndicator_unselected_padding_bottom = 21;
		public static final int PagerIndicator_unselected_padding_left = 18;
		public static final int PagerIndicator_unselected_padding_right = 19;
		public static final int PagerIndicator_unselected_padding_top = 20;
		public static final int PagerIndicator_unselected_width = 8;
		public static final int PagerIndicator_visibility = 0;

		public static final int[] DiscrollView_LayoutParams = {
			0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
			0x7f01004c, 0x7f01004d, 0x7f01004e
		};
		public static final int DiscrollView_LayoutParams_discrollve_alpha = 0;
		public static final int DiscrollView_LayoutParams_discrollve_fromBgColor = 4;
		public static final int DiscrollView_LayoutParams_discrollve_scaleX = 1;
		public static final int DiscrollView_LayoutParams_discrollve_scaleY = 2;
		public static final int DiscrollView_LayoutParams_discrollve_threshold = 3;
		public static final int DiscrollView_LayoutParams_discrollve_toBgColor = 5;
		public static final int DiscrollView_LayoutParams_discrollve_translation = 6;

		public static final int[] auto3d = { 0x7f010066 };
		public static final int auto3d_textSize = 0x00000000;

		public static final int[] drop_down_list_attr = { 0x7f01002b, 0x7f01002c, 0x7f01002d };
		public static final int drop_down_list_attr_isAutoLoadOnBottom = 0x00000002;
		public static final int drop_down_list_attr_isDropDownStyle = 0x00000000;
		public static final int drop_down_list_attr_isOnBottomStyle = 0x00000001;

		public static final int[] ProgressButton = {
			0x010100d4, 0x010100da, 0x010100e5, 0x7f01002f,
			0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
			0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
			0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b
		};
		public static final int ProgressButton_android_background = 0;
		public static final int ProgressButton_android_clickable = 2;
		public static final int ProgressButton_android_focusable = 1;
		public static final int ProgressButton_animating = 12;
		public static final int ProgressButton_animationDelay = 14;
		public static final int ProgressButton_animationSpeed = 13;
		public static final int ProgressButton_animationStripWidth = 15;
		public static final int ProgressButton_circleColor = 5;
		public static final int ProgressButton_innerSize = 10;
		public static final int ProgressButton_max = 4;
		public static final int ProgressButton_pinned = 11;
		public static final int ProgressButton_pinnedDrawable = 8;
		public static final int ProgressButton_progress = 3;
		public static final int ProgressButton_progressColor = 6;
		public static final int ProgressButton_shadowDrawable1 = 7;
		public static final int ProgressButton_unpinnedDrawable = 9;

		public static final int[] ProgressPieView = {
			0x01010095, 0x01010098, 0x0101014f, 0x7f01003c,
			0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
			0x7f010045, 0x7f010046, 0x7f010047
		};
		public static final int ProgressPieView_backgroundColor = 7;
		public static final int ProgressPieView_image = 13;
		public static final int ProgressPieView_max1 = 4;
		public static final int ProgressPieView_progress1 = 3;
		public static final int ProgressPieView_progressColor1 = 8;
		public static final int ProgressPieView_progressFillType = 14;
		public static final int ProgressPieView_showStroke = 10;
		public static final int ProgressPieView_showText = 11;
		public static final int ProgressPieView_startAngle = 5;
		public static final int ProgressPieView_strokeColor = 9;
		public static final int ProgressPieView_strokeWidth = 6;
		public static final int ProgressPieView_typeface = 12;
		public static final int ProgressPieView_android_text = 2;
		public static final int ProgressPieView_android_textColor = 1;
		public static final int ProgressPieView_android_textSize = 0;

		public static final int[] ProgressWheel = {
			0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
			0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
			0x7f010064, 0x7f010065
		};
		public static final int ProgressWheel_matProg_barColor = 1;
		public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
		public static final int ProgressWheel_matProg_barWidth = 8;
		public static final int ProgressWheel_matProg_circleRadius = 6;
		public static final int ProgressWheel_matProg_fillRadius = 7;
		public static final int ProgressWheel_matProg_linearProgress = 9;
		public static final int ProgressWheel_matProg_progressIndeterminate = 0;
		public static final int ProgressWheel_matProg_rimColor = 2;
		public static final int ProgressWheel_matProg_rimWidth = 3;
		public static final int ProgressWheel_matProg_spinSpeed = 4;

		public static final int[] SwipeListView = {
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
			0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
			0x7f010028, 0x7f010029, 0x7f01002a
		};
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeIsAutoLoadOnBottom = 14;
		public static final int SwipeListView_swipeIsDropDownStyle = 12;
		public static final int SwipeListView_swipeIsOnBottomStyle = 13;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;

		public static final int[] Themes = { 0x7f01001a, 0x7f01001b };
		public static final int Themes_PagerIndicatorStyle = 1;
		public static final int Themes_SliderStyle = 0;
	}
}
