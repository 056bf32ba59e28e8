/*
 * Maps the app's resources onto int identifiers, grouped by resource kind into nested holder
 * classes such as anim, color, id, layout, string and styleable. Code passes these ints to Android
 * resource and view APIs such as getString, getColor, setContentView or findViewById, which
 * resolve them against the packaged resource table at run time. Most members are compile-time int
 * constants, so javac copies their values into every class that reads them. The styleable class
 * works differently: it pairs int[] arrays of attr identifiers with index constants that give
 * positions inside those arrays, for reading custom XML attributes from a TypedArray.
 */
package com.os.controlcenter.iosstyle;

/**
 * Holds no state and has no behaviour; it only serves as a namespace. Splitting identifiers by
 * kind lets one name appear under several kinds with different values: drawable.ic_launcher is
 * 2131231003 while mipmap.ic_launcher is 2131755008, so the nested class a caller writes decides
 * which resource it gets. The int fields are constant expressions, so changing one here does not
 * update callers that are already compiled; every class that reads it must be recompiled too.
 */
public final class R_2 {

    /**
     * Private and empty so the holder cannot be instantiated; every member is static and is
     * reached as R_2.kind.name.
     */
    private R_2() {
    }

    /**
     * Animation identifiers, for calls such as AnimationUtils.loadAnimation or
     * Activity.overridePendingTransition. The values rise in the order written but are not
     * contiguous: brightness_layout_out_tablet is 2130771989 and the next entry, button_scale_in,
     * is 2130772002. An identifier must therefore be named, never computed by adding an offset to
     * a neighbour.
     */
    public static final class anim {
        public static final int activity_scale_out = 2130771980;
        public static final int anim_status = 2130771981;
        public static final int anim_status_2 = 2130771982;
        public static final int blink = 2130771983;
        /**
         * The plain, _land and _tablet entries are three unrelated identifiers with consecutive
         * values. Nothing in this class chooses between them, so code that wants the variant for
         * the current screen has to make that choice itself before loading one.
         */
        public static final int brightness_layout_in = 2130771984;
        public static final int brightness_layout_in_land = 2130771985;
        public static final int brightness_layout_in_tablet = 2130771986;
        public static final int brightness_layout_out = 2130771987;
        public static final int brightness_layout_out_land = 2130771988;
        public static final int brightness_layout_out_tablet = 2130771989;
        public static final int button_scale_in = 2130772002;
        public static final int button_scale_out = 2130772003;
        /**
         * The cc_slide entries come as in and out pairs for bottom, left and right.
         * overridePendingTransition takes the entering animation first and the exiting one second,
         * so swapping the members of a pair reverses which screen plays which animation.
         */
        public static final int cc_slide_bottom_in = 2130772004;
        public static final int cc_slide_bottom_out = 2130772005;
        public static final int cc_slide_left_in = 2130772006;
        public static final int cc_slide_left_out = 2130772007;
        public static final int cc_slide_right_in = 2130772008;
        public static final int cc_slide_right_out = 2130772009;
        public static final int control_activity_fade_out = 2130772010;
        /**
         * empty_anim is a real identifier like the others. It can go wherever an animation id is
         * required, whereas passing 0 to overridePendingTransition asks for no animation at all.
         */
        public static final int empty_anim = 2130772015;
        public static final int enter_activity_in = 2130772016;
        public static final int enter_activity_out = 2130772017;
        public static final int exit_activity = 2130772018;
        public static final int left_to_right = 2130772020;
        public static final int notrans_activity = 2130772036;
        /**
         * rote_360, rote_shake and rote_shake_in are keyed purely by these exact names. A rename
         * on the resource side must be matched by a rename here and in every caller.
         */
        public static final int rote_360 = 2130772037;
        public static final int rote_shake = 2130772038;
        public static final int rote_shake_in = 2130772039;
        public static final int screen_timeout_layout_in = 2130772040;
        public static final int screen_timeout_layout_in_land = 2130772041;
        public static final int screen_timeout_layout_in_tablet = 2130772042;
        public static final int screen_timeout_layout_out = 2130772043;
        public static final int screen_timeout_layout_out_land = 2130772044;
        public static final int screen_timeout_layout_out_tablet = 2130772045;
        public static final int slide_in = 2130772046;
        public static final int slide_out = 2130772047;
        public static final int sound_layout_fade_out = 2130772048;
        public static final int zoom_in_out_no_loop = 2130772049;

        private anim() {
        }
    }

    /**
     * Typed-array identifiers. The id does not record the element type, so the reader picks the
     * call: Resources.getStringArray for text, getIntArray for integers, or obtainTypedArray for
     * mixed items or resource references. The compiler does not check that choice.
     */
    public static final class array {
        public static final int arr_wallpaper = 2130903040;
        public static final int audio_bitrate = 2130903041;
        public static final int audio_channels = 2130903042;
        public static final int audio_simple_rate = 2130903043;
        /**
         * video_bitrateArray and video_bitratesValue are distinct arrays, and so are
         * video_resolutions and video_resolutions_value. Code that reads a label from one array
         * and a value from the other at the same index relies on both having the same length and
         * order, and nothing in this class enforces that.
         */
        public static final int video_bitrateArray = 2130903044;
        public static final int video_bitratesValue = 2130903045;
        public static final int video_framerates = 2130903046;
        public static final int video_resolutions = 2130903047;
        public static final int video_resolutions_value = 2130903048;

        private array() {
        }
    }

    /**
     * Identifiers of custom XML attributes. Views rarely read these directly. Instead they appear
     * as elements of the styleable arrays, where their ascending order matters. Adding an attr to
     * a styleable also means inserting it into that array in order and shifting every later index
     * constant.
     */
    public static final class attr {
        public static final int actionImage = 2130968594;
        public static final int alphaSlider = 2130968630;
        public static final int alphaSliderView = 2130968631;
        public static final int animationValue = 2130968639;
        public static final int arfl_ratioHeight = 2130968643;
        public static final int arfl_ratioWidth = 2130968644;
        public static final int border = 2130968704;
        public static final int controlActionIcon = 2130968921;
        public static final int density = 2130968968;
        public static final int disabledAlpha = 2130968973;
        public static final int hideDivider = 2130969131;
        public static final int hideDividerAbout = 2130969132;
        public static final int hideDividerText = 2130969133;
        public static final int inVerticalOrientation = 2130969165;
        public static final int initialColor = 2130969175;
        public static final int lightnessSlider = 2130969297;
        public static final int lightnessSliderView = 2130969298;
        /**
         * max, maxHeight, maxWidth, minHeight and minWidth, together with progress,
         * progressDrawable and secondaryProgress, form styleable.VerticalProgressBar. They are
         * attr entries reached as R_2.attr.max and so on, and they are distinct from the
         * platform's android:max family even though the short names match.
         */
        public static final int max = 2130969395;
        public static final int maxHeight = 2130969400;
        public static final int maxWidth = 2130969405;
        public static final int minHeight = 2130969411;
        public static final int minWidth = 2130969415;
        public static final int pickerButtonCancel = 2130969514;
        public static final int pickerButtonOk = 2130969515;
        public static final int pickerColorEdit = 2130969516;
        public static final int pickerColorEditTextColor = 2130969517;
        public static final int pickerTitle = 2130969518;
        public static final int progress = 2130969534;
        public static final int progressDrawable = 2130969537;
        public static final int recordHideDivider = 2130969553;
        public static final int recordSettingBackGround = 2130969554;
        public static final int recordSettingIcon = 2130969555;
        public static final int recordSettingText = 2130969556;
        public static final int recordSettingTextDes = 2130969557;
        public static final int resize_mode = 2130969564;
        /**
         * The rsb_ attributes feed styleable.RangeSeekBar, with three exceptions:
         * rsb_indicator_text_orientation, rsb_orientation and rsb_tick_mark_orientation belong to
         * styleable.VerticalRangeSeekBar. A value set in XML for one of those three is never seen
         * through the RangeSeekBar array.
         */
        public static final int rsb_gravity = 2130969570;
        public static final int rsb_indicator_arrow_size = 2130969571;
        public static final int rsb_indicator_background_color = 2130969572;
        public static final int rsb_indicator_drawable = 2130969573;
        public static final int rsb_indicator_height = 2130969574;
        public static final int rsb_indicator_margin = 2130969575;
        public static final int rsb_indicator_padding_bottom = 2130969576;
        public static final int rsb_indicator_padding_left = 2130969577;
        public static final int rsb_indicator_padding_right = 2130969578;
        public static final int rsb_indicator_padding_top = 2130969579;
        public static final int rsb_indicator_radius = 2130969580;
        public static final int rsb_indicator_show_mode = 2130969581;
        public static final int rsb_indicator_text_color = 2130969582;
        public static final int rsb_indicator_text_orientation = 2130969583;
        public static final int rsb_indicator_text_size = 2130969584;
        public static final int rsb_indicator_width = 2130969585;
        public static final int rsb_max = 2130969586;
        public static final int rsb_min = 2130969587;
        public static final int rsb_min_interval = 2130969588;
        public static final int rsb_mode = 2130969589;
        public static final int rsb_orientation = 2130969590;
        public static final int rsb_progress_color = 2130969591;
        public static final int rsb_progress_default_color = 2130969592;
        public static final int rsb_progress_drawable = 2130969593;
        public static final int rsb_progress_drawable_default = 2130969594;
        public static final int rsb_progress_height = 2130969595;
        public static final int rsb_progress_radius = 2130969596;
        public static final int rsb_step_auto_bonding = 2130969597;
        public static final int rsb_step_color = 2130969598;
        public static final int rsb_step_drawable = 2130969599;
        public static final int rsb_step_height = 2130969600;
        public static final int rsb_step_radius = 2130969601;
        public static final int rsb_step_width = 2130969602;
        public static final int rsb_steps = 2130969603;
        public static final int rsb_thumb_drawable = 2130969604;
        public static final int rsb_thumb_height = 2130969605;
        public static final int rsb_thumb_inactivated_drawable = 2130969606;
        public static final int rsb_thumb_scale_ratio = 2130969607;
        public static final int rsb_thumb_width = 2130969608;
        public static final int rsb_tick_mark_gravity = 2130969609;
        public static final int rsb_tick_mark_in_range_text_color = 2130969610;
        public static final int rsb_tick_mark_layout_gravity = 2130969611;
        public static final int rsb_tick_mark_mode = 2130969612;
        public static final int rsb_tick_mark_number = 2130969613;
        public static final int rsb_tick_mark_orientation = 2130969614;
        public static final int rsb_tick_mark_text_array = 2130969615;
        public static final int rsb_tick_mark_text_color = 2130969616;
        public static final int rsb_tick_mark_text_margin = 2130969617;
        public static final int rsb_tick_mark_text_size = 2130969618;
        /**
         * The sb_ attributes are exactly the twenty entries of styleable.SwitchButton, with values
         * from 2130969620 to 2130969639 and no gaps. As a result, SwitchButton_sb_background is 0
         * and SwitchButton_sb_uncheckcircle_width is 19. Callers should still read through the
         * index constants, which are the values kept in step with the array.
         */
        public static final int sb_background = 2130969620;
        public static final int sb_border_width = 2130969621;
        public static final int sb_button_color = 2130969622;
        public static final int sb_checked = 2130969623;
        public static final int sb_checked_color = 2130969624;
        public static final int sb_checkedbutton_color = 2130969625;
        public static final int sb_checkline_color = 2130969626;
        public static final int sb_checkline_width = 2130969627;
        public static final int sb_effect_duration = 2130969628;
        public static final int sb_enable_effect = 2130969629;
        public static final int sb_shadow_color = 2130969630;
        public static final int sb_shadow_effect = 2130969631;
        public static final int sb_shadow_offset = 2130969632;
        public static final int sb_shadow_radius = 2130969633;
        public static final int sb_show_indicator = 2130969634;
        public static final int sb_uncheck_color = 2130969635;
        public static final int sb_uncheckbutton_color = 2130969636;
        public static final int sb_uncheckcircle_color = 2130969637;
        public static final int sb_uncheckcircle_radius = 2130969638;
        public static final int sb_uncheckcircle_width = 2130969639;
        public static final int secondaryProgress = 2130969649;
        /**
         * Near-identical names belong to different styleables: settingIcon goes with SettingsItem,
         * settingIconText with SettingsItemText and settingIconAbout with AboutItem. Each array
         * contains only its own attributes, so reading one group's attribute through another
         * group's array finds nothing.
         */
        public static final int settingBackGround = 2130969656;
        public static final int settingBackGroundText = 2130969657;
        public static final int settingIcon = 2130969658;
        public static final int settingIconAbout = 2130969659;
        public static final int settingIconText = 2130969660;
        public static final int settingText = 2130969661;
        public static final int settingTextAbout = 2130969662;
        public static final int settingTextDes = 2130969663;
        public static final int settingTextMain = 2130969664;
        /**
         * thumb and thumbOffset, together with disabledAlpha listed earlier, make up
         * styleable.AbsVerticalSeekBar and sit at slots 1, 2 and 0 respectively.
         */
        public static final int thumb = 2130969862;
        public static final int thumbOffset = 2130969870;
        public static final int wheelType = 2130969964;

