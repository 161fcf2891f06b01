package com.lorreria.wn.jbbf;

/* AAPT generated file. Do not modify. */

public final class R {
  private R(){}
  // nested classes  
  public static final class color {
    public static int audio_player_surface=2131099677;
    public static int black=2131099682;
    /**
     * Color selector for bottom navigation items.
     */
    public static int bottom_nav_item_color=2131099683;
    public static int purple_200=2131100589;
    public static int purple_500=2131100590;
    public static int purple_700=2131100591;
    public static int teal_200=2131100604;
    public static int teal_700=2131100605;
    public static int white=2131100608;
    private color(){}
  }
  public static final class dimen {
    public static int design_bottom_navigation_margin=2131165290;
    public static int m3_navigation_item_active_indicator_label_padding=2131165860;
    private dimen(){}
  }
  public static final class drawable {
    /**
     * Audio mode placeholder background.
     */
    public static int bg_audio_cover_default=2131230842;
    /**
     * 播放按钮背景
     */
    public static int bg_btn_play_primary=2131230843;
    public static int bg_btn_share_outline=2131230844;
    public static int bg_dialog_rounded=2131230845;
    public static int bg_empty_placeholder=2131230846;
    public static int bg_landscape_bottom_scrim=2131230847;
    public static int bg_landscape_center_play=2131230848;
    public static int bg_landscape_lock_circle=2131230849;
    public static int bg_landscape_title_gradient=2131230850;
    public static int bg_me_btn_cleanup=2131230851;
    public static int bg_me_btn_cleanup_ripple=2131230852;
    public static int bg_me_input=2131230853;
    public static int bg_tool_select_card=2131230854;
    public static int bg_tool_select_dashed=2131230855;
    public static int bg_tool_select_glow=2131230856;
    public static int bg_tool_select_icon_circle=2131230857;
    public static int bg_tool_select_page=2131230858;
    public static int bg_tool_tag_soft=2131230859;
    /**
     * 视频边框比例展示框
     */
    public static int border_video_container=2131230860;
    /**
     * 开始体验按钮（引导页）
     * 进入按钮（启动页）
     */
    public static int btn_cta_guide=2131230865;
    public static int btn_cta_splash=2131230866;
    public static int btn_primary_rounded=2131230867;
    public static int btn_secondary_rounded=2131230872;
    /**
     * 选中卡片外发光
     */
    public static int glow_blue=2131230959;
    public static int glow_blue_corner=2131230960;
    public static int guide_bg_local=2131230961;
    public static int guide_overlay_gradient=2131230962;
    public static int ic_app_brand=2131230963;
    public static int ic_arrow_back=2131230964;
    public static int ic_audio_note=2131230966;
    public static int ic_close_dialog=2131230975;
    /**
     * 播放控制
     * 横竖屏转换
     */
    public static int ic_fullscreen=2131230978;
    public static int ic_fullscreen_exit=2131230979;
    /**
     * Default adaptive icon background and foreground.
     */
    public static int ic_launcher_background=2131230981;
    public static int ic_launcher_foreground=2131230982;
    public static int ic_me_about=2131230986;
    public static int ic_me_feedback=2131230987;
    public static int ic_me_privacy=2131230988;
    public static int ic_me_protocol=2131230989;
    public static int ic_music_placeholder=2131230995;
    /**
     * 首页底部导航icon
     */
    public static int ic_nav_me=2131230996;
    public static int ic_nav_tools=2131230997;
    public static int ic_nav_video=2131230998;
    public static int ic_search=2131230999;
    /**
     * 工具列表项
     */
    public static int ic_tool_audio=2131231001;
    public static int ic_tool_compress=2131231002;
    public static int ic_tool_rotate=2131231003;
    public static int ic_tool_speed=2131231004;
    public static int ic_toolbar_cast=2131231005;
    /**
     * 工具栏按钮
     */
    public static int ic_toolbar_lock=2131231006;
    /**
     * 空视图列表
     */
    public static int ic_video_empty_list=2131231007;
    /**
     * 视图切换按钮
     */
    public static int ic_view_grid=2131231008;
    public static int ic_view_list=2131231009;
    public static int icon_orientation=2131231012;
    public static int icon_pause=2131231013;
    public static int icon_play=2131231014;
    public static int icon_selcet_video=2131231015;
    public static int img_guide_bg=2131231016;
    public static int img_splash_bg=2131231017;
    public static int logo=2131231018;
    public static int mask_splash=2131231031;
    public static int progress_dialog_style=2131231093;
    public static int scan_bg_local=2131231094;
    public static int splash_bg_local=2131231095;
    public static int video_banner_local=2131231099;
    private drawable(){}
  }
  public static final class id {
    public static int about_back=2131361812;
    public static int about_toolbar=2131361813;
    public static int about_version_code=2131361814;
    public static int about_version_name=2131361815;
    /**
     * 详情页音频模式时长显示
     */
    public static int audio_duration=2131361887;
    public static int audio_note_icon=2131361888;
    public static int audio_panel=2131361889;
    public static int audio_play_pause=2131361890;
    public static int audio_position=2131361891;
    public static int audio_seek=2131361892;
    public static int bottom_nav=2131361910;
    public static int bottom_section=2131361911;
    public static int btn_back=2131361916;
    public static int btn_cleanup=2131361917;
    public static int btn_close=2131361918;
    public static int btn_experience=2131361919;
    public static int btn_go_to_tools=2131361920;
    public static int btn_guide_primary=2131361921;
    public static int btn_save=2131361922;
    public static int btn_save_to_gallery=2131361923;
    public static int btn_scan_dialog_left=2131361924;
    public static int btn_scan_dialog_right=2131361925;
    public static int btn_share=2131361926;
    public static int btn_start_action=2131361927;
    public static int btn_submit=2131361928;
    public static int btn_toggle_layout=2131361929;
    public static int btn_view=2131361930;
    public static int card_about=2131361935;
    public static int card_app_info=2131361936;
    public static int card_cleanup=2131361937;
    public static int card_feedback=2131361938;
    public static int card_privacy=2131361939;
    public static int card_protocol=2131361940;
    public static int detail_duration=2131361989;
    public static int detail_fullscreen=2131361990;
    public static int detail_play_pause=2131361991;
    public static int detail_position=2131361992;
    public static int detail_root=2131361993;
    public static int detail_seek=2131361994;
    public static int feedback_back=2131362085;
    public static int feedback_contact=2131362086;
    public static int feedback_content=2131362087;
    public static int feedback_title=2131362088;
    public static int feedback_toolbar=2131362089;
    public static int fragment_container=2131362106;
    public static int guide_content=2131362118;
    public static int guide_root=2131362119;
    public static int header=2131362121;
    public static int info_card=2131362141;
    /**
     * 列表项封面图
     * 空视图封面图
     */
    public static int iv_cover=2131362147;
    public static int iv_empty=2131362148;
    public static int iv_guide_battery=2131362149;
    public static int iv_guide_bg_back=2131362150;
    public static int iv_guide_bg_front=2131362151;
    public static int iv_guide_signal=2131362152;
    public static int iv_guide_wifi=2131362153;
    public static int iv_icon=2131362154;
    public static int iv_scan_bg=2131362155;
    public static int iv_splash_bg=2131362156;
    public static int iv_splash_chevron=2131362157;
    public static int iv_splash_icon=2131362158;
    public static int iv_video_banner=2131362159;
    public static int landscape_back=2131362163;
    public static int landscape_bottom_bar=2131362164;
    public static int landscape_cast_btn=2131362165;
    /**
     * 横屏模式
     */
    public static int landscape_center_play=2131362166;
    public static int landscape_duration=2131362167;
    public static int landscape_lock_btn=2131362168;
    public static int landscape_overlay=2131362169;
    public static int landscape_position=2131362170;
    public static int landscape_seek=2131362171;
    public static int landscape_speed=2131362172;
    public static int landscape_speed_group=2131362173;
    public static int landscape_title=2131362174;
    public static int landscape_title_bar=2131362175;
    public static int landscape_touch_catcher=2131362176;
    public static int landscape_unlock_btn=2131362177;
    public static int layout_empty=2131362179;
    public static int layout_scan_dialog_actions=2131362180;
    public static int main_root=2131362197;
    public static int nav_me=2131362256;
    public static int nav_tools=2131362257;
    public static int nav_video=2131362258;
    public static int panel_audio=2131362305;
    public static int panel_compress=2131362306;
    public static int panel_rotate=2131362307;
    public static int panel_speed=2131362308;
    /**
     * Play Overlay（视频，音频）
     */
    public static int play_overlay=2131362320;
    public static int player_container=2131362321;
    public static int player_view=2131362322;
    public static int process_header=2131362331;
    public static int progress_export=2131362333;
    public static int progress_scan_ring=2131362335;
    public static int rb_audio_aac=2131362341;
    public static int rb_audio_mp3=2131362342;
    public static int rb_quality_high=2131362343;
    public static int rb_quality_low=2131362344;
    public static int rb_quality_medium=2131362345;
    public static int rb_rotate_180=2131362346;
    public static int rb_rotate_270=2131362347;
    public static int rb_rotate_90=2131362348;
    public static int rb_speed_050=2131362349;
    public static int rb_speed_075=2131362350;
    public static int rb_speed_125=2131362351;
    public static int rb_speed_150=2131362352;
    public static int rb_speed_200=2131362353;
    public static int rb_speed_300=2131362354;
    public static int rg_audio_format=2131362361;
    public static int rg_quality=2131362362;
    public static int rg_rotation=2131362363;
    public static int rv_tools=2131362370;
    public static int rv_video=2131362371;
    public static int scan_root=2131362376;
    public static int select_box=2131362393;
    public static int splash_bottom=2131362416;
    public static int splash_root=2131362417;
    public static int tool_select_back=2131362479;
    public static int tool_select_content=2131362480;
    public static int tool_select_header=2131362481;
    public static int toolbar_end_spacer=2131362482;
    public static int tv_arrow=2131362498;
    /**
     * 详情页音频模式提示文字
     */
    public static int tv_audio_tip=2131362499;
    public static int tv_completion_hint=2131362500;
    public static int tv_desc=2131362501;
    public static int tv_detail_created=2131362502;
    public static int tv_detail_fps=2131362503;
    public static int tv_detail_name=2131362504;
    public static int tv_detail_process=2131362505;
    public static int tv_detail_process_label=2131362506;
    public static int tv_detail_resolution=2131362507;
    public static int tv_detail_size=2131362508;
    public static int tv_duration=2131362509;
    public static int tv_empty_title=2131362510;
    public static int tv_estimated_duration=2131362511;
    public static int tv_estimated_size=2131362512;
    public static int tv_eta=2131362513;
    public static int tv_guide_skip=2131362514;
    public static int tv_loading_subtitle=2131362515;
    public static int tv_loading_title=2131362516;
    public static int tv_meta=2131362517;
    public static int tv_name=2131362518;
    public static int tv_page_subtitle=2131362519;
    public static int tv_page_title=2131362520;
    public static int tv_progress=2131362521;
    /**
     * 扫描过程状态文字
     */
    public static int tv_scan_analyzing=2131362522;
    /**
     * 已扫描视频计数
     */
    public static int tv_scan_count=2131362523;
    public static int tv_scan_dialog_message=2131362524;
    public static int tv_scan_identifying=2131362525;
    /**
     * 扫描百分比数值
     */
    public static int tv_scan_percent_num=2131362526;
    public static int tv_scan_title=2131362527;
    public static int tv_storage=2131362528;
    public static int tv_subtitle=2131362529;
    public static int tv_tag=2131362530;
    public static int tv_title=2131362531;
    public static int tv_version=2131362532;
    public static int video_container=2131362540;
    public static int video_controls=2131362541;
    public static int video_preview=2131362543;
    private id(){}
  }
  public static final class layout {
    public static int activity_about=2131558428;
    public static int activity_feedback=2131558429;
    public static int activity_guide=2131558430;
    public static int activity_main=2131558431;
    public static int activity_scan_video=2131558433;
    public static int activity_splash=2131558434;
    public static int activity_tool_video_process=2131558435;
    public static int activity_tool_video_select=2131558436;
    public static int activity_video_detail=2131558437;
    /**
     * 视频处理的完成对话窗
     * 视频处理的处理中对话窗
     */
    public static int dialog_completion=2131558456;
    public static int dialog_compress_loading=2131558457;
    public static int dialog_scan_action=2131558459;
    /**
     * “我的”页面布局
     */
    public static int fragment_me=2131558470;
    /**
     * 工具页面布局
     */
    public static int fragment_tools=2131558471;
    /**
     * Fragment layouts for main navigation tabs.
     * 视频页面布局
     */
    public static int fragment_video=2131558472;
    public static int item_tool_card=2131558475;
    /**
     * 视频列表项（网格视图）
     * 视频列表项（列表视图）
     */
    public static int item_video_card=2131558476;
    public static int item_video_card_list=2131558477;
    /**
     * 空视频列表
     */
    public static int layout_empty_video=2131558478;
    private layout(){}
  }
  public static final class menu {
    public static int menu_main_bottom=2131689472;
    private menu(){}
  }
  public static final class mipmap {
    public static int ic_launcher=2131755008;
    public static int ic_launcher_round=2131755009;
    private mipmap(){}
  }
  public static final class string {
    public static int about_app_desc=2131886107;
    public static int about_copyright=2131886108;
    public static int about_title=2131886109;
    public static int about_version_code_label=2131886110;
    public static int about_version_name_label=2131886111;
    public static int about_version_section=2131886112;
    public static int app_display_name=2131886114;
    public static int app_name=2131886115;
    public static int cd_audio_note=2131886134;
    /**
     * contentDescription for accessibility
     */
    public static int cd_back=2131886135;
    public static int cd_cast=2131886136;
    public static int cd_exit_fullscreen=2131886137;
    public static int cd_fullscreen=2131886138;
    public static int cd_landscape_unlock=2131886139;
    public static int cd_lock_controls=2131886140;
    public static int cd_play_pause=2131886141;
    public static int cd_search_video=2131886142;
    public static int cd_toggle_video_layout=2131886143;
    public static int cd_video_empty_list=2131886144;
    public static int contact_hint=2131886149;
    public static int contact_optional=2131886150;
    public static int dlna_cast_fail=2131886151;
    public static int dlna_cast_ok=2131886152;
    public static int dlna_no_device=2131886153;
    public static int dlna_no_wifi=2131886154;
    public static int dlna_pick_device=2131886155;
    public static int dlna_searching=2131886156;
    public static int feedback_content_hint=2131886214;
    public static int feedback_content_hint_label=2131886215;
    public static int feedback_content_required=2131886216;
    public static int feedback_submit_failed=2131886217;
    public static int feedback_submit_success=2131886218;
    public static int feedback_title=2131886219;
    public static int guide_desc_line1=2131886220;
    public static int guide_desc_line2=2131886221;
    public static int guide_primary=2131886222;
    public static int guide_secondary=2131886223;
    public static int guide_title=2131886224;
    public static int main_page_title=2131886245;
    public static int me_about_us=2131886268;
    public static int me_cd_about=2131886269;
    public static int me_cd_feedback=2131886270;
    public static int me_cd_privacy=2131886271;
    public static int me_cd_protocol=2131886272;
    public static int me_feedback=2131886273;
    public static int me_privacy_center=2131886274;
    public static int me_user_agreement=2131886275;
    public static int scan_analyzing=2131886360;
    public static int scan_count_format=2131886361;
    public static int scan_identifying=2131886362;
    public static int scan_title=2131886363;
    public static int splash_app_name=2131886370;
    /**
     * Bottom button to enter the app
     */
    public static int start_experience=2131886371;
    public static int start_footer=2131886372;
    public static int start_subtitle=2131886373;
    public static int start_title=2131886374;
    public static int submit_feedback=2131886376;
    private string(){}
  }
  public static final class style {
    public static int ProgressDialogTheme=2131951981;
    public static int Theme_极播播放器=2131952345;
    private style(){}
  }
  public static final class xml {
    public static int backup_rules=2132082688;
    public static int data_extraction_rules=2132082689;
    public static int file_paths=2132082690;
    public static int network_security_config=2132082695;
    private xml(){}
  }
}
