package com.lordeto.advertisementapp;

public final class R {

    public static final class array {
        public static final int array_dot_active = 2130903040;
        public static final int array_dot_inactive = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int gnt_template_type = 2130969074;

        private attr() {
        }
    }

    public static final class color {
        public static final int _light_green = 2131099648;
        public static final int alice_blue = 2131099676;
        public static final int antique_white = 2131099679;
        public static final int aqua = 2131099692;
        public static final int aquamarine = 2131099693;
        public static final int azure = 2131099694;
        public static final int beige = 2131099699;
        public static final int bisque = 2131099700;
        public static final int black = 2131099701;
        public static final int blanched_almond = 2131099702;
        public static final int blue = 2131099703;
        public static final int blue_violet = 2131099704;
        public static final int brown = 2131099711;
        public static final int burlyWood = 2131099716;
        public static final int cadet_blue = 2131099719;
        public static final int chartreuse = 2131099724;
        public static final int chocolate = 2131099725;
        public static final int cold = 2131099726;
        public static final int colorAccent = 2131099727;
        public static final int colorPrimary = 2131099728;
        public static final int colorPrimaryDark = 2131099729;
        public static final int coral = 2131099741;
        public static final int cornflower_blue = 2131099742;
        public static final int cornsilk = 2131099743;
        public static final int crimson = 2131099744;
        public static final int cyan = 2131099745;
        public static final int dark_blue = 2131099746;
        public static final int dark_cyan = 2131099747;
        public static final int dark_goldenrod = 2131099748;
        public static final int dark_gray = 2131099749;
        public static final int dark_green = 2131099750;
        public static final int dark_khaki = 2131099751;
        public static final int dark_magenta = 2131099752;
        public static final int dark_olive_green = 2131099753;
        public static final int dark_orange = 2131099754;
        public static final int dark_orchid = 2131099755;
        public static final int dark_red = 2131099756;
        public static final int dark_salmon = 2131099757;
        public static final int dark_sea_green = 2131099758;
        public static final int dark_slate_blue = 2131099759;
        public static final int dark_slate_gray = 2131099760;
        public static final int dark_turquoise = 2131099761;
        public static final int dark_violet = 2131099762;
        public static final int deep_pink = 2131099763;
        public static final int deep_sky_blue = 2131099764;
        public static final int dim_gray = 2131099807;
        public static final int dodger_blue = 2131099808;
        public static final int fab_color = 2131099811;
        public static final int fire_brick = 2131099812;
        public static final int floral_white = 2131099813;
        public static final int forest_green = 2131099816;
        public static final int fuchsia = 2131099817;
        public static final int gainsboro = 2131099818;
        public static final int ghost_white = 2131099819;
        public static final int gnt_ad_green = 2131099820;
        public static final int gnt_black = 2131099821;
        public static final int gnt_blue = 2131099822;
        public static final int gnt_gray = 2131099823;
        public static final int gnt_green = 2131099824;
        public static final int gnt_outline = 2131099825;
        public static final int gnt_red = 2131099826;
        public static final int gnt_test_background_color = 2131099827;
        public static final int gnt_test_background_color_2 = 2131099828;
        public static final int gnt_white = 2131099829;
        public static final int goldenrod = 2131099830;
        public static final int gray = 2131099831;
        public static final int green = 2131099832;
        public static final int greenYellow = 2131099833;
        public static final int grey = 2131099834;
        public static final int honeydew = 2131099838;
        public static final int hot_pink = 2131099839;
        public static final int ic_launcher_background = 2131099840;
        public static final int indian_red = 2131099841;
        public static final int indigo = 2131099842;
        public static final int ivory = 2131099843;
        public static final int khaki = 2131099844;
        public static final int lavender = 2131099845;
        public static final int lavender_blush = 2131099846;
        public static final int lawn_green = 2131099847;
        public static final int lemon_chiffon = 2131099848;
        public static final int light_blue = 2131099849;
        public static final int light_coral = 2131099850;
        public static final int light_cyan = 2131099851;
        public static final int light_goldenrod_yellow = 2131099853;
        public static final int light_grey = 2131099854;
        public static final int light_pink = 2131099855;
        public static final int light_salmon = 2131099856;
        public static final int light_sea_green = 2131099857;
        public static final int light_sky_blue = 2131099858;
        public static final int light_slate_gray = 2131099859;
        public static final int light_steel_blue = 2131099860;
        public static final int light_yellow = 2131099861;
        public static final int lime = 2131099862;
        public static final int lime_green = 2131099863;
        public static final int linen = 2131099864;
        public static final int magenta = 2131100192;
        public static final int maroon = 2131100193;
        public static final int mediumPurple = 2131100298;
        public static final int medium_aquamarine = 2131100299;
        public static final int medium_blue = 2131100300;
        public static final int medium_orchid = 2131100301;
        public static final int medium_sea_green = 2131100302;
        public static final int medium_slate_blue = 2131100303;
        public static final int medium_spring_green = 2131100304;
        public static final int medium_turquoise = 2131100305;
        public static final int medium_violet_red = 2131100306;
        public static final int midnight_blue = 2131100307;
        public static final int mint_cream = 2131100308;
        public static final int misty_rose = 2131100309;
        public static final int moccasin = 2131100310;
        public static final int navajo_white = 2131100366;
        public static final int navy = 2131100367;
        public static final int old_lace = 2131100370;
        public static final int olive = 2131100371;
        public static final int olive_drab = 2131100372;
        public static final int orange = 2131100373;
        public static final int orange_red = 2131100374;
        public static final int orchid = 2131100375;
        public static final int pale_goldenrod = 2131100376;
        public static final int pale_green = 2131100377;
        public static final int pale_turquoise = 2131100378;
        public static final int pale_violet_red = 2131100379;
        public static final int papaya_whip = 2131100380;
        public static final int peach_puff = 2131100381;
        public static final int peru = 2131100382;
        public static final int pink = 2131100383;
        public static final int plum = 2131100384;
        public static final int powder_blue = 2131100385;
        public static final int purple = 2131100394;
        public static final int red = 2131100395;
        public static final int rosy_brown = 2131100398;
        public static final int royal_blue = 2131100399;
        public static final int saddle_brown = 2131100400;
        public static final int salmon = 2131100401;
        public static final int sandy_brown = 2131100402;
        public static final int sea_green = 2131100403;
        public static final int seashell = 2131100429;
        public static final int sienna = 2131100434;
        public static final int silver = 2131100435;
        public static final int sky_blue = 2131100436;
        public static final int slate_blue = 2131100437;
        public static final int slate_gray = 2131100438;
        public static final int snow = 2131100439;
        public static final int spring_green = 2131100440;
        public static final int steel_blue = 2131100441;
        public static final int tan = 2131100448;
        public static final int teal = 2131100449;
        public static final int thistle = 2131100452;
        public static final int tomato = 2131100453;
        public static final int trans = 2131100456;
        public static final int turquoise = 2131100457;
        public static final int violet = 2131100483;
        public static final int wheat = 2131100484;
        public static final int white = 2131100485;
        public static final int white_smoke = 2131100486;
        public static final int yellow = 2131100487;
        public static final int yellow_green = 2131100488;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int desc_padding = 2131165305;
        public static final int dots_height = 2131165356;
        public static final int dots_margin_bottom = 2131165357;
        public static final int gnt_ad_indicator_bar_height = 2131165361;
        public static final int gnt_ad_indicator_bottom_margin = 2131165362;
        public static final int gnt_ad_indicator_height = 2131165363;
        public static final int gnt_ad_indicator_text_size = 2131165364;
        public static final int gnt_ad_indicator_top_margin = 2131165365;
        public static final int gnt_ad_indicator_width = 2131165366;
        public static final int gnt_default_margin = 2131165367;
        public static final int gnt_media_view_weight = 2131165368;
        public static final int gnt_medium_cta_button_height = 2131165369;
        public static final int gnt_medium_template_bottom_weight = 2131165370;
        public static final int gnt_medium_template_top_weight = 2131165371;
        public static final int gnt_no_margin = 2131165372;
        public static final int gnt_no_size = 2131165373;
        public static final int gnt_small_cta_button_height = 2131165374;
        public static final int gnt_text_row_weight = 2131165375;
        public static final int gnt_text_size_large = 2131165376;
        public static final int gnt_text_size_small = 2131165377;
        public static final int like_icon_size = 2131165388;
        public static final int menu_top_margin = 2131165633;
        public static final int slide_desc = 2131165844;
        public static final int slide_title = 2131165845;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow_dark = 2131230836;
        public static final int bg = 2131230839;
        public static final int change_language = 2131230848;
        public static final int circular_bordershape = 2131230849;
        public static final int gnt_outline_shape = 2131230877;
        public static final int gnt_rounded_corners_shape = 2131230878;
        public static final int ic_baseline_arrow_back_24 = 2131230898;
        public static final int ic_baseline_check_circle_outline_24 = 2131230899;
        public static final int ic_baseline_favorite_24 = 2131230900;
        public static final int ic_baseline_radio_button_unchecked_24 = 2131230901;
        public static final int ic_baseline_search_24 = 2131230902;
        public static final int ic_baseline_settings_24 = 2131230903;
        public static final int ic_baseline_thumb_up_24 = 2131230904;
        public static final int ic_dashboard_black_24dp = 2131230907;
        public static final int ic_download = 2131230909;
        public static final int ic_edit = 2131230910;
        public static final int ic_fav = 2131230911;
        public static final int ic_home_black_24dp = 2131230913;
        public static final int ic_launcher_background = 2131230915;
        public static final int ic_launcher_foreground = 2131230916;
        public static final int ic_logout = 2131230917;
        public static final int ic_notification_bell = 2131230930;
        public static final int ic_notifications_black_24dp = 2131230931;
        public static final int ic_paint = 2131230932;
        public static final int ic_shield = 2131230933;
        public static final int ic_unfav = 2131230934;
        public static final int ic_video_tutorials = 2131230935;
        public static final int ic_view = 2131230936;
        public static final int ic_whatsapp_logo_liked = 2131230937;
        public static final int ic_whatsapp_logo_variant = 2131230938;
        public static final int login_bg_100 = 2131230940;
        public static final int logo = 2131230941;
        public static final int n1 = 2131230997;
        public static final int n2 = 2131230998;
        public static final int n3 = 2131230999;
        public static final int rounded_border = 2131231015;
        public static final int rounded_border_black = 2131231016;
        public static final int rounded_border_black_solid = 2131231017;
        public static final int rounded_border_green_solid = 2131231018;
        public static final int rounded_border_white_solid = 2131231019;
        public static final int shield = 2131231020;
        public static final int support = 2131231023;