        private attr() {
        }
    }

    /**
     * Boolean resource identifiers, read with Resources.getBoolean. The boolean a call returns can
     * differ between device configurations when the resource has qualified alternatives, while the
     * identifier stays the same.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_allow_stacked_button_bar = 2131034113;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        public static final int config_materialPreferenceIconSpaceReserved = 2131034115;
        /**
         * Read as getResources().getBoolean(R_2.bool.isTablet). The field itself is the nonzero
         * number 2131034119, so a caller that tested the field instead of the resource value would
         * treat every device alike.
         */
        public static final int isTablet = 2131034119;
        public static final int mtrl_btn_textappearance_all_caps = 2131034120;

        private bool() {
        }
    }

    /**
     * Colour identifiers. Resources.getColor or ContextCompat.getColor turns one into a packed
     * ARGB int. The identifier itself is not a colour: passing R_2.color.white (2131100500)
     * straight to setBackgroundColor paints whatever that number encodes as ARGB, not white.
     */
    public static final class color {
        public static final int amber_transparent = 2131099675;
        public static final int background = 2131099678;
        public static final int bg_disable_color = 2131099683;
        public static final int bg_menu_color = 2131099684;
        public static final int bg_rate_dialog = 2131099685;
        public static final int bg_upgrade_color = 2131099686;
        /**
         * The black series is ordered by text, not by the number in the name: black10 is
         * 2131099689, black100 is 2131099690 and black20 is 2131099691. Picking a shade by adding
         * an offset to black0 therefore lands on the wrong entry, so choose each shade by name.
         */
        public static final int black = 2131099687;
        public static final int black0 = 2131099688;
        public static final int black10 = 2131099689;
        public static final int black100 = 2131099690;
        public static final int black20 = 2131099691;
        public static final int black30 = 2131099692;
        public static final int black40 = 2131099693;
        public static final int black50 = 2131099694;
        public static final int black60 = 2131099695;
        public static final int black70 = 2131099696;
        public static final int black80 = 2131099697;
        public static final int black90 = 2131099698;
        public static final int black_transparent = 2131099699;
        public static final int blue = 2131099700;
        public static final int button_dialog_pressed = 2131099711;
        /**
         * colorAccent, colorPrimary and the related entries are colour resources, not the theme
         * attributes with the same names. getColor(R_2.color.colorAccent) reads this resource
         * directly and ignores whatever the current theme sets for its accent attribute.
         */
        public static final int colorAccent = 2131099720;
        public static final int colorAccentOverlay = 2131099721;
        public static final int colorOverlay = 2131099722;
        public static final int colorPrimary = 2131099723;
        public static final int colorPrimaryDark = 2131099724;
        public static final int colorSecondary = 2131099725;
        public static final int color_permission_deny = 2131099726;
        public static final int color_selected = 2131099727;
        public static final int color_unselected = 2131099728;
        public static final int content_background = 2131099740;
        public static final int divider_color = 2131099783;
        public static final int gray = 2131099788;
        public static final int icon_flash_on = 2131099791;
        public static final int icon_tint_color = 2131099792;
        public static final int item_bg = 2131099793;
        public static final int negative_normal_color = 2131100448;
        public static final int purple_200 = 2131100459;
        public static final int purple_500 = 2131100460;
        public static final int purple_700 = 2131100461;
        public static final int ratingbar = 2131100462;
        public static final int recording_color = 2131100463;
        public static final int rsbColorSeekBarDefault = 2131100466;
        public static final int rsbColorThumbBorder = 2131100467;
        public static final int rsbColorThumbDefault = 2131100468;
        public static final int rsbColorThumbPressed = 2131100469;
        public static final int search_background_color = 2131100470;
        public static final int teal_200 = 2131100482;
        public static final int teal_700 = 2131100483;
        public static final int text_blue = 2131100484;
        public static final int text_disable_color = 2131100485;
        public static final int text_normal = 2131100486;
        public static final int text_sub_title_color = 2131100487;
        public static final int text_title_color = 2131100488;
        /**
         * The translucent and transparent entries are separate resources even where their names
         * nearly match: transparent10 is 2131100496 and transparent_10 is 2131100497. Swapping one
         * spelling for the other selects a different colour resource.
         */
        public static final int translucent10 = 2131100491;
        public static final int translucent30 = 2131100492;
        public static final int translucent75 = 2131100493;
        public static final int translucent80 = 2131100494;
        public static final int transparent = 2131100495;
        public static final int transparent10 = 2131100496;
        public static final int transparent_10 = 2131100497;
        public static final int transparent_80 = 2131100498;
        public static final int tvColorPrivacy = 2131100499;
        public static final int white = 2131100500;
        public static final int white220 = 2131100501;
        public static final int white_button_color = 2131100502;
        public static final int white_button_transparent = 2131100503;

        private color() {
        }
    }

    /**
     * Dimension identifiers, read with Resources.getDimension (float pixels) or
     * getDimensionPixelSize (int pixels). The stored dp or sp value is scaled for the device
     * density at that call. The number in a name such as button_36 is only part of the name: the
     * field holds 2131165270, not 36.
     */
    public static final class dimen {
        public static final int app_bar_height = 2131165265;
        public static final int bg_button_corner_radius = 2131165267;
        public static final int button_36 = 2131165270;
        public static final int button_42 = 2131165271;
        public static final int button_45 = 2131165272;
        public static final int button_48 = 2131165273;
        public static final int button_54 = 2131165274;
        public static final int cc_layout_height = 2131165278;
        public static final int chathead_size_h = 2131165279;
        public static final int chathead_size_w = 2131165280;
        public static final int collapse_title_size = 2131165282;
        public static final int default_margin_top = 2131165291;
        public static final int default_padding_side = 2131165292;
        public static final int default_preview_height = 2131165293;
        public static final int default_preview_image_height = 2131165294;
        public static final int default_slider_bar_height = 2131165295;
        public static final int default_slider_handler_radius = 2131165296;
        public static final int default_slider_height = 2131165297;
        public static final int default_slider_margin = 2131165298;
        public static final int design_tab_scrollable_min_width = 2131165343;
        public static final int expand_title_margin_bottom = 2131165349;
        public static final int expand_title_size = 2131165350;
        public static final int item_container_size = 2131165361;
        public static final int item_corners = 2131165362;
        public static final int item_corners_expand = 2131165363;
        public static final int item_corners_expand_sound = 2131165364;
        public static final int item_margin = 2131165365;
        public static final int item_size = 2131165366;
        public static final int margin_action = 2131165758;
        public static final int next_size = 2131165994;
        /**
         * The row_ entries rise in the same order as the numbers in their names, from row_28 to
         * row_96, only because every one of those numbers has two digits.
         */
        public static final int row_28 = 2131166010;
        public static final int row_32 = 2131166011;
        public static final int row_36 = 2131166012;
        public static final int row_40 = 2131166013;
        public static final int row_42 = 2131166014;
        public static final int row_48 = 2131166015;
        public static final int row_50 = 2131166016;
        public static final int row_52 = 2131166017;
        public static final int row_54 = 2131166018;
        public static final int row_56 = 2131166019;
        public static final int row_60 = 2131166020;
        public static final int row_64 = 2131166021;
        public static final int row_68 = 2131166022;
        public static final int row_90 = 2131166023;
        public static final int row_96 = 2131166024;
        public static final int screen_timeout_size = 2131166025;
        public static final int seekbar_bright_expand_h = 2131166026;
        public static final int seekbar_bright_expand_w = 2131166027;
        public static final int seekbar_volume_expand_h = 2131166028;
        public static final int seekbar_volume_expand_w = 2131166029;
        /**
         * space_ is ordered by text. space_10 (2131166031) through space_16 come before space_4
         * (2131166036), so space_4 is not first in the series even though its name carries the
         * smallest number.
         */
        public static final int space = 2131166030;
        public static final int space_10 = 2131166031;
        public static final int space_12 = 2131166032;
        public static final int space_13 = 2131166033;
        public static final int space_15 = 2131166034;
        public static final int space_16 = 2131166035;
        public static final int space_4 = 2131166036;
        public static final int space_5 = 2131166037;
        public static final int space_6 = 2131166038;
        public static final int space_7 = 2131166039;
        public static final int space_8 = 2131166040;
        public static final int text_title_size = 2131166041;
        public static final int text_value_size = 2131166042;
        public static final int volume_expand_margin = 2131166051;

        private dimen() {
        }
    }

    /**
     * Drawable identifiers, for ContextCompat.getDrawable, ImageView.setImageResource or
     * setBackgroundResource. Drawables loaded from the same id can share constant state, so call
     * mutate() before tinting or changing alpha when only one view should change.
     */
    public static final class drawable {
        /**
         * Each action_ icon has a _disable partner with the next value, for example action_wifi
         * 2131230847 minus one. Code that switches between the two states should still name both
         * fields, because that adjacency holds only as long as no entry sorts between them.
         */
        public static final int action_airplane = 2131230840;
        public static final int action_airplane_disable = 2131230841;
        public static final int action_bluetooth = 2131230842;
        public static final int action_bluetooth_disable = 2131230843;
        public static final int action_location = 2131230844;
        public static final int action_location_disable = 2131230845;
        public static final int action_wifi = 2131230846;
        public static final int action_wifi_disable = 2131230847;
        public static final int arrow_down = 2131230851;
        public static final int barcolor_web = 2131230854;
        public static final int baseline_brightness_auto_white_24 = 2131230855;
        public static final int baseline_near_me_white_36 = 2131230856;
        public static final int bg_ab_menu = 2131230857;
        public static final int bg_button_stroke = 2131230858;
        public static final int bg_circle_gray = 2131230859;
        public static final int bg_common = 2131230860;
        public static final int bg_common_disable = 2131230861;
        public static final int bg_common_normal = 2131230862;
        public static final int bg_layout_policy = 2131230863;
        public static final int bg_permission_text = 2131230864;
        public static final int bg_rectange_sample_rate = 2131230865;
        public static final int bg_rectangle_bg = 2131230866;
        public static final int bg_rectangle_color = 2131230867;
        public static final int bg_rectangle_dark_mode = 2131230868;
        public static final int bg_rectangle_double_tap = 2131230869;
        public static final int bg_rectangle_download_more = 2131230870;
        public static final int bg_rectangle_fav = 2131230871;
        public static final int bg_rectangle_language = 2131230872;
        public static final int bg_rectangle_long_press = 2131230873;
        public static final int bg_rectangle_music = 2131230874;
        public static final int bg_rectangle_permission = 2131230875;
        public static final int bg_rectangle_position = 2131230876;
        public static final int bg_rectangle_rate = 2131230877;
        public static final int bg_rectangle_record = 2131230878;
        public static final int bg_rectangle_resize = 2131230879;
        public static final int bg_rectangle_selected = 2131230880;
        public static final int bg_rectangle_single_tap = 2131230881;
        public static final int bg_rectangle_vibration = 2131230882;
        public static final int bg_screen_timeout = 2131230883;
        public static final int bg_shape_ad_attribute = 2131230884;
        public static final int cc_bar_bottom = 2131230893;
        public static final int cc_bar_left = 2131230894;
        public static final int cc_bar_right = 2131230895;
        public static final int circle_bg = 2131230896;
        public static final int control_item_bg = 2131230916;
        public static final int control_item_bg_setting = 2131230917;
        public static final int control_item_bg_white = 2131230918;
        public static final int control_item_setting_bg_blue = 2131230919;
        public static final int control_item_setting_bg_green = 2131230920;
        public static final int control_item_setting_bg_off = 2131230921;
        public static final int control_item_setting_bg_off_cricle = 2131230922;
        public static final int control_item_setting_bg_orange = 2131230923;
        public static final int corner_background = 2131230924;
        public static final int corner_background_white = 2131230925;
        /**
         * The ic_a_ icons are distinct from the similarly named icons further down: ic_a_back is
         * 2131230933 and ic_back is 2131230949. Dropping the a_ silently selects a different
         * image.
         */
        public static final int ic_a_back = 2131230933;
        public static final int ic_a_controlcenter = 2131230934;
        public static final int ic_a_home = 2131230935;
        public static final int ic_a_lock = 2131230936;
        public static final int ic_a_none = 2131230937;
        public static final int ic_a_notification = 2131230938;
        public static final int ic_a_power = 2131230939;
        public static final int ic_a_recent = 2131230940;
        public static final int ic_a_screen_record = 2131230941;
        public static final int ic_a_screenshot = 2131230942;
        public static final int ic_action_screen_recording = 2131230943;
        public static final int ic_action_screen_recording_red = 2131230944;
        public static final int ic_add_round = 2131230945;
        public static final int ic_airplanemode = 2131230946;
        public static final int ic_audio_bitrate = 2131230948;
        public static final int ic_back = 2131230949;
        public static final int ic_baseline_add_to_photos_24 = 2131230950;
        public static final int ic_baseline_audiotrack = 2131230951;
        public static final int ic_baseline_blur_on_24 = 2131230952;
        public static final int ic_baseline_color = 2131230953;
        public static final int ic_baseline_dark_mode = 2131230954;
        public static final int ic_baseline_download = 2131230955;
        public static final int ic_baseline_favorite_border = 2131230956;
        public static final int ic_baseline_g_translate = 2131230957;
        public static final int ic_baseline_open_in_full = 2131230958;
        public static final int ic_baseline_push_pin = 2131230959;
        public static final int ic_baseline_record = 2131230960;
        public static final int ic_baseline_save_24 = 2131230961;
        public static final int ic_baseline_translate = 2131230962;
        public static final int ic_baseline_vibration = 2131230963;
        public static final int ic_bitrate = 2131230964;
        public static final int ic_bluetooth = 2131230965;
        public static final int ic_bluetooth_disable = 2131230966;
        public static final int ic_brightness_0_48dp = 2131230967;
        public static final int ic_brightness_0_48dp_w = 2131230968;
        public static final int ic_brightness_1_48dp = 2131230969;
        public static final int ic_brightness_1_48dp_w = 2131230970;
        public static final int ic_brightness_2_48dp = 2131230971;
        public static final int ic_brightness_2_48dp_w = 2131230972;
        public static final int ic_bubble_touch = 2131230973;
        public static final int ic_calculator = 2131230974;
        public static final int ic_camera = 2131230981;
        public static final int ic_channels_audio = 2131230982;
        public static final int ic_check_circle = 2131230983;
        public static final int ic_clock = 2131230985;
        public static final int ic_close = 2131230987;
        public static final int ic_color = 2131230988;
        public static final int ic_decrease = 2131230989;
        public static final int ic_developer_page = 2131230990;
        public static final int ic_display = 2131230991;
        public static final int ic_donate = 2131230992;
        public static final int ic_double_tap = 2131230993;
        public static final int ic_family_app = 2131230994;
        public static final int ic_favorite = 2131230995;
        public static final int ic_feedback = 2131230996;
        public static final int ic_flash = 2131230997;
        public static final int ic_flash_on = 2131230998;
        public static final int ic_frame_rate = 2131230999;
        public static final int ic_image = 2131231000;
        public static final int ic_increase = 2131231001;
        public static final int ic_launcher = 2131231003;
        public static final int ic_launcher_background = 2131231004;
        public static final int ic_launcher_foreground = 2131231005;
        public static final int ic_lock_outline = 2131231006;
        public static final int ic_long_press = 2131231007;
        public static final int ic_music = 2131231015;
        public static final int ic_music_next = 2131231016;
        public static final int ic_music_pause = 2131231017;
        public static final int ic_music_play = 2131231018;
        public static final int ic_music_previous = 2131231019;
        public static final int ic_next = 2131231020;
        public static final int ic_none = 2131231021;
        public static final int ic_notification = 2131231022;
        public static final int ic_offer_5star = 2131231023;
        public static final int ic_outline_info = 2131231024;
        public static final int ic_permission_about = 2131231025;
        /**
         * Each ic_permission_ icon has a granted-state partner. The storage pair uses the suffix
         * _granted (ic_permission_storage_access_granted) while the others use _grant, so building
         * these names from a pattern, for instance with Resources.getIdentifier, misses the
         * storage one.
         */
        public static final int ic_permission_accessibility = 2131231026;
        public static final int ic_permission_accessibility_grant = 2131231027;
        public static final int ic_permission_appear_on_top = 2131231028;
        public static final int ic_permission_appear_on_top_grant = 2131231029;
        public static final int ic_permission_flashlight = 2131231030;
        public static final int ic_permission_flashlight_grant = 2131231031;
        public static final int ic_permission_notification = 2131231032;
        public static final int ic_permission_notification_grant = 2131231033;
        public static final int ic_permission_settings = 2131231034;
        public static final int ic_permission_settings_grant = 2131231035;
        public static final int ic_permission_storage_access = 2131231036;
        public static final int ic_permission_storage_access_granted = 2131231037;
        public static final int ic_photo_ad_empty = 2131231038;
        public static final int ic_privacy = 2131231039;
        public static final int ic_privacy_policy = 2131231040;
        public static final int ic_rate = 2131231041;
        public static final int ic_record_audio = 2131231042;
        public static final int ic_remove = 2131231043;
        public static final int ic_reorder_grey_500_24dp = 2131231044;
        public static final int ic_resolution = 2131231045;
        public static final int ic_rotate_lock = 2131231046;
        public static final int ic_rotate_lock_circle = 2131231047;
        public static final int ic_rotate_unlock = 2131231048;
        public static final int ic_rotate_unlock_circle = 2131231049;
        public static final int ic_sample_rate = 2131231050;
        public static final int ic_screen = 2131231051;
        public static final int ic_screenshot = 2131231052;
        public static final int ic_setting_control = 2131231054;
        public static final int ic_share = 2131231055;
        /**
         * The ic_silent series has plain and _on forms, unsuffixed and at 25, 50 and 75.
         * ic_slient_off_to_on and ic_slient_on_to_off use the spelling slient and must be
         * referenced exactly that way.
         */
        public static final int ic_silent = 2131231056;
        public static final int ic_silent_25 = 2131231057;
        public static final int ic_silent_50 = 2131231058;
        public static final int ic_silent_75 = 2131231059;
        public static final int ic_silent_on = 2131231060;
        public static final int ic_silent_on_25 = 2131231061;
        public static final int ic_silent_on_50 = 2131231062;
        public static final int ic_silent_on_75 = 2131231063;
        public static final int ic_single_tap = 2131231064;
        public static final int ic_slient_off_to_on = 2131231065;
        public static final int ic_slient_on_to_off = 2131231066;
        public static final int ic_star = 2131231067;
        public static final int ic_stat_recording = 2131231068;
        public static final int ic_support = 2131231069;
        public static final int ic_version = 2131231070;
        public static final int ic_volume = 2131231071;
        public static final int ic_volume_1_2 = 2131231072;
        public static final int ic_volume_1_2_w = 2131231073;
        public static final int ic_volume_2_2 = 2131231074;
        public static final int ic_volume_2_2_w = 2131231075;
        public static final int ic_volume_3 = 2131231076;
        public static final int ic_volume_3_w = 2131231077;
        public static final int ic_volume_mute_2 = 2131231078;
        public static final int ic_volume_mute_2_w = 2131231079;
        public static final int ic_wifi = 2131231080;
        public static final int ic_wifi_disable = 2131231081;
        public static final int icon = 2131231082;
        public static final int icon_permission = 2131231083;
        public static final int im_policy = 2131231084;
        public static final int img_pre_center = 2131231085;
        public static final int img_pre_left = 2131231086;
        public static final int img_pre_right = 2131231087;
        public static final int level_list_flashlight = 2131231089;
        public static final int level_list_rote = 2131231090;
        public static final int level_list_rote_circle = 2131231091;
        public static final int level_list_silent = 2131231092;
        public static final int new_splash_control_17 = 2131231152;
        public static final int permission_draw = 2131231168;
        public static final int permission_ic_phone_black = 2131231169;
        public static final int preview_image_frame = 2131231170;
        public static final int rsb_default_thumb = 2131231171;
        public static final int seekbar_style = 2131231172;
        public static final int seekbar_style_expand = 2131231173;
        public static final int seekbar_style_expand_sound = 2131231174;
        public static final int sel_tv_policy = 2131231175;
        public static final int selector_dialog_button = 2131231176;
        public static final int splash_v3_bg_bt_ok = 2131231177;
        public static final int tes = 2131231178;
        public static final int tessst = 2131231179;
        public static final int th_btn_disabled = 2131231181;
        public static final int th_btn_green = 2131231182;
        public static final int th_btn_green_selector = 2131231183;
        public static final int th_img_vector_star1 = 2131231184;
        public static final int th_img_vector_star2 = 2131231185;
        public static final int th_img_vector_star3 = 2131231186;
        public static final int th_img_vector_star4 = 2131231187;
        public static final int th_img_vector_star5 = 2131231188;
        public static final int transition_button_background = 2131231191;
        public static final int transparent_wallpaper = 2131231192;
        public static final int wallpaper3 = 2131231193;

        private drawable() {
        }
    }

    /**
     * Font identifiers, loaded with ResourcesCompat.getFont, or Resources.getFont on API 26 and
     * later. Each weight is its own font resource, so a given weight is obtained by naming its
     * field.
     */
    public static final class font {
        public static final int sf_pro_display_bold = 2131296256;
        public static final int sf_pro_display_light = 2131296257;
        public static final int sf_pro_display_medium = 2131296258;
        public static final int sf_pro_display_regular = 2131296259;
        public static final int sf_pro_display_semi_bold = 2131296260;

        private font() {
        }
    }

    /**
     * View identifiers, used with findViewById. One id may be reused across several layouts.
     * Within a single hierarchy, findViewById returns the first match in a depth-first walk, so an
     * id repeated inside one tree reaches only one of those views.
     */
    public static final class id {
        public static final int CIRCLE = 2131361795;
        public static final int FLOWER = 2131361801;
        public static final int actionOK = 2131361859;
        public static final int activity_battery_actionbar = 2131361879;
        public static final int activity_main_drawer = 2131361881;
        public static final int activity_permission_cv = 2131361882;
        public static final int activity_permission_ivHelp = 2131361883;
        public static final int activity_permission_rlAll = 2131361884;
        public static final int activity_permission_tvMsg = 2131361885;
        public static final int activity_permission_tvOk = 2131361886;
        public static final int activity_permission_tvTitle = 2131361887;
        public static final int ad_app_icon = 2131361888;
        public static final int ad_body = 2131361889;
        public static final int ad_call_to_action = 2131361890;
        public static final int ad_headline = 2131361891;
        public static final int ad_media = 2131361892;
        public static final int ads_container_native_1 = 2131361896;
        public static final int ads_container_native_2 = 2131361897;
        public static final int air_plane_action = 2131361898;
        public static final int alwaysHide = 2131361904;
        public static final int alwaysShow = 2131361905;
        public static final int alwaysShowAfterTouch = 2131361906;
        public static final int appBarCollapse = 2131361911;
        public static final int app_bar = 2131361912;
        public static final int audio_setting_container = 2131361916;
        public static final int bluetooth_action = 2131361928;
        public static final int bottom = 2131361929;
        /**
         * The bottom_container_, bottom_iv_, center_ and top_ entries carry numeric suffixes, and
         * each suffix is a separate id. bottom_container_1 and bottom_container_11 name two
         * different views, as do bottom_container_11 and bottom_iv_11.
         */
        public static final int bottom_container_1 = 2131361930;
        public static final int bottom_container_11 = 2131361931;
        public static final int bottom_container_12 = 2131361932;
        public static final int bottom_container_13 = 2131361933;
        public static final int bottom_container_14 = 2131361934;
        public static final int bottom_container_2 = 2131361935;
        public static final int bottom_container_21 = 2131361936;
        public static final int bottom_container_22 = 2131361937;
        public static final int bottom_container_23 = 2131361938;
        public static final int bottom_container_24 = 2131361939;
        public static final int bottom_iv_11 = 2131361940;
        public static final int bottom_iv_12 = 2131361941;
        public static final int bottom_iv_13 = 2131361942;
        public static final int bottom_iv_14 = 2131361943;
        public static final int bottom_iv_21 = 2131361944;
        public static final int bottom_iv_22 = 2131361945;
        public static final int bottom_iv_23 = 2131361946;
        public static final int bottom_iv_24 = 2131361947;
        public static final int brightness_expand_container = 2131361952;
        public static final int browser_webview = 2131361958;
        public static final int btNever = 2131361959;
        public static final int btRate = 2131361960;
        public static final int bt_blur_container = 2131361961;
        public static final int bt_save_container = 2131361962;
        public static final int bt_select_container = 2131361963;
        public static final int btnAbout = 2131361964;
        public static final int btnAudioChannel = 2131361965;
        public static final int btnAudioOnOff = 2131361966;
        public static final int btnBackground = 2131361967;
        public static final int btnBitRateVideo = 2131361968;
        public static final int btnBitrateAudio = 2131361969;
        public static final int btnBottom = 2131361970;
        public static final int btnColor = 2131361971;
        public static final int btnCustomizeControl = 2131361972;
        public static final int btnDarkMode = 2131361973;
        public static final int btnDevPage = 2131361974;
        public static final int btnDoubleTap = 2131361975;
        public static final int btnDownloadMore = 2131361976;
        public static final int btnFeedback = 2131361977;
        public static final int btnFrameRate = 2131361978;
        public static final int btnGestures = 2131361979;
        public static final int btnLanguage = 2131361980;
        public static final int btnLeft = 2131361981;
        public static final int btnLongPress = 2131361982;
        public static final int btnMusicControl = 2131361983;
        public static final int btnOnOff = 2131361984;
        public static final int btnPermission = 2131361985;
        public static final int btnPickColor = 2131361986;
        public static final int btnPosition = 2131361987;
        public static final int btnPrivacy = 2131361988;
        public static final int btnRate = 2131361989;
        public static final int btnRecordSetup = 2131361990;
        public static final int btnResize = 2131361991;
        public static final int btnResolution = 2131361992;
        public static final int btnRight = 2131361993;
        public static final int btnSampleRate = 2131361994;
        public static final int btnShare = 2131361995;
        public static final int btnSingleTap = 2131361996;
        public static final int btnSupport = 2131361997;
        public static final int btnVibration = 2131361998;
        public static final int btn_cancel = 2131361999;
        public static final int cameraTvMsg = 2131362003;
        public static final int cameraTvTitle = 2131362004;
        public static final int cc_container = 2131362007;
        public static final int center = 2131362008;
        public static final int center_2_container = 2131362011;
        public static final int center_container = 2131362012;
        public static final int center_container_1 = 2131362013;
        public static final int center_container_11 = 2131362014;
        public static final int center_container_12 = 2131362015;
        public static final int center_container_13 = 2131362016;
        public static final int center_container_2 = 2131362017;
        public static final int center_container_21 = 2131362018;
        public static final int center_container_22 = 2131362019;
        public static final int center_iv_11 = 2131362021;
        public static final int center_iv_12 = 2131362022;
        public static final int center_iv_rote_circle = 2131362023;
        public static final int color_indicator = 2131362038;
        public static final int content = 2131362043;
        public static final int dashboardLayout = 2131362056;
        public static final int dialog_policy = 2131362070;
        public static final int divider_line = 2131362079;
        public static final int drawable_airplane = 2131362088;
        public static final int drawer_family_app = 2131362089;
        public static final int drawer_feed_back = 2131362090;
        public static final int drawer_privacy_policy = 2131362091;
        public static final int drawer_rate_app = 2131362092;
        public static final int drawer_share_app = 2131362093;
        public static final int fill = 2131362114;
        public static final int fit = 2131362118;
        public static final int fixed_height = 2131362125;
        public static final int fixed_width = 2131362126;
        public static final int fl_container = 2131362127;
        public static final int fl_cover_view_container = 2131362128;
        public static final int floating_view_icon = 2131362131;
        public static final int guideline0 = 2131362144;
        public static final int guideline1 = 2131362145;
        public static final int guideline2 = 2131362146;
        public static final int guideline3 = 2131362147;
        public static final int guideline4 = 2131362148;
        public static final int guideline5 = 2131362149;
        public static final int guideline6 = 2131362150;
        public static final int guideline_center_1h = 2131362151;
        public static final int guideline_center_1v = 2131362152;
        public static final int guideline_center_2v = 2131362153;
        public static final int guideline_top_1h = 2131362154;
        public static final int guideline_top_1v = 2131362155;
        public static final int handle = 2131362156;
        public static final int heightDecrease = 2131362159;
        public static final int heightIncrease = 2131362160;
        public static final int heightLayout = 2131362161;
        public static final int heightSeekbar = 2131362162;
        public static final int heightTitle = 2131362163;
        public static final int heightValue = 2131362164;
        public static final int horizontal = 2131362170;
        public static final int iconAppAbout = 2131362173;
        public static final int iconPrivacyPolicy = 2131362174;
        public static final int icon_container = 2131362175;
        public static final int image_preview = 2131362182;
        public static final int img_all_app = 2131362183;
        public static final int img_music_app = 2131362184;
        public static final int img_permission_accessibility = 2131362185;
        public static final int img_permission_change_system_setting = 2131362186;
        public static final int img_permission_flashlight = 2131362187;
        public static final int img_permission_notification = 2131362188;
        public static final int img_permission_on_top = 2131362189;
        public static final int img_permission_storage = 2131362190;
        public static final int item = 2131362198;
        public static final int itemGestures = 2131362199;
        public static final int item_add_icon = 2131362200;
        public static final int item_add_icon_container = 2131362201;
        public static final int item_iv_icon = 2131362202;
        public static final int item_remove_icon = 2131362203;
        public static final int item_remove_icon_container = 2131362204;
        public static final int item_tv_name = 2131362206;
        public static final int ivBottom = 2131362207;
        public static final int ivCamera = 2131362208;
        public static final int ivLeft = 2131362209;
        public static final int ivPhone = 2131362210;
        public static final int ivRight = 2131362211;
        public static final int ivStorage = 2131362212;
        public static final int iv_arrow = 2131362213;
        public static final int iv_arrow_container = 2131362214;
        public static final int iv_auto_brightness = 2131362215;
        public static final int iv_auto_brightness_container = 2131362216;
        public static final int iv_brightness = 2131362217;
        public static final int iv_brightness_expand = 2131362218;
        public static final int iv_expression = 2131362219;
        public static final int iv_next = 2131362220;
        public static final int iv_next_container = 2131362221;
        public static final int iv_play = 2131362222;
        public static final int iv_play_container = 2131362223;
        public static final int iv_previous = 2131362224;
        public static final int iv_previous_container = 2131362225;
        public static final int iv_sound_music_expand = 2131362226;
        public static final int iv_sound_music_expand_container = 2131362227;
        public static final int iv_sound_notification_expand = 2131362228;
        public static final int iv_sound_notification_expand_container = 2131362229;
        public static final int iv_sound_ringtone_expand = 2131362230;
        public static final int iv_sound_ringtone_expand_container = 2131362231;
        public static final int iv_volume = 2131362232;
        public static final int iv_wallpaper = 2131362233;
        public static final int iv_wallpaper_container = 2131362234;
        public static final int languageNext = 2131362238;
        public static final int layoutCountDown = 2131362240;
        public static final int left = 2131362241;
        public static final int line = 2131362245;
        public static final int line1 = 2131362246;
        public static final int linear_center_todo = 2131362249;
        public static final int linear_layout = 2131362250;
        public static final int list_apps = 2131362252;
        public static final int list_choose = 2131362253;
        public static final int ll2 = 2131362255;
        public static final int llRuntime = 2131362256;
        public static final int loadingView = 2131362257;
        public static final int location_action = 2131362258;
        public static final int ltHello = 2131362260;
        /**
         * music_top_container (2131362321) and music_top_cotainer (2131362322) are two different
         * identifiers. A lookup finds a view only through the exact spelling its layout declared,
         * so each call must use the field that matches its layout.
         */
        public static final int music_top_container = 2131362321;
        public static final int music_top_cotainer = 2131362322;
        public static final int music_tv_first = 2131362323;
        public static final int music_tv_second = 2131362324;
        public static final int name_app = 2131362325;
        public static final int name_music_app = 2131362326;
        public static final int nav_view = 2131362327;
        public static final int nestedScrollView = 2131362335;
        public static final int notificationLayout = 2131362344;
        public static final int number = 2131362348;
        public static final int opacityDecrease = 2131362355;
        public static final int opacityIncrease = 2131362356;
        public static final int opacityLayout = 2131362357;
        public static final int opacitySeekbar = 2131362358;
        public static final int opacityTitle = 2131362359;
        public static final int opacityValue = 2131362360;
        public static final int other = 2131362375;
        public static final int pageLayout = 2131362380;
        public static final int permission_accessibility_grant_state = 2131362391;
        public static final int permission_accessibility_tip = 2131362392;
        public static final int permission_accessibility_tv = 2131362393;
        public static final int permission_change_system_settings = 2131362394;
        public static final int permission_change_system_settings_grant_state = 2131362395;
        public static final int permission_change_system_settings_tv = 2131362396;
        public static final int permission_flashlight_grant_state = 2131362397;
        public static final int permission_flashlight_tip = 2131362398;
        public static final int permission_flashlight_tv = 2131362399;
        public static final int permission_notification_grant_state = 2131362400;
        public static final int permission_notification_tip = 2131362401;
        public static final int permission_notification_tv = 2131362402;
        public static final int permission_on_top = 2131362403;
        public static final int permission_on_top_tv = 2131362404;
        public static final int permission_op_top_grant_state = 2131362405;
        public static final int permission_storage_grant_state = 2131362406;
        public static final int permission_storage_tip = 2131362407;
        public static final int permission_storage_tv = 2131362408;
        public static final int phoneTvMsg = 2131362409;
        public static final int phoneTvTitle = 2131362410;
        public static final int pr = 2131362414;
        public static final int previewImage = 2131362416;
        public static final int privacyPolicy = 2131362417;
        public static final int range = 2131362421;
        public static final int rate_bar = 2131362422;
        public static final int rbChoose = 2131362424;
        public static final int recyclerView = 2131362426;
        public static final int right = 2131362431;
        public static final int rlOthers = 2131362435;
        public static final int rlPhone = 2131362436;
        public static final int rl_icon_name = 2131362437;
        public static final int rl_loading_ad_1 = 2131362438;
        public static final int rl_loading_ad_2 = 2131362439;
        public static final int rl_main = 2131362440;
        public static final int root_layout = 2131362441;
        public static final int root_view = 2131362442;
        public static final int root_view_parent = 2131362443;
        public static final int rotate_action = 2131362444;
        public static final int rotate_arrow = 2131362445;
        public static final int rotate_lock = 2131362446;
        public static final int runTime_tvMsg = 2131362449;
        public static final int runTime_tvTitle = 2131362450;
        public static final int rv = 2131362451;
        /**
         * These sb_ entries are view ids and are unrelated to the sb_ attributes in attr.
         * id.sb_brightness is 2131362455 while attr.sb_background is 2130969620, and neither can
         * stand in for the other.
         */
        public static final int sb_brightness = 2131362455;
        public static final int sb_brightness_expand = 2131362456;
        public static final int sb_sound_music_expand = 2131362457;
        public static final int sb_sound_notification_expand = 2131362458;
        public static final int sb_sound_ringtone_expand = 2131362459;
        public static final int sb_volume = 2131362460;
        public static final int screen_timeout_container = 2131362463;
        public static final int settingsLayout = 2131362482;
        public static final int settings_des = 2131362483;
        public static final int settings_icon = 2131362484;
        public static final int settings_text = 2131362485;
        public static final int showWhenTouch = 2131362492;
        public static final int silent_action = 2131362493;
        public static final int single = 2131362495;
        public static final int sound_expand_container = 2131362504;
        public static final int storageTvMsg = 2131362525;
        public static final int storageTvTitle = 2131362526;
        public static final int swAudio = 2131362531;
        public static final int swCamera = 2131362532;
        public static final int swDarkMode = 2131362533;
        public static final int swOnOff = 2131362534;
        public static final int swPhone = 2131362535;
        public static final int swStorage = 2131362536;
        public static final int swVibration = 2131362537;
        public static final int toolbar = 2131362573;
        public static final int toolbarLayout = 2131362574;
        public static final int top = 2131362575;
        public static final int top_container = 2131362577;
        public static final int top_container_1 = 2131362578;
        public static final int top_container_11 = 2131362579;
        public static final int top_container_12 = 2131362580;
        public static final int top_container_13 = 2131362581;
        public static final int top_container_14 = 2131362582;
        public static final int top_container_2 = 2131362583;
        public static final int top_iv_11 = 2131362584;
        public static final int top_iv_12 = 2131362585;
        public static final int top_iv_13 = 2131362586;
        public static final int top_iv_14 = 2131362587;
        public static final int turnOnDescription = 2131362600;
        public static final int tvBottom = 2131362601;
        public static final int tvCountDown = 2131362602;
        public static final int tvDes = 2131362603;
        public static final int tvLanguage = 2131362604;
        public static final int tvLeft = 2131362605;
        public static final int tvRight = 2131362606;
        public static final int tvWelcome = 2131362607;
        public static final int tv_app_title = 2131362608;
        public static final int tv_content = 2131362609;
        public static final int tv_ok = 2131362610;
        /**
         * tv_screen_timeout_1 through tv_screen_timeout_6 happen to be consecutive, 2131362611 to
         * 2131362616. Collecting them by naming each field, rather than by adding to the first
         * one, keeps lookups right if the values shift.
         */
        public static final int tv_screen_timeout_1 = 2131362611;
        public static final int tv_screen_timeout_2 = 2131362612;
        public static final int tv_screen_timeout_3 = 2131362613;
        public static final int tv_screen_timeout_4 = 2131362614;
        public static final int tv_screen_timeout_5 = 2131362615;
        public static final int tv_screen_timeout_6 = 2131362616;
        public static final int tv_sound_music_expand = 2131362617;
        public static final int tv_sound_music_expand_container = 2131362618;
        public static final int tv_sound_notification_expand = 2131362619;
        public static final int tv_sound_notification_expand_container = 2131362620;
        public static final int tv_sound_ringtone_expand_container = 2131362621;
        public static final int tv_status = 2131362622;
        public static final int tv_title = 2131362623;
        public static final int txt_privacy_policy = 2131362624;
        public static final int v_mediaViewContainerWrap = 2131362630;
        public static final int v_options = 2131362631;
        public static final int versionLayout = 2131362632;
        public static final int versionValue = 2131362633;
        public static final int vertical = 2131362634;
        public static final int welcomeContent = 2131362644;
        public static final int widthDecrease = 2131362647;
        public static final int widthIncrease = 2131362648;
        public static final int widthLayout = 2131362649;
        public static final int widthSeekbar = 2131362650;
        public static final int widthTitle = 2131362651;
        public static final int widthValue = 2131362652;
        public static final int wifi_action = 2131362653;
        public static final int wrap_content = 2131362658;
        public static final int zoom = 2131362662;

        private id() {
        }
    }

    /**
     * Integer resource identifiers, read with Resources.getInteger. Names such as
     * cc_anim_in_duration point to timings, but nothing here states a unit; the field is only the
     * key, and the number comes from the resource.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131427328;
        public static final int abc_config_activityShortDur = 2131427329;
        public static final int app_bar_elevation_anim_duration = 2131427330;
        public static final int bottom_sheet_slide_duration = 2131427331;
        public static final int brightness_anim_in_duration = 2131427332;
        public static final int brightness_anim_out_duration = 2131427333;
        public static final int cancel_button_image_alpha = 2131427334;
        public static final int cc_anim_in_duration = 2131427335;
        public static final int cc_anim_out_duration = 2131427336;
        public static final int config_tooltipAnimTime = 2131427337;
        public static final int design_snackbar_text_max_lines = 2131427338;
        public static final int design_tab_indicator_anim_duration_ms = 2131427339;
        public static final int floating_view_margin_dp = 2131427340;
        public static final int google_play_services_version = 2131427341;
        public static final int hide_password_duration = 2131427342;
        public static final int mtrl_btn_anim_delay_ms = 2131427380;
        public static final int mtrl_btn_anim_duration_ms = 2131427381;
        public static final int mtrl_calendar_header_orientation = 2131427382;
        public static final int mtrl_chip_anim_duration = 2131427387;
        public static final int mtrl_tab_indicator_anim_duration_ms = 2131427396;
        public static final int show_password_duration = 2131427400;
        public static final int silent_duration = 2131427401;
        public static final int status_bar_notification_info_maxnum = 2131427402;

        private integer() {
        }
    }

    /**
     * Layout identifiers, for Activity.setContentView or LayoutInflater.inflate. When a container
     * adds the view itself, as a RecyclerView does with its rows, inflate with the parent and
     * attachToRoot false. Otherwise inflate attaches the view at once, and the container's own add
     * fails because the view already has a parent.
     */
    public static final class layout {
        public static final int activity_about = 2131558428;
        public static final int activity_accessibility_service = 2131558429;
        public static final int activity_all_app = 2131558430;
        public static final int activity_browser_web = 2131558431;
        public static final int activity_choose_background = 2131558432;
        public static final int activity_custom_control = 2131558433;
        public static final int activity_gesture = 2131558434;
        /**
         * activity_main and activity_main2 are separate layouts. setContentView inflates only the
         * one it is given, so findViewById returns null for views whose ids appear only in the
         * other layout.
         */
        public static final int activity_main = 2131558435;
        public static final int activity_main2 = 2131558436;
        public static final int activity_music_app = 2131558437;
        public static final int activity_permission = 2131558438;
        public static final int activity_permission_require = 2131558439;
        public static final int activity_record_setting = 2131558440;
        public static final int activity_screen_record = 2131558441;
        public static final int activity_setting = 2131558442;
        public static final int activity_splash = 2131558443;
        public static final int activity_take_screen_shot = 2131558444;
        public static final int activity_wellcome = 2131558445;
        public static final int ad_admob_native_1 = 2131558446;
        public static final int ad_admob_native_2 = 2131558447;
        public static final int ad_container_native_1 = 2131558448;
        public static final int ad_container_native_2 = 2131558449;
        public static final int app_bar_expand = 2131558451;
        public static final int color_edit = 2131558454;
        public static final int color_preview = 2131558455;
        public static final int color_selector = 2131558456;
        public static final int color_widget = 2131558457;
        public static final int control_action_layout = 2131558458;
        public static final int control_center_view = 2131558459;
        public static final int dialog_rate = 2131558476;
        public static final int divider_56 = 2131558477;
        public static final int divider_bottom_120 = 2131558478;
        public static final int floatingview_layout = 2131558479;
        public static final int item_about = 2131558482;
        public static final int item_add = 2131558483;
        public static final int item_air_plane = 2131558484;
        public static final int item_all_app = 2131558485;
        public static final int item_gestures = 2131558486;
        public static final int item_languages = 2131558487;
        public static final int item_music_app = 2131558488;
        public static final int item_record_setting = 2131558489;
        public static final int item_remove = 2131558490;
        public static final int item_settings = 2131558491;
        public static final int item_settings_text = 2131558492;
        public static final int layout_expand_brightness = 2131558493;
        public static final int layout_expand_sound = 2131558494;
        public static final int layout_navigation_main = 2131558495;
        public static final int layout_permission_guide = 2131558496;
        public static final int layout_screen_timeout = 2131558497;
        public static final int music_panel = 2131558549;
        public static final int nav_header = 2131558550;
        public static final int rotate_action_layout = 2131558558;
        public static final int silent_action_layout = 2131558562;
        public static final int view_ad_attribute = 2131558564;

        private layout() {
        }
    }

    /**
     * Menu identifiers, for MenuInflater.inflate inside onCreateOptionsMenu or for a navigation
     * view's menu; menu_navigation is the only entry of this kind.
     */
    public static final class menu {
        public static final int menu_navigation = 2131689472;

        private menu() {
        }
    }

    /**
     * Mipmap identifiers. Mipmap resources are kept at every density in the package, so a launcher
     * that asks for an icon at a higher density than the device's own still gets a matching image.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_background = 2131755009;
        public static final int ic_launcher_foreground = 2131755010;
        public static final int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    /**
     * Raw resource identifiers, for Resources.openRawResource. That call returns an InputStream
     * over the file's bytes exactly as packaged; the caller owns the stream and must close it.
     */
    public static final class raw {
        public static final int lottie_hello = 2131886081;
        public static final int lottie_privacy_policy = 2131886082;
        public static final int lottie_terms_of_service = 2131886083;

        private raw() {
        }
    }

    /**
     * String identifiers, for Context.getString or Resources.getString. getString(id, args...)
     * formats the text with String.format rules in the current locale, so text containing
     * placeholders needs an argument for each of them. The returned text follows the device
     * language, while the identifier does not.
     */
    public static final class string {
        public static final int AdmobAppId = 2131951616;
        public static final int AdmobInterstitialAds = 2131951617;
        public static final int AdmobNativeAds = 2131951618;
        /**
         * TermsOfService (2131951620) and terms_of_service (2131951987) are two string resources;
         * the capitalised and lower-case names are not aliases of each other.
         */
        public static final int PrivatePolicy = 2131951619;
        public static final int TermsOfService = 2131951620;
        public static final int about_author = 2131951648;
        public static final int about_design_by = 2131951649;
        public static final int about_dev_page = 2131951650;
        public static final int about_feedback = 2131951651;
        public static final int about_permission = 2131951652;
        public static final int about_privacy_policy = 2131951653;
        public static final int about_share = 2131951654;
        public static final int about_support = 2131951655;
        public static final int about_version = 2131951656;
        public static final int about_warning = 2131951657;
        public static final int accept = 2131951658;
        public static final int accessibility_service_description = 2131951659;
        public static final int accessibility_service_summary = 2131951660;
        public static final int agree = 2131951661;
        public static final int alert_permission_denied_message = 2131951662;
        public static final int alert_permission_denied_title = 2131951663;
        public static final int app_name = 2131951666;
        public static final int bg_gallery = 2131951668;
        public static final int cancel = 2131951682;
        public static final int choose_background_blur = 2131951686;
        public static final int choose_background_save = 2131951687;
        public static final int choose_background_saved = 2131951688;
        public static final int choose_background_select = 2131951689;
        public static final int color_picker_tittle = 2131951691;
        public static final int content_policy_activity = 2131951710;
        public static final int content_policy_dialog = 2131951711;
        public static final int customize_control_center_message = 2131951713;
        public static final int customize_note_max = 2131951714;
        public static final int customize_note_min = 2131951715;
        public static final int decline = 2131951716;
        public static final int dialog_bg_background = 2131951717;
        public static final int dialog_bg_blur_behind = 2131951718;
        public static final int dialog_bg_cancel = 2131951719;
        public static final int dialog_bg_content_wallpaper = 2131951720;
        public static final int dialog_bg_current_wallpaper = 2131951721;
        public static final int dialog_bg_default_wallpaper = 2131951722;
        public static final int dialog_bg_gallery = 2131951723;
        public static final int dialog_bg_transparent = 2131951724;
        public static final int dialog_choose_language = 2131951725;
        public static final int dialog_rate_feedback = 2131951726;
        public static final int dialog_rate_five_stars = 2131951727;
        public static final int dialog_rate_tittle = 2131951728;
        public static final int dialog_record_audio_bitrate = 2131951729;
        public static final int dialog_record_audio_bitrate_des = 2131951730;
        public static final int dialog_record_audio_channel = 2131951731;
        public static final int dialog_record_audio_channel_des = 2131951732;
        public static final int dialog_record_audio_sample = 2131951733;
        public static final int dialog_record_audio_sample_des = 2131951734;
        public static final int dialog_record_bitrate = 2131951735;
        public static final int dialog_record_bitrate_des = 2131951736;
        public static final int dialog_record_frame_rate = 2131951737;
        public static final int dialog_record_frame_rate_des = 2131951738;
        public static final int dialog_record_resolution = 2131951739;
        public static final int dialog_record_resolution_des = 2131951740;
        public static final int feed_back_app = 2131951749;
        public static final int gcm_defaultSenderId = 2131951750;
        public static final int gesture_double_tap = 2131951751;
        public static final int gesture_long_press = 2131951752;
        public static final int gesture_none_action = 2131951753;
        public static final int gesture_select_action = 2131951754;
        public static final int gesture_single_tap = 2131951755;
        public static final int google_api_key = 2131951756;
        public static final int google_app_id = 2131951757;
        public static final int google_crash_reporting_api_key = 2131951758;
        public static final int google_storage_bucket = 2131951759;
        public static final int main_app_introduction = 2131951779;
        public static final int main_background = 2131951780;
        public static final int main_dark_mode = 2131951781;
        public static final int main_download_more = 2131951782;
        public static final int main_language = 2131951783;
        public static final int main_music_control = 2131951784;
        public static final int main_permission = 2131951785;
        public static final int main_position = 2131951786;
        public static final int main_rate_five_star = 2131951787;
        public static final int main_record_setup = 2131951788;
        public static final int main_resize = 2131951789;
        public static final int main_turn_on = 2131951790;
        public static final int main_vibration = 2131951791;
        public static final int media = 2131951814;
        public static final int menu_nav_family_apps = 2131951815;
        public static final int menu_nav_feedback = 2131951816;
        public static final int menu_nav_privacy_policy = 2131951817;
        public static final int menu_nav_rate_app = 2131951818;
        public static final int menu_nav_share_app = 2131951819;
        public static final int navigation_drawer_close = 2131951885;
        public static final int navigation_drawer_open = 2131951886;
        public static final int not_support = 2131951887;
        public static final int notification = 2131951888;
        public static final int notification_notice = 2131951889;
        public static final int ok = 2131951901;
        /**
         * The permision_ entries, spelled with one s, form a separate prefix from the permission_
         * entries that follow. Any lookup by name must match each spelling exactly.
         */
        public static final int permision_activity_draw_msg = 2131951907;
        public static final int permision_activity_draw_title = 2131951908;
        public static final int permision_activity_runtime_msg = 2131951909;
        public static final int permision_activity_runtime_title = 2131951910;
        public static final int permision_activity_skip = 2131951911;
        public static final int permission_accessibility = 2131951912;
        public static final int permission_accessibility_tip = 2131951913;
        public static final int permission_appear_on_top = 2131951914;
        public static final int permission_appear_on_top_tip = 2131951915;
        public static final int permission_change_system = 2131951916;
        public static final int permission_change_system_tip = 2131951917;
        public static final int permission_enable_now = 2131951918;
        public static final int permission_flashlight = 2131951919;
        public static final int permission_flashlight_tip = 2131951920;
        public static final int permission_function = 2131951921;
        public static final int permission_guide_over = 2131951922;
        public static final int permission_necessary = 2131951923;
        public static final int permission_notification = 2131951924;
        public static final int permission_notification_tip = 2131951925;
        public static final int permission_storage = 2131951926;
        public static final int permission_storage_tip = 2131951927;
        public static final int project_id = 2131951928;
        public static final int record_setting_audio_des = 2131951929;
        public static final int record_setting_audio_setting = 2131951930;
        public static final int record_setting_bitrate_kbps = 2131951931;
        public static final int record_setting_channels = 2131951932;
        public static final int record_setting_error = 2131951933;
        public static final int record_setting_frame_rate = 2131951934;
        public static final int record_setting_mic_to_record_audio = 2131951935;
        public static final int record_setting_no_record_permission = 2131951936;
        public static final int record_setting_notif_record = 2131951937;
        public static final int record_setting_notif_stop_record = 2131951938;
        public static final int record_setting_onoff_audio = 2131951939;
        public static final int record_setting_recording_setup = 2131951940;
        public static final int record_setting_recording_setup_message = 2131951941;
        public static final int record_setting_resolution = 2131951942;
        public static final int record_setting_sample_rate = 2131951943;
        public static final int record_setting_save_record_success = 2131951944;
        public static final int record_setting_video_settings = 2131951945;
        public static final int ringtone = 2131951946;
        public static final int screen_timeout = 2131951954;
        public static final int setting_bottom = 2131951959;
        public static final int setting_color = 2131951960;
        public static final int setting_height = 2131951961;
        public static final int setting_left = 2131951962;
        public static final int setting_note_1 = 2131951963;
        public static final int setting_note_2 = 2131951964;
        public static final int setting_note_3 = 2131951965;
        public static final int setting_opacity = 2131951966;
        public static final int setting_right = 2131951967;
        public static final int setting_width = 2131951968;
        public static final int splash_loading = 2131951971;
        public static final int str_auto = 2131951973;
        public static final int str_bluetooth_connection = 2131951974;
        public static final int str_color_value = 2131951975;
        public static final int str_do_not_disturb = 2131951976;
        public static final int str_hide = 2131951977;
        public static final int str_include = 2131951978;
        public static final int str_more_apps = 2131951979;
        public static final int str_music = 2131951980;
        public static final int str_never = 2131951981;
        public static final int str_permission_remind = 2131951982;
        public static final int str_portrait_orientation_lock = 2131951983;
        public static final int str_show = 2131951984;
        public static final int str_wifi_connection = 2131951985;
        public static final int submit = 2131951986;
        public static final int terms_of_service = 2131951987;
        public static final int terms_policy = 2131951988;
        public static final int toast_device_not_supported = 2131951989;
        public static final int toast_not_found = 2131951990;
        public static final int toolbar_about = 2131951991;
        public static final int toolbar_all_app = 2131951992;
        public static final int toolbar_choose_music_app = 2131951993;
        public static final int toolbar_customize_control = 2131951994;
        public static final int toolbar_gestures = 2131951995;
        public static final int toolbar_permission = 2131951996;
        public static final int toolbar_record_setting = 2131951997;
        public static final int toolbar_settings = 2131951998;
        public static final int toolkit_bluetooth_not_support = 2131951999;
        public static final int tv_cb_policy = 2131952000;
        public static final int welcome = 2131952002;
        public static final int welcome_warning = 2131952003;

        private string() {
        }
    }

    /**
     * Style and theme identifiers, for Activity.setTheme or a ContextThemeWrapper. setTheme
     * affects only views inflated after it, so it has to run before setContentView. A dot in a
     * style's XML name becomes an underscore here: AppTheme_Transparent is the field for the style
     * written AppTheme.Transparent.
     */
    public static final class style {
        public static final int AppTheme = 2132017163;
        public static final int AppTheme_Transparent = 2132017164;
        public static final int Author = 2132017165;
        public static final int ButtonStroke = 2132017442;
        public static final int ControlPanelAnimationFade = 2132017446;
        public static final int HeadWelcome = 2132017448;
        public static final int IOSRowValue = 2132017449;
        public static final int MainActivity = 2132017450;
        public static final int NextIconStyle = 2132017471;
        public static final int PickerEditText = 2132017472;
        public static final int Text13 = 2132017614;
        public static final int Text14 = 2132017615;
        public static final int Text15 = 2132017616;
        public static final int TextTitle15 = 2132017737;
        /**
         * Names a style different from Theme.AppCompat.Light.NoActionBar; the FullScreen suffix is
         * part of its own name, so it maps to a different style resource.
         */
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017759;
        public static final int TitleCollapseAppBar = 2132017959;
        public static final int TitleExpandedAppBar = 2132017960;
        public static final int screen_timeout_text = 2132018345;
        public static final int setting_imageview_bottom = 2132018346;
        public static final int setting_imageview_top = 2132018347;

        private style() {
        }
    }

    /**
     * Custom attribute tables for Context.obtainStyledAttributes. Each int[] lists the attr ids a
     * view reads, and each int constant named Group_attr gives that attr's slot inside the Group
     * array for use with TypedArray getters. Example: a = context.obtainStyledAttributes(attrs,
     * R_2.styleable.SwitchButton); a.getBoolean(R_2.styleable.SwitchButton_sb_checked, false)
     * reads slot 3, which holds attr.sb_checked. Recycle the TypedArray after reading it.
     */
    public static final class styleable {
        /**
         * AboutItem slots follow the order of its array below: 0 is hideDividerAbout, 1 is
         * settingIconAbout and 2 is settingTextAbout. Many groups start at 0, so an index means
         * something only with the TypedArray from its own group's array.
         * AboutItem_hideDividerAbout and ActionView_actionImage are both 0, yet they read
         * different attributes.
         */
        public static final int AboutItem_hideDividerAbout = 0;
        public static final int AboutItem_settingIconAbout = 1;
        public static final int AboutItem_settingTextAbout = 2;
        /**
         * AbsCustomSlider, ActionView, ControlActionView and ImageViewClickAnimation each have a
         * single attribute, so each has one index, 0, and an array of length one.
         */
        public static final int AbsCustomSlider_inVerticalOrientation = 0;
        /**
         * AbsVerticalSeekBar slots follow its array: 0 is disabledAlpha, 1 is thumb and 2 is
         * thumbOffset. The array's order is the ascending order of the attr values, so a new attr
         * with a value between thumb (2130969862) and thumbOffset (2130969870) would push
         * thumbOffset to slot 3, and this constant would have to change with it.
         */
        public static final int AbsVerticalSeekBar_disabledAlpha = 0;
        public static final int AbsVerticalSeekBar_thumb = 1;
        public static final int AbsVerticalSeekBar_thumbOffset = 2;
        public static final int ActionView_actionImage = 0;
        /**
         * ColorPickerPreference has thirteen slots, 0 to 12. Slot 4 is initialColor, so
         * a.getColor(ColorPickerPreference_initialColor, fallback) returns the fallback when the
         * XML leaves that attribute out. a.hasValue with the same index tells an explicit setting
         * apart from that fallback.
         */
        public static final int ColorPickerPreference_alphaSlider = 0;
        public static final int ColorPickerPreference_alphaSliderView = 1;
        public static final int ColorPickerPreference_border = 2;
        public static final int ColorPickerPreference_density = 3;
        public static final int ColorPickerPreference_initialColor = 4;
        public static final int ColorPickerPreference_lightnessSlider = 5;
        public static final int ColorPickerPreference_lightnessSliderView = 6;
        public static final int ColorPickerPreference_pickerButtonCancel = 7;
        public static final int ColorPickerPreference_pickerButtonOk = 8;
        public static final int ColorPickerPreference_pickerColorEdit = 9;
        public static final int ColorPickerPreference_pickerColorEditTextColor = 10;
        public static final int ColorPickerPreference_pickerTitle = 11;
        public static final int ColorPickerPreference_wheelType = 12;
        public static final int ControlActionView_controlActionIcon = 0;
        public static final int ImageViewClickAnimation_animationValue = 0;
        /**
         * RangeSeekBar has forty-six slots, 0 to 45. For example, rsb_max is the sixteenth attr in
         * the RangeSeekBar array, so its index is 15, and a.getFloat(RangeSeekBar_rsb_max,
         * fallback) reads that slot. rsb_indicator_text_size is slot 13 and rsb_indicator_width is
         * slot 14. No slot for rsb_indicator_text_orientation falls between them, because that
         * attribute exists only in VerticalRangeSeekBar.
         */
        public static final int RangeSeekBar_rsb_gravity = 0;
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static final int RangeSeekBar_rsb_indicator_background_color = 2;
        public static final int RangeSeekBar_rsb_indicator_drawable = 3;
        public static final int RangeSeekBar_rsb_indicator_height = 4;
        public static final int RangeSeekBar_rsb_indicator_margin = 5;
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static final int RangeSeekBar_rsb_indicator_radius = 10;
        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static final int RangeSeekBar_rsb_indicator_text_color = 12;
        public static final int RangeSeekBar_rsb_indicator_text_size = 13;
        public static final int RangeSeekBar_rsb_indicator_width = 14;
        public static final int RangeSeekBar_rsb_max = 15;
        public static final int RangeSeekBar_rsb_min = 16;
        public static final int RangeSeekBar_rsb_min_interval = 17;
        public static final int RangeSeekBar_rsb_mode = 18;
        public static final int RangeSeekBar_rsb_progress_color = 19;
        public static final int RangeSeekBar_rsb_progress_default_color = 20;
        public static final int RangeSeekBar_rsb_progress_drawable = 21;
        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
        public static final int RangeSeekBar_rsb_progress_height = 23;
        public static final int RangeSeekBar_rsb_progress_radius = 24;
        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
        public static final int RangeSeekBar_rsb_step_color = 26;
        public static final int RangeSeekBar_rsb_step_drawable = 27;
        public static final int RangeSeekBar_rsb_step_height = 28;
        public static final int RangeSeekBar_rsb_step_radius = 29;
        public static final int RangeSeekBar_rsb_step_width = 30;
        public static final int RangeSeekBar_rsb_steps = 31;
        public static final int RangeSeekBar_rsb_thumb_drawable = 32;
        public static final int RangeSeekBar_rsb_thumb_height = 33;
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
        public static final int RangeSeekBar_rsb_thumb_width = 36;
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
        public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
        public static final int RangeSeekBar_rsb_tick_mark_number = 41;
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;
        /**
         * RecordSettingItem slots 0 to 4 follow its array: recordHideDivider,
         * recordSettingBackGround, recordSettingIcon, recordSettingText, recordSettingTextDes.
         * Their attr values run from 2130969553 to 2130969557 without gaps.
         */
        public static final int RecordSettingItem_recordHideDivider = 0;
        public static final int RecordSettingItem_recordSettingBackGround = 1;
        public static final int RecordSettingItem_recordSettingIcon = 2;
        public static final int RecordSettingItem_recordSettingText = 3;
        public static final int RecordSettingItem_recordSettingTextDes = 4;
        /**
         * SettingsItemText and SettingsItem look alike but index different arrays.
         * SettingsItemText_settingTextDes is 3 and so is SettingsItem_settingText, yet the first
         * reads settingTextDes and the second reads settingText. Use each constant only with the
         * TypedArray obtained from its own group's array.
         */
        public static final int SettingsItemText_hideDividerText = 0;
        public static final int SettingsItemText_settingBackGroundText = 1;
        public static final int SettingsItemText_settingIconText = 2;
        public static final int SettingsItemText_settingTextDes = 3;
        public static final int SettingsItemText_settingTextMain = 4;
        /**
         * SettingsItem has four slots, 0 to 3, and no description attribute. Among these
         * styleables, settingTextDes can be read only through SettingsItemText.
         */
        public static final int SettingsItem_hideDivider = 0;
        public static final int SettingsItem_settingBackGround = 1;
        public static final int SettingsItem_settingIcon = 2;
        public static final int SettingsItem_settingText = 3;
        /**
         * SwitchButton has twenty slots, 0 to 19, in the same order as the sb_ attrs. sb_checked
         * is slot 3, and a.getBoolean(SwitchButton_sb_checked, false) gives false when the XML
         * omits it. Colour slots such as 4 (sb_checked_color) are read with getColor. Size slots
         * such as 1 (sb_border_width) are read with getDimension or getDimensionPixelSize.
         */
        public static final int SwitchButton_sb_background = 0;
        public static final int SwitchButton_sb_border_width = 1;
        public static final int SwitchButton_sb_button_color = 2;
        public static final int SwitchButton_sb_checked = 3;
        public static final int SwitchButton_sb_checked_color = 4;
        public static final int SwitchButton_sb_checkedbutton_color = 5;
        public static final int SwitchButton_sb_checkline_color = 6;
        public static final int SwitchButton_sb_checkline_width = 7;
        public static final int SwitchButton_sb_effect_duration = 8;
        public static final int SwitchButton_sb_enable_effect = 9;
        public static final int SwitchButton_sb_shadow_color = 10;
        public static final int SwitchButton_sb_shadow_effect = 11;
        public static final int SwitchButton_sb_shadow_offset = 12;
        public static final int SwitchButton_sb_shadow_radius = 13;
        public static final int SwitchButton_sb_show_indicator = 14;
        public static final int SwitchButton_sb_uncheck_color = 15;
        public static final int SwitchButton_sb_uncheckbutton_color = 16;
        public static final int SwitchButton_sb_uncheckcircle_color = 17;
        public static final int SwitchButton_sb_uncheckcircle_radius = 18;
        public static final int SwitchButton_sb_uncheckcircle_width = 19;
        /**
         * VerticalProgressBar slots 0 to 7 are max, maxHeight, maxWidth, minHeight, minWidth,
         * progress, progressDrawable and secondaryProgress. Slot 6 holds a drawable reference,
         * read with getDrawable, which returns null when the XML does not set it.
         */
        public static final int VerticalProgressBar_max = 0;
        public static final int VerticalProgressBar_maxHeight = 1;
        public static final int VerticalProgressBar_maxWidth = 2;
        public static final int VerticalProgressBar_minHeight = 3;
        public static final int VerticalProgressBar_minWidth = 4;
        public static final int VerticalProgressBar_progress = 5;
        public static final int VerticalProgressBar_progressDrawable = 6;
        public static final int VerticalProgressBar_secondaryProgress = 7;
        /**
         * VerticalRangeSeekBar holds only the three orientation attributes, at slots 0 to 2. A
         * view that also wants the RangeSeekBar attributes needs two obtainStyledAttributes calls,
         * one per array, and each index must go to its own TypedArray. Slot 0 here is
         * rsb_indicator_text_orientation, while slot 0 of RangeSeekBar is rsb_gravity.
         */
        public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;
        public static final int VerticalRangeSeekBar_rsb_orientation = 1;
        public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 2;
        /**
         * The attr ids in every styleable array are in ascending numeric order, which
         * obtainStyledAttributes requires of the array it is given. The index constants above are
         * just positions in these arrays, so reordering an array without renumbering its constants
         * makes every getter read the wrong attribute.
         */
        public static final int[] AboutItem = {attr.hideDividerAbout, attr.settingIconAbout, attr.settingTextAbout};
        /**
         * obtainStyledAttributes with this array yields a TypedArray of length 1. Its only slot,
         * AbsCustomSlider_inVerticalOrientation, holds the inVerticalOrientation value, or nothing
         * when the XML leaves it unset.
         */
        public static final int[] AbsCustomSlider = {attr.inVerticalOrientation};
        /**
         * disabledAlpha (2130968973), thumb (2130969862) and thumbOffset (2130969870) are in
         * ascending order, so slots 0, 1 and 2 match the constants declared for
         * AbsVerticalSeekBar.
         */
        public static final int[] AbsVerticalSeekBar = {attr.disabledAlpha, attr.thumb, attr.thumbOffset};
        public static final int[] ActionView = {attr.actionImage};
        /**
         * Thirteen ids in ascending order, from alphaSlider (2130968630) to wheelType
         * (2130969964). The values between them are not contiguous, and obtainStyledAttributes
         * fills slots only for the ids named here.
         */
        public static final int[] ColorPickerPreference = {
                attr.alphaSlider,
                attr.alphaSliderView,
                attr.border,
                attr.density,
                attr.initialColor,
                attr.lightnessSlider,
                attr.lightnessSliderView,
                attr.pickerButtonCancel,
                attr.pickerButtonOk,
                attr.pickerColorEdit,
                attr.pickerColorEditTextColor,
                attr.pickerTitle,
                attr.wheelType
        };
        /**
         * ControlActionView and ImageViewClickAnimation each wrap a single attr; the resulting
         * TypedArray has length 1, and index 0 is its only slot.
         */
        public static final int[] ControlActionView = {attr.controlActionIcon};
        public static final int[] ImageViewClickAnimation = {attr.animationValue};
        /**
         * Forty-six ids, each at the slot its RangeSeekBar_ constant names. In the attr class,
         * rsb_indicator_text_orientation sits between text_color and text_size, but this array
         * goes straight from rsb_indicator_text_color to rsb_indicator_text_size.
         */
        public static final int[] RangeSeekBar = {
                attr.rsb_gravity,
                attr.rsb_indicator_arrow_size,
                attr.rsb_indicator_background_color,
                attr.rsb_indicator_drawable,
                attr.rsb_indicator_height,
                attr.rsb_indicator_margin,
                attr.rsb_indicator_padding_bottom,
                attr.rsb_indicator_padding_left,
                attr.rsb_indicator_padding_right,
                attr.rsb_indicator_padding_top,
                attr.rsb_indicator_radius,
                attr.rsb_indicator_show_mode,
                attr.rsb_indicator_text_color,
                attr.rsb_indicator_text_size,
                attr.rsb_indicator_width,
                attr.rsb_max,
                attr.rsb_min,
                attr.rsb_min_interval,
                attr.rsb_mode,
                attr.rsb_progress_color,
                attr.rsb_progress_default_color,
                attr.rsb_progress_drawable,
                attr.rsb_progress_drawable_default,
                attr.rsb_progress_height,
                attr.rsb_progress_radius,
                attr.rsb_step_auto_bonding,
                attr.rsb_step_color,
                attr.rsb_step_drawable,
                attr.rsb_step_height,
                attr.rsb_step_radius,
                attr.rsb_step_width,
                attr.rsb_steps,
                attr.rsb_thumb_drawable,
                attr.rsb_thumb_height,
                attr.rsb_thumb_inactivated_drawable,
                attr.rsb_thumb_scale_ratio,
                attr.rsb_thumb_width,
                attr.rsb_tick_mark_gravity,
                attr.rsb_tick_mark_in_range_text_color,
                attr.rsb_tick_mark_layout_gravity,
                attr.rsb_tick_mark_mode,
                attr.rsb_tick_mark_number,
                attr.rsb_tick_mark_text_array,
                attr.rsb_tick_mark_text_color,
                attr.rsb_tick_mark_text_margin,
                attr.rsb_tick_mark_text_size
        };
        /**
         * Five consecutive ids, 2130969553 to 2130969557, at slots 0 to 4, matching the
         * RecordSettingItem_ constants.
         */
        public static final int[] RecordSettingItem = {
                attr.recordHideDivider,
                attr.recordSettingBackGround,
                attr.recordSettingIcon,
                attr.recordSettingText,
                attr.recordSettingTextDes
        };
        /**
         * Four ids: hideDivider, settingBackGround, settingIcon and settingText. The values jump
         * from 2130969131 to 2130969656, yet the slots are still 0 to 3, because slots count
         * positions in the array, not distances between ids.
         */
        public static final int[] SettingsItem = {attr.hideDivider, attr.settingBackGround, attr.settingIcon, attr.settingText};
        /**
         * Five ids. settingTextDes comes before settingTextMain because its value, 2130969663, is
         * lower than settingTextMain's 2130969664. That is why SettingsItemText_settingTextDes is
         * 3 and SettingsItemText_settingTextMain is 4.
         */
        public static final int[] SettingsItemText = {
                attr.hideDividerText,
                attr.settingBackGroundText,
                attr.settingIconText,
                attr.settingTextDes,
                attr.settingTextMain
        };
        /**
         * Twenty consecutive ids, from sb_background through sb_uncheckcircle_width. Slot n holds
         * the attr whose value is 2130969620 plus n, for n from 0 to 19, which holds only while
         * the sb_ values stay contiguous.
         */
        public static final int[] SwitchButton = {
                attr.sb_background,
                attr.sb_border_width,
                attr.sb_button_color,
                attr.sb_checked,
                attr.sb_checked_color,
                attr.sb_checkedbutton_color,
                attr.sb_checkline_color,
                attr.sb_checkline_width,
                attr.sb_effect_duration,
                attr.sb_enable_effect,
                attr.sb_shadow_color,
                attr.sb_shadow_effect,
                attr.sb_shadow_offset,
                attr.sb_shadow_radius,
                attr.sb_show_indicator,
                attr.sb_uncheck_color,
                attr.sb_uncheckbutton_color,
                attr.sb_uncheckcircle_color,
                attr.sb_uncheckcircle_radius,
                attr.sb_uncheckcircle_width
        };
        /**
         * Eight ids, from max (2130969395) to secondaryProgress (2130969649). These are the app's
         * attrs, not android.R.attr.max and its relatives, so XML must set them in the app
         * namespace for this array to see them.
         */
        public static final int[] VerticalProgressBar = {
                attr.max,
                attr.maxHeight,
                attr.maxWidth,
                attr.minHeight,
                attr.minWidth,
                attr.progress,
                attr.progressDrawable,
                attr.secondaryProgress
        };
        /**
         * Three ids in ascending order at slots 0, 1 and 2: rsb_indicator_text_orientation
         * (2130969583), rsb_orientation (2130969590) and rsb_tick_mark_orientation (2130969614).
         */
        public static final int[] VerticalRangeSeekBar = {
                attr.rsb_indicator_text_orientation,
                attr.rsb_orientation,
                attr.rsb_tick_mark_orientation
        };

        /**
         * Private, like the other holders. Reading an int index constant does not initialize this
         * class, because javac inlines the value. The first read of one of the int[] fields does,
         * and that is when the arrays above are built.
         */
        private styleable() {
        }
    }

    /**
     * XML resource identifiers, read with Resources.getXml. That call returns an
     * XmlResourceParser, which the caller walks event by event and then closes.
     */
    public static final class xml {
        public static final int accessibilityservice = 2132148224;
        public static final int backup_rules = 2132148225;
        public static final int data_extraction_rules = 2132148226;
        public static final int provider_paths = 2132148230;

        private xml() {
        }
    }
}
