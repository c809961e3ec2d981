package com.welnovan.ronaldowallpapers;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int click = 2130771992;

    public static final int fade_in_activity = 2130772003;

    public static final int fade_out_activity = 2130772004;

    public static final int item_animation_fall_down = 2130772006;

    public static final int move_to_down = 2130772019;

    public static final int move_to_left = 2130772020;

    public static final int move_to_right = 2130772021;

    public static final int move_to_up = 2130772022;

    public static final int recycler_animation = 2130772028;
  }

  public static final class color {
    private color() {}

    public static final int auto_wallpaper_bk_color = 2131099709;

    public static final int background_color = 2131099710;

    public static final int black = 2131099715;

    public static final int blueColor = 2131100488;

    public static final int color_accent = 2131099734;

    public static final int color_heart = 2131099735;

    public static final int color_light_grey = 2131099736;

    public static final int color_native_ad_privacy_btn = 2131099737;

    public static final int color_primary = 2131099738;

    public static final int color_primary_dark = 2131099739;

    public static final int color_splash = 2131099740;

    public static final int color_transparent = 2131099741;

    public static final int color_white = 2131099742;

    public static final int purple_200 = 2131100467;

    public static final int purple_500 = 2131100468;

    public static final int purple_700 = 2131100469;

    public static final int recycler_wallpaper_color = 2131100470;

    public static final int teal_200 = 2131100483;

    public static final int teal_700 = 2131100484;

    public static final int white = 2131100487;
  }

  public static final class dimen {
    private dimen() {}

    public static final int banner_height = 2131165312;

    public static final int fab_margin = 2131165378;
  }

  public static final class drawable {
    private drawable() {}

    public static final int app_icon_round = 2131230896;

    public static final int arrow_back_autowallpaper = 2131230985;

    public static final int back_arrow2 = 2131231171;

    public static final int back_arrow_activity = 2131230988;

    public static final int back_arrow_background = 2131230989;

    public static final int back_arrow_fragment = 2131230990;

    public static final int bar_background = 2131230991;

    public static final int button_background = 2131231000;

    public static final int category_active_icon = 2131231001;

    public static final int category_inactive_icon = 2131231002;

    public static final int download_circular_progress_bar = 2131231027;

    public static final int download_icon_float_menu = 2131231028;

    public static final int fail_icon = 2131231030;

    public static final int favorite_icon_float_menu = 2131231031;

    public static final int favorite_red_icon_float_menu = 2131231032;

    public static final int heart_selector = 2131231035;

    public static final int ic_cancel = 2131231043;

    public static final int ic_download = 2131231046;

    public static final int ic_heart_liked = 2131231047;

    public static final int ic_heart_normal = 2131231048;

    public static final int ic_launcher_background = 2131231050;

    public static final int ic_launcher_foreground = 2131231051;

    public static final int ic_like_color = 2131231052;

    public static final int ic_live_wallpaper = 2131231053;

    public static final int ic_more_apps = 2131231057;

    public static final int ic_privacypolicy = 2131231063;

    public static final int ic_share_color = 2131231065;

    public static final int ic_star_color = 2131231066;

    public static final int like_header_icon = 2131231068;

    public static final int live_active_icon = 2131231069;

    public static final int live_inactive_icon = 2131231070;

    public static final int native_ad_button = 2131231129;

    public static final int no_thanks_icon = 2131231131;

    public static final int open_menu_icon = 2131231145;

    public static final int popular_inactive_icon = 2131231146;

    public static final int populat_active_icon = 2131231147;

    public static final int preview_circular_progress_bar = 2131231148;

    public static final int random_active_icon = 2131231149;

    public static final int random_inactive_icon = 2131231150;

    public static final int recent_ative_icon = 2131231151;

    public static final int recent_inactive_icon = 2131231152;

    public static final int rectangle_border = 2131231153;

    public static final int reload = 2131231154;

    public static final int remove_ad_icon = 2131231155;

    public static final int round_background = 2131231156;

    public static final int screen_lock_portrait_24 = 2131231157;

    public static final int set_both_icon = 2131231158;

    public static final int set_home_icon = 2131231159;

    public static final int set_live_wallpaper = 2131231160;

    public static final int set_wallpapers_icon_float_menu = 2131231161;

    public static final int settings_icon = 2131231162;

    public static final int share_icon_float_menu = 2131231163;

    public static final int splash_background = 2131231164;

    public static final int swipe_button = 2131231165;

    public static final int wallpaper_border = 2131231169;

    public static final int watch_ad_icon = 2131231170;
  }

  public static final class id {
    private id() {}

    public static final int Both = 2131361795;

    public static final int Downloads = 2131361797;

    public static final int Exit = 2131361798;

    public static final int Home = 2131361800;

    public static final int Liked = 2131361801;

    public static final int Lock = 2131361802;

    public static final int More = 2131361804;

    public static final int Rate_us = 2131361806;

    public static final int Share = 2131361812;

    public static final int action_bar = 2131361853;

    public static final int adLayout = 2131361873;

    public static final int adView = 2131361874;

    public static final int adViewLayout = 2131361875;

    public static final int ad_call_to_action = 2131361876;

    public static final int ad_choices_container = 2131362573;

    public static final int ad_layout = 2131361879;

    public static final int app_bar = 2131361938;

    public static final int auto_wallpaper = 2131361966;

    public static final int back_btn = 2131361967;

    public static final int bar_layout = 2131361973;

    public static final int both_layout = 2131361980;

    public static final int both_text = 2131361981;

    public static final int boxTitle = 2131361987;

    public static final int button1 = 2131361993;

    public static final int button10 = 2131361994;

    public static final int button2 = 2131361995;

    public static final int button3 = 2131361996;

    public static final int button4 = 2131361997;

    public static final int button5 = 2131361998;

    public static final int button6 = 2131361999;

    public static final int button7 = 2131362000;

    public static final int button8 = 2131362001;

    public static final int button9 = 2131362002;

    public static final int cancelDownload = 2131362006;

    public static final int card_view = 2131362009;

    public static final int card_view1 = 2131362010;

    public static final int card_view2 = 2131362011;

    public static final int card_view3 = 2131362012;

    public static final int card_view4 = 2131362013;

    public static final int category_list = 2131362015;

    public static final int category_name = 2131362016;

    public static final int choose_plan = 2131362027;

    public static final int delete_download_wallpaper = 2131362060;

    public static final int developer = 2131362069;

    public static final int done_btn = 2131362079;

    public static final int download_wallpaper = 2131362081;

    public static final int download_wallpaper_app_bar = 2131362082;

    public static final int download_wallpapers_list = 2131362083;

    public static final int drawer_layout = 2131362092;

    public static final int failed_to_load = 2131362122;

    public static final int float_menu = 2131362137;

    public static final int home_layout = 2131362157;

    public static final int home_text = 2131362158;

    public static final int likeBtn = 2131362189;

    public static final int like_main_btn = 2131362190;

    public static final int like_wallpaper = 2131362191;

    public static final int like_wallpaper1 = 2131362192;

    public static final int like_wallpaper2 = 2131362193;

    public static final int like_wallpaper3 = 2131362194;

    public static final int like_wallpaper4 = 2131362195;

    public static final int like_wallpaper_app_bar = 2131362196;

    public static final int liked_wallpapers_list = 2131362197;

    public static final int live_wallpaper = 2131362204;

    public static final int loading_spinner = 2131362205;

    public static final int loading_spinner1 = 2131362206;

    public static final int loading_spinner2 = 2131362207;

    public static final int loading_spinner3 = 2131362208;

    public static final int loading_spinner4 = 2131362209;

    public static final int lock_layout = 2131362210;

    public static final int lock_text = 2131362211;

    public static final int main_app_bar = 2131362213;

    public static final int main_layout = 2131362215;

    public static final int main_tabs = 2131362216;

    public static final int main_tabs_layout = 2131362217;

    public static final int main_tabs_view_pager = 2131362218;

    public static final int month_plan_btn = 2131362254;

    public static final int month_plan_price = 2131362255;

    public static final int month_plan_price_tag = 2131362256;

    public static final int month_plan_text = 2131362257;

    public static final int monthly_plan = 2131362259;

    public static final int nativeAd = 2131362288;

    public static final int native_ad_body = 2131362574;

    public static final int native_ad_call_to_action = 2131362575;

    public static final int native_ad_container = 2131362576;

    public static final int native_ad_icon = 2131362577;

    public static final int native_ad_icon_image = 2131362289;

    public static final int native_ad_main_image = 2131362290;

    public static final int native_ad_media = 2131362578;

    public static final int native_ad_privacy_information_icon_image = 2131362291;

    public static final int native_ad_social_context = 2131362579;

    public static final int native_ad_sponsored_label = 2131362580;

    public static final int native_ad_text = 2131362292;

    public static final int native_ad_title = 2131362293;

    public static final int native_sponsored_text_view = 2131362297;

    public static final int nav_icon = 2131362298;

    public static final int nav_label = 2131362299;

    public static final int nav_tab = 2131362300;

    public static final int nav_view = 2131362301;

    public static final int no_item_found = 2131362314;

    public static final int no_thanks_layout = 2131362315;

    public static final int plans = 2131362364;

    public static final int plans_header = 2131362365;

    public static final int plans_section = 2131362366;

    public static final int privacy_policy = 2131362370;

    public static final int progressBar = 2131362373;

    public static final int progressBarBoth = 2131362374;

    public static final int progressBarHome = 2131362375;

    public static final int progressBarLayout = 2131362376;

    public static final int progressBarLock = 2131362377;

    public static final int progressLayout = 2131362378;

    public static final int progress_bar_layout = 2131362379;

    public static final int radio_group = 2131362383;

    public static final int reload_btn = 2131362386;

    public static final int remove_ad_layout = 2131362387;

    public static final int remove_ads = 2131362388;

    public static final int set_wallpaper = 2131362426;

    public static final int set_wallpaper_layout = 2131362427;

    public static final int setting_btn = 2131362428;

    public static final int share_wallpaper = 2131362429;

    public static final int splash_wallpaper = 2131362450;

    public static final int subscribe = 2131362473;

    public static final int swipe_button = 2131362476;

    public static final int swipe_layout = 2131362477;

    public static final int swipe_text = 2131362478;

    public static final int textViewProgress = 2131362500;

    public static final int view_pager = 2131362540;

    public static final int wallpaper = 2131362548;

    public static final int wallpaper1 = 2131362549;

    public static final int wallpaper2 = 2131362550;

    public static final int wallpaper3 = 2131362551;

    public static final int wallpaper4 = 2131362552;

    public static final int wallpaperId = 2131362553;

    public static final int wallpapers_layout = 2131362554;

    public static final int wallpapers_list = 2131362555;

    public static final int watch_ad_layout = 2131362556;

    public static final int year_plan_btn = 2131362568;

    public static final int year_plan_price = 2131362569;

    public static final int year_plan_price_tag = 2131362570;

    public static final int year_plan_text = 2131362571;

    public static final int yearly_plan = 2131362572;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_auto_wallpaper = 2131558428;

    public static final int activity_category = 2131558429;

    public static final int activity_download = 2131558430;

    public static final int activity_like_wallpapers = 2131558593;

    public static final int activity_liked_wallpapers = 2131558431;

    public static final int activity_main = 2131558432;

    public static final int activity_single_wallpaper_viewer = 2131558433;

    public static final int activity_splash = 2131558434;

    public static final int activity_subscription = 2131558435;

    public static final int activity_view_download_wallpaper = 2131558436;

    public static final int activity_wallpaper_viewer = 2131558594;

    public static final int ad_loading_bar = 2131558437;

    public static final int app_bar_layout = 2131558439;

    public static final int auto_wallpaper_alert_box = 2131558457;

    public static final int banner_ad_layout = 2131558458;

    public static final int category_items_landscape_rectangle = 2131558461;

    public static final int category_items_landscape_round = 2131558462;

    public static final int category_items_portrait_rectangle = 2131558463;

    public static final int category_items_portrait_round = 2131558464;

    public static final int category_items_rectangle = 2131558595;

    public static final int category_items_round = 2131558596;

    public static final int category_layout_rectangle = 2131558465;

    public static final int category_layout_round = 2131558466;

    public static final int download_items_rectangle = 2131558484;

    public static final int download_items_round = 2131558485;

    public static final int download_progress_bar_layout = 2131558486;

    public static final int fragment_auto_wallpaper_fragement = 2131558487;

    public static final int fragment_category = 2131558488;

    public static final int fragment_dowload_viewer = 2131558489;

    public static final int fragment_live_wallpaper = 2131558490;

    public static final int fragment_live_wallpaper_tab = 2131558491;

    public static final int fragment_tab = 2131558492;

    public static final int fragment_viewer = 2131558493;

    public static final int liked_items_rectangle = 2131558496;

    public static final int liked_items_round = 2131558497;

    public static final int main_custom_bar = 2131558503;

    public static final int main_layout = 2131558504;

    public static final int native_ad_layout = 2131558569;

    public static final int native_ad_unit = 2131558597;

    public static final int nav_header = 2131558570;

    public static final int nav_tab = 2131558571;

    public static final int progress_bar_layout = 2131558598;

    public static final int set_live_wallpaper_layout = 2131558591;

    public static final int set_wallpaper_layout = 2131558592;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_drawer = 2131689474;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_round = 2131755009;
  }

  public static final class string {
    private string() {}

    public static final int ad_attribution = 2131951643;

    public static final int app_name = 2131951699;

    public static final int app_version = 2131951700;

    public static final int auto_wallpaper = 2131951735;

    public static final int category = 2131951749;

    public static final int download_banner_ad = 2131951773;

    public static final int download_interstitial_ad = 2131951774;

    public static final int drawer_close = 2131951775;

    public static final int drawer_open = 2131951776;

    public static final int like_banner_ad = 2131951789;

    public static final int live = 2131951790;

    public static final int main_banner_ad = 2131951811;

    public static final int main_interstitial_ad = 2131951812;

    public static final int main_native_ad = 2131951813;

    public static final int main_rewarded_ad = 2131951814;

    public static final int popular = 2131951922;

    public static final int random = 2131951923;

    public static final int recent = 2131951924;

    public static final int splash_interstitial_ad = 2131951938;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 2132017196;

    public static final int AppTheme_AdAttribution = 2132017197;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132148224;

    public static final int data_extraction_rules = 2132148226;

    public static final int network_security_config = 2132148228;

    public static final int wallpaper = 2132148229;

    public static final int xml = 2132148230;
  }
}