        private drawable() {
        }
    }

    public static final class font {
        public static final int karmasemibold = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static final int adView = 2131361862;
        public static final int ad_notification_view = 2131361863;
        public static final int background = 2131361885;
        public static final int body = 2131361892;
        public static final int buttonEnglish = 2131361904;
        public static final int buttonSelectPhoto = 2131361906;
        public static final int button_download = 2131361907;
        public static final int button_edit = 2131361908;
        public static final int button_fav = 2131361909;
        public static final int button_like = 2131361910;
        public static final int button_share = 2131361911;
        public static final int cardview = 2131361915;
        public static final int cardviewEvent = 2131361916;
        public static final int cardviewStatus = 2131361917;
        public static final int container = 2131361941;
        public static final int content = 2131361942;
        public static final int cta = 2131361952;
        public static final int eventDate = 2131362001;
        public static final int eventImageView = 2131362002;
        public static final int eventTitle = 2131362003;
        public static final int headline = 2131362035;
        public static final int icon = 2131362041;
        public static final int icon_language = 2131362043;
        public static final int icon_logout = 2131362044;
        public static final int icon_ser = 2131362046;
        public static final int icon_set = 2131362047;
        public static final int icon_sh = 2131362048;
        public static final int icon_status_language = 2131362049;
        public static final int imageView = 2131362054;
        public static final int imageViewBack = 2131362055;
        public static final int imageViewBackButton = 2131362056;
        public static final int imageViewCategory = 2131362057;
        public static final int imageViewEditProfile = 2131362058;
        public static final int imageViewHindi = 2131362059;
        public static final int imageViewLogo = 2131362060;
        public static final int imageViewMarathi = 2131362061;
        public static final int image_slider = 2131362062;
        public static final int linearLayout = 2131362095;
        public static final int linearLayoutButtons = 2131362096;
        public static final int linearLayoutCount = 2131362097;
        public static final int loadmore_progress = 2131362101;
        public static final int media_view = 2131362128;
        public static final int mobile_navigation = 2131362135;
        public static final int myCardView = 2131362177;
        public static final int my_template = 2131362178;
        public static final int native_ad_view = 2131362179;
        public static final int nav_host_fragment_activity_home = 2131362181;
        public static final int nav_view = 2131362183;
        public static final int navigation_categories = 2131362190;
        public static final int navigation_category_result = 2131362191;
        public static final int navigation_fav = 2131362192;
        public static final int navigation_home = 2131362194;
        public static final int navigation_search = 2131362195;
        public static final int navigation_settings = 2131362196;
        public static final int policy = 2131362228;
        public static final int primary = 2131362232;
        public static final int profile = 2131362233;
        public static final int progressCircular = 2131362234;
        public static final int progress_circular = 2131362235;
        public static final int rating_bar = 2131362238;
        public static final int recycler_view_categories = 2131362241;
        public static final int recycler_view_events = 2131362242;
        public static final int recycler_view_photo_gallery = 2131362243;
        public static final int recycler_view_search = 2131362244;
        public static final int recycler_view_status1 = 2131362245;
        public static final int recycler_view_status2 = 2131362246;
        public static final int recycler_view_status3 = 2131362247;
        public static final int recycler_view_status4 = 2131362248;
        public static final int recycler_view_status5 = 2131362249;
        public static final int relativeLayoutAppLanguage = 2131362250;
        public static final int relativeLayoutContactUs = 2131362251;
        public static final int relativeLayoutHelpVideo = 2131362252;
        public static final int relativeLayoutHindi = 2131362253;
        public static final int relativeLayoutLogout = 2131362254;
        public static final int relativeLayoutMarathi = 2131362255;
        public static final int relativeLayoutPrivacyPolicy = 2131362256;
        public static final int relativeLayoutStatusLanguage = 2131362257;
        public static final int row_two = 2131362268;
        public static final int searchBar = 2131362281;
        public static final int secondary = 2131362292;
        public static final int sign_in_button = 2131362302;
        public static final int statusImageView = 2131362336;
        public static final int switchMyPhoto = 2131362342;
        public static final int textViewAllCategory = 2131362364;
        public static final int textViewCategory = 2131362365;
        public static final int textViewCategoryName = 2131362366;
        public static final int textViewCount = 2131362367;
        public static final int textViewDownloads = 2131362368;
        public static final int textViewEmail = 2131362369;
        public static final int textViewName = 2131362370;
        public static final int textViewSelectPhoto = 2131362371;
        public static final int textViewShare = 2131362372;
        public static final int textViewStatus1 = 2131362373;
        public static final int textViewStatus1ViewAll = 2131362374;
        public static final int textViewStatus2 = 2131362375;
        public static final int textViewStatus2ViewAll = 2131362376;
        public static final int textViewStatus3 = 2131362377;
        public static final int textViewStatus3ViewAll = 2131362378;
        public static final int textViewStatus4 = 2131362379;
        public static final int textViewStatus4ViewAll = 2131362380;
        public static final int textViewStatus5 = 2131362381;
        public static final int textViewStatus5ViewAll = 2131362382;
        public static final int textViewSubmit = 2131362383;
        public static final int text_view_download = 2131362389;
        public static final int text_view_edit = 2131362390;
        public static final int text_view_likes = 2131362391;
        public static final int text_view_share = 2131362394;
        public static final int tvWhyLogin = 2131362419;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_home = 2131558428;
        public static final int activity_intro = 2131558429;
        public static final int activity_login = 2131558430;
        public static final int activity_photo_selection = 2131558431;
        public static final int activity_single_photo_status = 2131558432;
        public static final int activity_splash_screen = 2131558433;
        public static final int cardview_category = 2131558439;
        public static final int cardview_event = 2131558440;
        public static final int cardview_nativead = 2131558441;
        public static final int cardview_photo_selection = 2131558442;
        public static final int cardview_progress = 2131558443;
        public static final int cardview_status_home_status = 2131558444;
        public static final int cardview_status_search = 2131558445;
        public static final int dialog_status_lanuage = 2131558462;
        public static final int fragment_categories = 2131558463;
        public static final int fragment_category_result = 2131558464;
        public static final int fragment_fav = 2131558465;
        public static final int fragment_home = 2131558466;
        public static final int fragment_my_profile = 2131558467;
        public static final int fragment_search = 2131558468;
        public static final int gnt_medium_template_view = 2131558469;
        public static final int gnt_small_template_view = 2131558470;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131820544;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int notification = 2131951617;

