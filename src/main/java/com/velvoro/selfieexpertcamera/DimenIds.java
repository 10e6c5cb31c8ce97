/*
 * Names a fixed set of ints, one per field, with the values climbing from 2131100248 to 2131100575
 * as the declarations run down the file. Apart from a two-number gap, a field's place in the list
 * can be read from its value. The class has no methods; every field is written once, during class
 * initialization, and nothing in the class changes it afterwards. Sixteen fields are blank finals
 * that the static block at the end fills in, and the rest carry their number in the declaration.
 * For other code the two kinds differ, because only the inline ones are constant expressions that
 * a compiler folds into the code reading them.
 */
package com.velvoro.selfieexpertcamera;

/**
 * Holds one int per name, with no two fields sharing a value, so each value maps back to a single
 * name. Being final, the class cannot be subclassed to add or shadow entries.
 */
public final class DimenIds {
    /**
     * A static final int with a constant initializer is a compile-time constant. Java copies its
     * value into every class that reads it, so changing a number here only reaches callers once
     * they are recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 2131100248;
    /**
     * Each value is one above the field before it, as here with 2131100249 after 2131100248. That
     * spacing holds through the abc_ names and breaks only at the pair of skipped numbers further
     * down.
     */
    public static final int abc_action_bar_content_inset_with_nav = 2131100249;
    /**
     * No field holds 0 or a negative number, since every value is above 2.1 billion, so a 0 or a
     * negative int never compares equal to any name here.
     */
    public static final int abc_action_bar_default_height_material = 2131100250;
    public static final int abc_action_bar_default_padding_end_material = 2131100251;
    public static final int abc_action_bar_default_padding_start_material = 2131100252;
    public static final int abc_action_bar_elevation_material = 2131100253;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131100254;
    /**
     * Because the values are distinct, a switch may list any of the inline constants together as
     * case labels. Two fields sharing a number would make such a switch fail to compile with a
     * duplicate label.
     */
    public static final int abc_action_bar_overflow_padding_end_material = 2131100255;
    public static final int abc_action_bar_overflow_padding_start_material = 2131100256;
    public static final int abc_action_bar_stacked_max_height = 2131100257;
    public static final int abc_action_bar_stacked_tab_max_width = 2131100258;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100259;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131100260;
    /**
     * Inline constants like this one may also serve as annotation element values, which Java
     * accepts only for constant expressions. The sixteen blank finals below cannot be used that
     * way.
     */
    public static final int abc_action_button_min_height_material = 2131100261;
    public static final int abc_action_button_min_width_material = 2131100262;
    public static final int abc_action_button_min_width_overflow_material = 2131100263;
    public static final int abc_alert_dialog_button_bar_height = 2131100264;
    public static final int abc_alert_dialog_button_dimen = 2131100265;
    public static final int abc_button_inset_horizontal_material = 2131100266;
    public static final int abc_button_inset_vertical_material = 2131100267;
    public static final int abc_button_padding_horizontal_material = 2131100268;
    public static final int abc_button_padding_vertical_material = 2131100269;
    public static final int abc_cascading_menus_min_smallest_width = 2131100270;
    public static final int abc_config_prefDialogWidth = 2131100271;
    public static final int abc_control_corner_material = 2131100272;
    public static final int abc_control_inset_material = 2131100273;
    public static final int abc_control_padding_material = 2131100274;
    public static final int abc_dialog_corner_radius_material = 2131100275;
    public static final int abc_dialog_fixed_height_major = 2131100276;
    public static final int abc_dialog_fixed_height_minor = 2131100277;
    public static final int abc_dialog_fixed_width_major = 2131100278;
    public static final int abc_dialog_fixed_width_minor = 2131100279;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100280;
    public static final int abc_dialog_list_padding_top_no_title = 2131100281;
    public static final int abc_dialog_min_width_major = 2131100282;
    public static final int abc_dialog_min_width_minor = 2131100283;
    public static final int abc_dialog_padding_material = 2131100284;
    public static final int abc_dialog_padding_top_material = 2131100285;
    public static final int abc_dialog_title_divider_material = 2131100286;
    public static final int abc_disabled_alpha_material_dark = 2131100287;
    public static final int abc_disabled_alpha_material_light = 2131100288;
    public static final int abc_dropdownitem_icon_width = 2131100289;
    public static final int abc_dropdownitem_text_padding_left = 2131100290;
    public static final int abc_dropdownitem_text_padding_right = 2131100291;
    public static final int abc_edit_text_inset_bottom_material = 2131100292;
    public static final int abc_edit_text_inset_horizontal_material = 2131100293;
    public static final int abc_edit_text_inset_top_material = 2131100294;
    public static final int abc_floating_window_z = 2131100295;
    public static final int abc_list_item_height_large_material = 2131100296;
    public static final int abc_list_item_height_material = 2131100297;
    public static final int abc_list_item_height_small_material = 2131100298;
    public static final int abc_list_item_padding_horizontal_material = 2131100299;
    public static final int abc_panel_menu_list_width = 2131100300;
    public static final int abc_progress_bar_height_material = 2131100301;
    public static final int abc_search_view_preferred_height = 2131100302;
    public static final int abc_search_view_preferred_width = 2131100303;
    public static final int abc_seekbar_track_background_height_material = 2131100304;
    public static final int abc_seekbar_track_progress_height_material = 2131100305;
    public static final int abc_select_dialog_padding_start_material = 2131100306;
    public static final int abc_switch_padding = 2131100307;
    public static final int abc_text_size_body_1_material = 2131100308;
    public static final int abc_text_size_body_2_material = 2131100309;
    public static final int abc_text_size_button_material = 2131100310;
    public static final int abc_text_size_caption_material = 2131100311;
    public static final int abc_text_size_display_1_material = 2131100312;
    public static final int abc_text_size_display_2_material = 2131100313;
    public static final int abc_text_size_display_3_material = 2131100314;
    public static final int abc_text_size_display_4_material = 2131100315;
    public static final int abc_text_size_headline_material = 2131100316;
    public static final int abc_text_size_large_material = 2131100317;
    public static final int abc_text_size_medium_material = 2131100318;
    public static final int abc_text_size_menu_header_material = 2131100319;
    public static final int abc_text_size_menu_material = 2131100320;
    public static final int abc_text_size_small_material = 2131100321;
    public static final int abc_text_size_subhead_material = 2131100322;
    public static final int abc_text_size_subtitle_material_toolbar = 2131100323;
    public static final int abc_text_size_title_material = 2131100324;
    public static final int abc_text_size_title_material_toolbar = 2131100325;
    /**
     * The list drops its abc_ prefix here, but the numbering continues without a break, 2131100325
     * to 2131100326.
     */
    public static final int action_bar_size = 2131100326;
    /**
     * This field is at zero-based position 79 in the list, and its value minus 2131100248 is also
     * 79. Up to here, position and offset agree, counting the first field as 0 and action_bar_size
     * as 78.
     */
    public static final int appcompat_dialog_background_inset = 2131100327;
    /**
     * The sequence skips 2131100328 and 2131100329, so no field here holds either value. A new
     * field given one of them would still keep every value distinct.
     */
    public static final int cardview_compat_inset_shadow = 2131100330;
    /**
     * Past the skipped pair, the offset runs two ahead of position: this field sits at position
     * 81, yet 2131100331 minus 2131100248 is 83. From here to the end, subtracting the first value
     * no longer gives a field's index.
     */
    public static final int cardview_default_elevation = 2131100331;
    public static final int cardview_default_radius = 2131100332;
    /**
     * A shared tail with abc_button_inset_horizontal_material does not mean a fixed distance
     * between values. 2131100333 minus 2131100266 is 67, while compat_control_corner_material
     * minus abc_control_corner_material is 2131100337 minus 2131100272, or 65.
     */
    public static final int compat_button_inset_horizontal_material = 2131100333;
    public static final int compat_button_inset_vertical_material = 2131100334;
    public static final int compat_button_padding_horizontal_material = 2131100335;
    public static final int compat_button_padding_vertical_material = 2131100336;
    public static final int compat_control_corner_material = 2131100337;
    public static final int compat_notification_large_icon_max_height = 2131100338;
    public static final int compat_notification_large_icon_max_width = 2131100339;
    /**
     * The next number, 2131100341, appears in no declaration and is written only in the static
     * block. A search of the declarations for a value in the design_ range can therefore miss it.
     */
    public static final int default_dimension = 2131100340;
    /**
     * This field is a blank final, so it is not a compile-time constant. Callers read it at run
     * time, and the first read triggers this class's static initializer. It also cannot be used as
     * a switch case label, because case labels require constant expressions.
     */
    public static final int design_appbar_elevation;
    /**
     * The design_ names take the 46 values from 2131100341 to 2131100386, and eight of them are
     * blank finals. This field, at 2131100342, is the first design_ field whose number sits in its
     * declaration.
     */
    public static final int design_bottom_navigation_active_item_max_width = 2131100342;
    public static final int design_bottom_navigation_active_item_min_width = 2131100343;
    public static final int design_bottom_navigation_active_text_size = 2131100344;
    public static final int design_bottom_navigation_elevation = 2131100345;
    public static final int design_bottom_navigation_height = 2131100346;
    public static final int design_bottom_navigation_icon_size = 2131100347;
    public static final int design_bottom_navigation_item_max_width = 2131100348;
    public static final int design_bottom_navigation_item_min_width = 2131100349;
    public static final int design_bottom_navigation_margin = 2131100350;
    public static final int design_bottom_navigation_shadow_height = 2131100351;
    public static final int design_bottom_navigation_text_size = 2131100352;
    public static final int design_bottom_sheet_elevation = 2131100353;
    public static final int design_bottom_sheet_modal_elevation = 2131100354;
    /**
     * This field is a blank final, set to 2131100355 in the static block, which sits between
     * 2131100354 and 2131100356.
     */
    public static final int design_bottom_sheet_peek_height_min;
    /**
     * An inline value picks up again right after a blank final: 2131100356 here follows the
     * 2131100355 that design_bottom_sheet_peek_height_min receives in the static block.
     */
    public static final int design_fab_border_width = 2131100356;
    public static final int design_fab_elevation = 2131100357;
    public static final int design_fab_image_size = 2131100358;
    /**
     * Both this field and the next are blank finals, taking the consecutive values 2131100359 and
     * 2131100360 in the static block.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 2131100361;
    public static final int design_fab_translation_z_pressed = 2131100362;
    public static final int design_navigation_elevation = 2131100363;
    public static final int design_navigation_icon_padding = 2131100364;
    /**
     * This field is a blank final, assigned 2131100365 in the static block. That value fills the
     * slot between design_navigation_icon_padding at 2131100364 and
     * design_navigation_item_horizontal_padding at 2131100366.
     */
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 2131100366;
    public static final int design_navigation_item_icon_padding = 2131100367;
    public static final int design_navigation_max_width = 2131100368;
    public static final int design_navigation_padding_bottom = 2131100369;
    public static final int design_navigation_separator_vertical_padding = 2131100370;
    public static final int design_snackbar_action_inline_max_width = 2131100371;
    /**
     * This field and mtrl_snackbar_action_text_color_alpha hold 2131100372 and 2131100538, which
     * are 166 apart. The two snackbar background corner radius fields, 2131100373 and 2131100539,
     * differ by 166 as well.
     */
    public static final int design_snackbar_action_text_color_alpha = 2131100372;
    public static final int design_snackbar_background_corner_radius = 2131100373;
    public static final int design_snackbar_elevation = 2131100374;
    public static final int design_snackbar_extra_spacing_horizontal = 2131100375;
    public static final int design_snackbar_max_width = 2131100376;
    public static final int design_snackbar_min_width = 2131100377;
    public static final int design_snackbar_padding_horizontal = 2131100378;
    /**
     * This field and the next are blank finals, set to 2131100379 and 2131100380 in the static
     * block. Like the other blank finals, they cannot appear in a switch case label.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 2131100381;
    public static final int design_tab_max_width = 2131100382;
    public static final int design_tab_scrollable_min_width = 2131100383;
    public static final int design_tab_text_size = 2131100384;
    /**
     * A name that extends another comes straight after it and takes the next number. Here
     * design_tab_text_size_2line follows design_tab_text_size, with 2131100385 after 2131100384.
     */
    public static final int design_tab_text_size_2line = 2131100385;
    /**
     * This field is a blank final, set to 2131100386 in the static block, between 2131100385 and
     * 2131100387.
     */
    public static final int design_textinput_caption_translate_y;
    /**
     * This name is abc_disabled_alpha_material_dark without its prefix, yet the two are separate
     * fields with separate values, 2131100387 here and 2131100287 there, exactly 100 apart. The
     * light variants, 2131100388 and 2131100288, also differ by 100.
     */
    public static final int disabled_alpha_material_dark = 2131100387;
    public static final int disabled_alpha_material_light = 2131100388;
    public static final int fastscroll_default_thickness = 2131100389;
    public static final int fastscroll_margin = 2131100390;
    public static final int fastscroll_minimum_range = 2131100391;
    public static final int highlight_alpha_material_colored = 2131100392;
    public static final int highlight_alpha_material_dark = 2131100393;
    public static final int highlight_alpha_material_light = 2131100394;
    public static final int hint_alpha_material_dark = 2131100395;
    public static final int hint_alpha_material_light = 2131100396;
    public static final int hint_pressed_alpha_material_dark = 2131100397;
    public static final int hint_pressed_alpha_material_light = 2131100398;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100399;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100400;
    public static final int item_touch_helper_swipe_escape_velocity = 2131100401;
    public static final int material_emphasis_disabled = 2131100402;
    public static final int material_emphasis_high_type = 2131100403;
    public static final int material_emphasis_medium = 2131100404;
    public static final int material_text_view_test_line_height = 2131100405;
    public static final int material_text_view_test_line_height_override = 2131100406;
    /**
     * The mtrl_ names start here and run to mtrl_toolbar_default_height at 2131100551, covering
     * 145 consecutive values. Eight of them are assigned in the static block rather than inline.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131100407;
    public static final int mtrl_alert_dialog_background_inset_end = 2131100408;
    public static final int mtrl_alert_dialog_background_inset_start = 2131100409;
    public static final int mtrl_alert_dialog_background_inset_top = 2131100410;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131100411;
    public static final int mtrl_badge_horizontal_edge_offset = 2131100412;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131100413;
    public static final int mtrl_badge_radius = 2131100414;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131100415;
    public static final int mtrl_badge_text_size = 2131100416;
    public static final int mtrl_badge_with_text_radius = 2131100417;
    /**
     * Capital O (code 79) sorts before underscore (code 95), so this field comes before
     * mtrl_bottomappbar_fab_bottom_margin and holds the lower number, 2131100418 against
     * 2131100419.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131100418;
    /**
     * This field is a blank final, set to 2131100419 in the static block, between 2131100418 and
     * 2131100420.
     */
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131100420;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131100421;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131100422;
    public static final int mtrl_bottomappbar_height = 2131100423;
    /**
     * The mtrl_btn_ names fill 2131100424 to 2131100445, 22 values, and none of them is a blank
     * final. Each of them can therefore appear in a case label or an annotation.
     */
    public static final int mtrl_btn_corner_radius = 2131100424;
    public static final int mtrl_btn_dialog_btn_min_width = 2131100425;
    public static final int mtrl_btn_disabled_elevation = 2131100426;
    public static final int mtrl_btn_disabled_z = 2131100427;
    public static final int mtrl_btn_elevation = 2131100428;
    public static final int mtrl_btn_focused_z = 2131100429;
    public static final int mtrl_btn_hovered_z = 2131100430;
    public static final int mtrl_btn_icon_btn_padding_left = 2131100431;
    public static final int mtrl_btn_icon_padding = 2131100432;
    public static final int mtrl_btn_inset = 2131100433;
    public static final int mtrl_btn_letter_spacing = 2131100434;
    public static final int mtrl_btn_padding_bottom = 2131100435;
    public static final int mtrl_btn_padding_left = 2131100436;
    public static final int mtrl_btn_padding_right = 2131100437;
    public static final int mtrl_btn_padding_top = 2131100438;
    public static final int mtrl_btn_pressed_z = 2131100439;
    public static final int mtrl_btn_stroke_size = 2131100440;
    public static final int mtrl_btn_text_btn_icon_padding = 2131100441;
    public static final int mtrl_btn_text_btn_padding_left = 2131100442;
    public static final int mtrl_btn_text_btn_padding_right = 2131100443;
    public static final int mtrl_btn_text_size = 2131100444;
    public static final int mtrl_btn_z = 2131100445;
    /**
     * The mtrl_calendar_ names occupy 41 values, 2131100446 through 2131100486. Only
     * mtrl_calendar_day_height among them is set in the static block.
     */
    public static final int mtrl_calendar_action_height = 2131100446;
    public static final int mtrl_calendar_action_padding = 2131100447;
    public static final int mtrl_calendar_bottom_padding = 2131100448;
    public static final int mtrl_calendar_content_padding = 2131100449;
    public static final int mtrl_calendar_day_corner = 2131100450;
    /**
     * This field is a blank final, set to 2131100451 in the static block, between 2131100450 and
     * 2131100452.
     */
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = 2131100452;
    public static final int mtrl_calendar_day_today_stroke = 2131100453;
    public static final int mtrl_calendar_day_vertical_padding = 2131100454;
    public static final int mtrl_calendar_day_width = 2131100455;
    /**
     * Underscore (95) sorts before s (115), so mtrl_calendar_day_width at 2131100455 comes before
     * mtrl_calendar_days_of_week_height at 2131100456.
     */
    public static final int mtrl_calendar_days_of_week_height = 2131100456;
    public static final int mtrl_calendar_dialog_background_inset = 2131100457;
    public static final int mtrl_calendar_header_content_padding = 2131100458;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131100459;
    public static final int mtrl_calendar_header_divider_thickness = 2131100460;
    public static final int mtrl_calendar_header_height = 2131100461;
    public static final int mtrl_calendar_header_height_fullscreen = 2131100462;
    public static final int mtrl_calendar_header_selection_line_height = 2131100463;
    public static final int mtrl_calendar_header_text_padding = 2131100464;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131100465;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131100466;
    public static final int mtrl_calendar_landscape_header_width = 2131100467;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131100468;
    public static final int mtrl_calendar_month_horizontal_padding = 2131100469;
    public static final int mtrl_calendar_month_vertical_padding = 2131100470;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131100471;
    public static final int mtrl_calendar_navigation_height = 2131100472;
    public static final int mtrl_calendar_navigation_top_padding = 2131100473;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131100474;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131100475;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131100476;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131100477;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131100478;
    public static final int mtrl_calendar_text_input_padding_top = 2131100479;
    public static final int mtrl_calendar_title_baseline_to_top = 2131100480;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131100481;
    public static final int mtrl_calendar_year_corner = 2131100482;
    public static final int mtrl_calendar_year_height = 2131100483;
    public static final int mtrl_calendar_year_horizontal_padding = 2131100484;
    public static final int mtrl_calendar_year_vertical_padding = 2131100485;
    public static final int mtrl_calendar_year_width = 2131100486;
    public static final int mtrl_card_checked_icon_margin = 2131100487;
    public static final int mtrl_card_checked_icon_size = 2131100488;
    public static final int mtrl_card_corner_radius = 2131100489;
    public static final int mtrl_card_dragged_z = 2131100490;
    public static final int mtrl_card_elevation = 2131100491;
    public static final int mtrl_card_spacing = 2131100492;
    public static final int mtrl_chip_pressed_translation_z = 2131100493;
    public static final int mtrl_chip_text_size = 2131100494;
    /**
     * This field and mtrl_exposed_dropdown_menu_popup_vertical_padding are blank finals, set to
     * 2131100495 and 2131100497. The constant field between them holds 2131100496.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    /**
     * Of the three mtrl_exposed_dropdown_menu_popup_ fields, only this one is folded into the code
     * that reads it. Reading it from another class does not by itself initialize DimenIds, while a
     * first read of either neighbour runs the static block.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131100496;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    /**
     * The mtrl_extended_fab_ names run from 2131100498 to 2131100514, 17 values, all written
     * inline.
     */
    public static final int mtrl_extended_fab_bottom_padding = 2131100498;
    public static final int mtrl_extended_fab_corner_radius = 2131100499;
    public static final int mtrl_extended_fab_disabled_elevation = 2131100500;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131100501;
    public static final int mtrl_extended_fab_elevation = 2131100502;
    public static final int mtrl_extended_fab_end_padding = 2131100503;
    public static final int mtrl_extended_fab_end_padding_icon = 2131100504;
    public static final int mtrl_extended_fab_icon_size = 2131100505;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131100506;
    public static final int mtrl_extended_fab_min_height = 2131100507;
    public static final int mtrl_extended_fab_min_width = 2131100508;
    public static final int mtrl_extended_fab_start_padding = 2131100509;
    public static final int mtrl_extended_fab_start_padding_icon = 2131100510;
    public static final int mtrl_extended_fab_top_padding = 2131100511;
    public static final int mtrl_extended_fab_translation_z_base = 2131100512;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131100513;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131100514;
    public static final int mtrl_fab_elevation = 2131100515;
    public static final int mtrl_fab_min_touch_target = 2131100516;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131100517;
    public static final int mtrl_fab_translation_z_pressed = 2131100518;
    public static final int mtrl_high_ripple_default_alpha = 2131100519;
    public static final int mtrl_high_ripple_focused_alpha = 2131100520;
    public static final int mtrl_high_ripple_hovered_alpha = 2131100521;
    public static final int mtrl_high_ripple_pressed_alpha = 2131100522;
    /**
     * This field splits the ripple alpha names into two runs, 2131100519 to 2131100522 and
     * 2131100524 to 2131100527, because large sorts between high and low.
     */
    public static final int mtrl_large_touch_target = 2131100523;
    public static final int mtrl_low_ripple_default_alpha = 2131100524;
    public static final int mtrl_low_ripple_focused_alpha = 2131100525;
    public static final int mtrl_low_ripple_hovered_alpha = 2131100526;
    public static final int mtrl_low_ripple_pressed_alpha = 2131100527;
    public static final int mtrl_min_touch_target_size = 2131100528;
    public static final int mtrl_navigation_elevation = 2131100529;
    public static final int mtrl_navigation_item_horizontal_padding = 2131100530;
    public static final int mtrl_navigation_item_icon_padding = 2131100531;
    public static final int mtrl_navigation_item_icon_size = 2131100532;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131100533;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131100534;
    public static final int mtrl_shape_corner_size_large_component = 2131100535;
    public static final int mtrl_shape_corner_size_medium_component = 2131100536;
    /**
     * This field is a blank final, set to 2131100537 in the static block, between 2131100536 and
     * 2131100538.
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131100538;
    public static final int mtrl_snackbar_background_corner_radius = 2131100539;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131100540;
    public static final int mtrl_snackbar_margin = 2131100541;
    public static final int mtrl_switch_thumb_elevation = 2131100542;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131100543;
    public static final int mtrl_textinput_box_corner_radius_small = 2131100544;
    /**
     * This field and the next two are blank finals, set to the consecutive values 2131100545,
     * 2131100546 and 2131100547 in the static block.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    /**
     * After the three blank finals ending at 2131100547, inline values resume here at 2131100548
     * and stay inline to the end of the list.
     */
    public static final int mtrl_textinput_end_icon_margin_start = 2131100548;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131100549;
    public static final int mtrl_textinput_start_icon_margin_end = 2131100550;
    public static final int mtrl_toolbar_default_height = 2131100551;
    /**
     * The notification_ names take the 15 values 2131100552 through 2131100566.
     */
    public static final int notification_action_icon_size = 2131100552;
    public static final int notification_action_text_size = 2131100553;
    public static final int notification_big_circle_margin = 2131100554;
    public static final int notification_content_margin_start = 2131100555;
    /**
     * This field is distinct from compat_notification_large_icon_max_height. That field holds
     * 2131100338, 218 below the 2131100556 here.
     */
    public static final int notification_large_icon_height = 2131100556;
    public static final int notification_large_icon_width = 2131100557;
    public static final int notification_main_column_padding_top = 2131100558;
    public static final int notification_media_narrow_margin = 2131100559;
    public static final int notification_right_icon_size = 2131100560;
    public static final int notification_right_side_padding_top = 2131100561;
    public static final int notification_small_icon_background_padding = 2131100562;
    public static final int notification_small_icon_size_as_large = 2131100563;
    public static final int notification_subtext_size = 2131100564;
    public static final int notification_top_pad = 2131100565;
    public static final int notification_top_pad_large_text = 2131100566;
    /**
     * This is the only test_ name, at 2131100567. It sorts after the notification_ names and
     * before tooltip_ because e comes before o.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131100567;
    public static final int tooltip_corner_radius = 2131100568;
    public static final int tooltip_horizontal_padding = 2131100569;
    public static final int tooltip_margin = 2131100570;
    public static final int tooltip_precise_anchor_extra_offset = 2131100571;
    /**
     * 2131100575 is the top value here, 16383072 below Integer.MAX_VALUE of 2147483647. An int
     * literal above that maximum is rejected at compile time rather than wrapping to a negative
     * number.
     */
    public static final int tooltip_precise_anchor_threshold = 2131100572;
    public static final int tooltip_vertical_padding = 2131100573;
    /**
     * The letter n sorts before t, so tooltip_y_offset_non_touch at 2131100574 comes before
     * tooltip_y_offset_touch at 2131100575, even though its name is longer.
     */
    public static final int tooltip_y_offset_non_touch = 2131100574;
    /**
     * This field holds the highest value, 2131100575. The span 2131100248 to 2131100575 covers 328
     * values: 326 fields plus the two skipped numbers, 2131100328 and 2131100329.
     */
    public static final int tooltip_y_offset_touch = 2131100575;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each blank final declared above must be assigned exactly once in this block, or the
        // class does not compile. Removing a line here is therefore a compile error, not a silent
        // zero. No assignment reads another field, so the order of these lines does not matter.
        design_appbar_elevation = 2131100341;
        // The assignments run in ascending order of value, from 2131100341 to 2131100547. That is
        // also the order in which these fields are declared above.
        design_bottom_sheet_peek_height_min = 2131100355;
        // The JVM initializes a class once, under its initialization lock. So any thread that
        // reads one of these fields sees the number set here, never the default 0, even if its
        // first read races with another thread's.
        design_fab_size_mini = 2131100359;
        design_fab_size_normal = 2131100360;
        design_navigation_icon_size = 2131100365;
        design_snackbar_padding_vertical = 2131100379;
        design_snackbar_padding_vertical_2lines = 2131100380;
        design_textinput_caption_translate_y = 2131100386;
        mtrl_bottomappbar_fab_bottom_margin = 2131100419;
        mtrl_calendar_day_height = 2131100451;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131100495;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131100497;
        mtrl_shape_corner_size_small_component = 2131100537;
        // These three lines set 2131100545, 2131100546 and 2131100547, the longest run of
        // consecutive numbers in this block. The design_fab_size_ pair and the two
        // design_snackbar_padding_vertical fields are runs of two.
        mtrl_textinput_box_label_cutout_padding = 2131100545;
        mtrl_textinput_box_stroke_width_default = 2131100546;
        mtrl_textinput_box_stroke_width_focused = 2131100547;
    }
}