        private raw() {
        }
    }

    public static final class string {
        public static final int IsFirstTime = 2132017152;
        public static final int admob_id = 2132017181;
        public static final int after_earn_message = 2132017182;
        public static final int after_spin_msg = 2132017183;
        public static final int app_language = 2132017190;
        public static final int app_language_exception = 2132017191;
        public static final int app_name = 2132017192;
        public static final int app_url = 2132017193;
        public static final int banner_id = 2132017196;
        public static final int better_luck_next_time = 2132017197;
        public static final int button_close = 2132017204;
        public static final int channel_id = 2132017205;
        public static final int channel_id_noti = 2132017206;
        public static final int check_my_rank_now = 2132017210;
        public static final int congrats_msg = 2132017230;
        public static final int contact_us = 2132017231;
        public static final int currently_logged_in = 2132017233;
        public static final int data_is_synced_every_24_hours = 2132017234;
        public static final int default_web_client_id = 2132017235;
        public static final int details_updated = 2132017236;
        public static final int download = 2132017237;
        public static final int download_channel_description = 2132017238;
        public static final int download_channel_id = 2132017239;
        public static final int download_channel_name = 2132017240;
        public static final int download_post = 2132017241;
        public static final int edit = 2132017242;
        public static final int edit_photo = 2132017243;
        public static final int favorite = 2132017252;
        public static final int firebase_database_url = 2132017254;
        public static final int gcm_defaultSenderId = 2132017255;
        public static final int get_special_status_n_for_you = 2132017256;
        public static final int gifts_and_nwinners = 2132017257;
        public static final int gifts_and_winners = 2132017258;
        public static final int google_api_key = 2132017259;
        public static final int google_app_id = 2132017260;
        public static final int google_crash_reporting_api_key = 2132017261;
        public static final int google_fail_message = 2132017262;
        public static final int google_storage_bucket = 2132017263;
        public static final int gpay_number_cash_prizes = 2132017264;
        public static final int grant_permission_message = 2132017265;
        public static final int granted_permission_message = 2132017266;
        public static final int hashtags_are_loading = 2132017267;
        public static final int help_video = 2132017268;
        public static final int how_to_earn_ndiamonds = 2132017270;
        public static final int image_download_notification_message = 2132017272;
        public static final int image_selection = 2132017273;
        public static final int image_share_text = 2132017274;
        public static final int interstial = 2132017275;
        public static final int language_english = 2132017277;
        public static final int language_hindi = 2132017278;
        public static final int language_marathi = 2132017279;
        public static final int loading = 2132017281;
        public static final int login_now_get_your_favorite_status = 2132017282;
        public static final int logout = 2132017283;
        public static final int my_diamonds = 2132017372;
        public static final int my_profile = 2132017373;
        public static final int nativead = 2132017374;
        public static final int not_enough_memory = 2132017377;
        public static final int note_msg = 2132017378;
        public static final int noti_my_rank_updates = 2132017379;
        public static final int noti_special_hash_tag = 2132017380;
        public static final int noti_special_suggestions_for_me = 2132017381;
        public static final int noti_trending_post = 2132017382;
        public static final int notification = 2132017383;
        public static final int notification_setting = 2132017384;
        public static final int notification_settings = 2132017385;
        public static final int payment_msg = 2132017398;
        public static final int permission_button_text = 2132017399;
        public static final int permission_desc = 2132017400;
        public static final int permission_setting_button_text = 2132017401;
        public static final int permission_title = 2132017402;
        public static final int please_login_to_continue = 2132017403;
        public static final int please_select_app_language = 2132017404;
        public static final int please_select_status_language = 2132017405;
        public static final int please_wait = 2132017406;
        public static final int png_search_bar_hint = 2132017407;
        public static final int postal_address_with_pincode_to_get_special_prize = 2132017408;
        public static final int privacy_policy = 2132017409;
        public static final int privacy_policy_text = 2132017410;
        public static final int privacy_policy_url = 2132017411;
        public static final int project_id = 2132017412;
        public static final int push_notification_channel_description = 2132017413;
        public static final int push_notification_channel_id = 2132017414;
        public static final int push_notification_channel_name = 2132017415;
        public static final int rank_msg = 2132017416;
        public static final int rank_msg_mobile = 2132017417;
        public static final int redeem_condition = 2132017418;
        public static final int redeem_now = 2132017419;
        public static final int results = 2132017420;
        public static final int rewardad = 2132017421;
        public static final int sample_download = 2132017429;
        public static final int sample_edits = 2132017430;
        public static final int sample_shares = 2132017431;
        public static final int sample_views = 2132017432;
        public static final int search_images = 2132017433;
        public static final int search_videos = 2132017435;
        public static final int share = 2132017436;
        public static final int share_post = 2132017437;
        public static final int sharedPreferenceName = 2132017438;
        public static final int special_notification_channel_description = 2132017439;
        public static final int special_notification_channel_id = 2132017440;
        public static final int special_notification_channel_name = 2132017441;
        public static final int spin_now = 2132017442;
        public static final int spinner_game = 2132017443;
        public static final int spinner_unlock_msg = 2132017444;
        public static final int status_language = 2132017446;
        public static final int submit = 2132017447;
        public static final int tech_issue = 2132017448;
        public static final int tech_issue_redeem = 2132017449;
        public static final int title_activity_home = 2132017450;
        public static final int title_categories = 2132017451;
        public static final int title_dashboard = 2132017452;
        public static final int title_fav = 2132017453;
        public static final int title_home = 2132017454;
        public static final int title_notifications = 2132017455;
        public static final int title_result = 2132017456;
        public static final int title_search = 2132017457;
        public static final int title_settings = 2132017458;
        public static final int try_later = 2132017459;
        public static final int upcoming_events_amp_festivals = 2132017468;
        public static final int update = 2132017469;
        public static final int update_profile = 2132017470;
        public static final int user_not_found_meesage = 2132017471;
        public static final int view_all = 2132017472;
        public static final int view_all_category = 2132017473;
        public static final int watch_complete_ads = 2132017474;
        public static final int why_address_number = 2132017475;
        public static final int why_login = 2132017476;
        public static final int why_login_msg = 2132017477;
        public static final int why_login_title = 2132017478;
        public static final int you_can_change_language_from_settings = 2132017479;
        public static final int you_can_spin_now_to_earn_diamonds = 2132017480;
        public static final int youtube_url = 2132017481;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogCustom = 2132082690;
        public static final int Color1SwitchStyle = 2132082970;
        public static final int MyCustomThemeSearchBar = 2132082992;
        public static final int NoActionBarAppTheme = 2132082993;
        public static final int Theme_PNGStatusEditorApp = 2132083287;
        public static final int adsTheme = 2132083755;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] TemplateView = {2130969074};
        public static final int TemplateView_gnt_template_type = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132213760;
        public static final int data_extraction_rules = 2132213761;
        public static final int network_security_config = 2132213763;
        public static final int provider_paths = 2132213764;

        private xml() {
        }
    }

    private R() {
    }
}
