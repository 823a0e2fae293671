package plugin.permission;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131558428;

        /* Chinese String Reource Start */
        public static final int cn_btn_cancel = 2131558924;
        public static final int cn_btn_check_msg_result = 2131558925;
        public static final int cn_btn_start = 2131558926;
        public static final int cn_check_index = 2131558927;
        public static final int cn_check_result_title = 2131558928;
        public static final int cn_check_result_title1 = 2131558929;
        public static final int cn_check_result_title_mys = 2131558930;
        public static final int cn_desc_1 = 2131558931;
        public static final int cn_ed_text_error = 2131558932;
        public static final int cn_ed_text_hint = 2131558933;
        public static final int cn_ed_text_hint_mys = 2131558934;
        public static final int cn_look_result_title = 2131558939;
        public static final int cn_mail = 2131558940;
        public static final int cn_network_failed = 2131558941;
        public static final int cn_network_ok = 2131558942;
        public static final int cn_network_title = 2131558943;
        public static final int cn_no_network_msg = 2131558944;
        public static final int cn_permission_guide_agree = 2131558945;
        public static final int cn_permission_guide_exitGame = 2131558946;
        public static final int cn_permission_guide_msg_phone = 2131558947;
        public static final int cn_permission_guide_msg_sdcard = 2131558948;
        public static final int cn_permission_tip_msg = 2131558949;
        public static final int cn_permission_tip_msg_with_phone = 2131558950;
        public static final int cn_permission_tip_ok = 2131558951;
        public static final int cn_permission_wait_msg = 2131558952;
        public static final int cn_permission_wait_no = 2131558953;
        public static final int cn_permission_wait_open = 2131558954;
        public static final int cn_txt_result_b = 2131558955;
        public static final int cn_txt_result_e = 2131558956;
        public static final int cn_txt_result_p = 2131558957;
        public static final int cn_update_desc = 2131558958;
        public static final int cn_update_desc_mys = 2131558959;
        public static final int cn_update_error = 2131558960;
        public static final int cn_update_failed = 2131558961;
        public static final int cn_update_success = 2131558962;

        /* 隐私政策文字摘录 */
        public static final int cn_yc_private_policy_agree = 2131558963;
        public static final int cn_yc_private_policy_cancel = 2131558964;
        public static final int cn_yc_private_policy_content = 2131558965;
        public static final int cn_yc_private_policy_decline = 2131558966;
        public static final int cn_yc_private_policy_sure = 2131558967;
        public static final int cn_yc_private_policy_twice_sure_content = 2131558968;
        public static final int cn_yc_private_policy_twice_sure_title = 2131558969;

        public static final int cn_yc_update_autoupdate_failed = 2131558970;
        public static final int cn_yc_update_button1 = 2131558971;
        public static final int cn_yc_update_button2 = 2131558972;
        public static final int cn_yc_update_connected_timeout = 2131558973;
        public static final int cn_yc_update_desc = 2131558974;
        public static final int cn_yc_update_download_url_error = 2131558975;
        public static final int cn_yc_update_error_button1 = 2131558976;
        public static final int cn_yc_update_error_button2 = 2131558977;
        public static final int cn_yc_update_error_desc = 2131558978;
        public static final int cn_yc_update_opentype = 2131558979;
        public static final int cn_yc_update_title = 2131558980;
        public static final int cn_yc_update_working = 2131558981;

        /* Chinese String Reource End */

        /* German String Reource Start */
        public static final int de_btn_cancel = 2131559023;
        public static final int de_btn_check_msg_result = 2131559024;
        public static final int de_btn_start = 2131559025;
        public static final int de_check_index = 2131559026;
        public static final int de_check_result_title = 2131559027;
        public static final int de_check_result_title1 = 2131559028;
        public static final int de_desc_1 = 2131559029;
        public static final int de_ed_text_error = 2131559030;
        public static final int de_ed_text_hint = 2131559031;
        public static final int de_look_result_title = 2131559032;
        public static final int de_mail = 2131559033;
        public static final int de_network_failed = 2131559034;
        public static final int de_network_ok = 2131559035;
        public static final int de_network_title = 2131559036;
        public static final int de_no_network_msg = 2131559037;
        public static final int de_permission_guide_agree = 2131559038;
        public static final int de_permission_guide_exitGame = 2131559039;
        public static final int de_permission_guide_msg_phone = 2131559040;
        public static final int de_permission_guide_msg_sdcard = 2131559041;
        public static final int de_permission_tip_msg = 2131559042;
        public static final int de_permission_tip_ok = 2131559043;
        public static final int de_permission_wait_msg = 2131559044;
        public static final int de_permission_wait_no = 2131559045;
        public static final int de_permission_wait_open = 2131559046;
        public static final int de_txt_result_b = 2131559047;
        public static final int de_txt_result_e = 2131559048;
        public static final int de_txt_result_p = 2131559049;
        public static final int de_update_desc = 2131559050;
        public static final int de_update_error = 2131559051;
        public static final int de_update_failed = 2131559052;
        public static final int de_update_success = 2131559053;

        public static final int de_yc_update_autoupdate_failed = 2131559054;
        public static final int de_yc_update_button1 = 2131559055;
        public static final int de_yc_update_button2 = 2131559056;
        public static final int de_yc_update_connected_timeout = 2131559057;
        public static final int de_yc_update_desc = 2131559058;
        public static final int de_yc_update_download_url_error = 2131559059;
        public static final int de_yc_update_error_button1 = 2131559060;
        public static final int de_yc_update_error_button2 = 2131559061;
        public static final int de_yc_update_error_desc = 2131559062;
        public static final int de_yc_update_opentype = 2131559063;
        public static final int de_yc_update_title = 2131559064;
        public static final int de_yc_update_working = 2131559065;
        /* German String Reource End */

        /* English String Reource Start */
        public static final int en_btn_cancel = 2131559071;
        public static final int en_btn_check_msg_result = 2131559072;
        public static final int en_btn_start = 2131559073;
        public static final int en_check_index = 2131559074;
        public static final int en_check_result_title = 2131559075;
        public static final int en_check_result_title1 = 2131559076;
        public static final int en_desc_1 = 2131559077;
        public static final int en_ed_text_error = 2131559078;
        public static final int en_ed_text_hint = 2131559079;
        public static final int en_look_result_title = 2131559080;
        public static final int en_mail = 2131559081;
        public static final int en_network_failed = 2131559082;
        public static final int en_network_ok = 2131559083;
        public static final int en_network_title = 2131559084;
        public static final int en_no_network_msg = 2131559085;
        public static final int en_permission_guide_agree = 2131559086;
        public static final int en_permission_guide_exitGame = 2131559087;
        public static final int en_permission_guide_msg_phone = 2131559088;
        public static final int en_permission_guide_msg_sdcard = 2131559089;
        public static final int en_permission_tip_msg = 2131559090;
        public static final int en_permission_tip_ok = 2131559091;
        public static final int en_permission_wait_msg = 2131559092;
        public static final int en_permission_wait_no = 2131559093;
        public static final int en_permission_wait_open = 2131559094;
        public static final int en_txt_result_b = 2131559095;
        public static final int en_txt_result_e = 2131559096;
        public static final int en_txt_result_p = 2131559097;
        public static final int en_update_desc = 2131559098;
        public static final int en_update_error = 2131559099;
        public static final int en_update_failed = 2131559100;
        public static final int en_update_success = 2131559101;

        // 隐私政策文字摘录
        public static final int en_yc_private_policy_agree = 2131559102;
        public static final int en_yc_private_policy_cancel = 2131559103;
        public static final int en_yc_private_policy_content = 2131559104;
        public static final int en_yc_private_policy_decline = 2131559105;
        public static final int en_yc_private_policy_sure = 2131559106;
        public static final int en_yc_private_policy_twice_sure_content = 2131559107;
        public static final int en_yc_private_policy_twice_sure_title = 2131559108;

        public static final int en_yc_update_autoupdate_failed = 2131559109;
        public static final int en_yc_update_button1 = 2131559110;
        public static final int en_yc_update_button2 = 2131559111;
        public static final int en_yc_update_connected_timeout = 2131559112;
        public static final int en_yc_update_desc = 2131559113;
        public static final int en_yc_update_download_url_error = 2131559114;
        public static final int en_yc_update_error_button1 = 2131559115;
        public static final int en_yc_update_error_button2 = 2131559116;
        public static final int en_yc_update_error_desc = 2131559117;
        public static final int en_yc_update_opentype = 2131559118;
        public static final int en_yc_update_title = 2131559119;
        public static final int en_yc_update_working = 2131559120;
        /* English String Reource End */

        /* French String Reource Start */
        public static final int fr_btn_cancel = 2131559136;
        public static final int fr_btn_check_msg_result = 2131559137;
        public static final int fr_btn_start = 2131559138;
        public static final int fr_check_index = 2131559139;
        public static final int fr_check_result_title = 2131559140;
        public static final int fr_check_result_title1 = 2131559141;
        public static final int fr_desc_1 = 2131559142;
        public static final int fr_ed_text_error = 2131559143;
        public static final int fr_ed_text_hint = 2131559144;
        public static final int fr_look_result_title = 2131559145;
        public static final int fr_mail = 2131559146;
        public static final int fr_network_failed = 2131559147;
        public static final int fr_network_ok = 2131559148;
        public static final int fr_network_title = 2131559149;
        public static final int fr_no_network_msg = 2131559150;
        public static final int fr_permission_guide_agree = 2131559151;
        public static final int fr_permission_guide_exitGame = 2131559152;
        public static final int fr_permission_guide_msg_phone = 2131559153;
        public static final int fr_permission_guide_msg_sdcard = 2131559154;
        public static final int fr_permission_tip_msg = 2131559155;
        public static final int fr_permission_tip_ok = 2131559156;
        public static final int fr_permission_wait_msg = 2131559157;
        public static final int fr_permission_wait_no = 2131559158;
        public static final int fr_permission_wait_open = 2131559159;
        public static final int fr_txt_result_b = 2131559160;
        public static final int fr_txt_result_e = 2131559161;
        public static final int fr_txt_result_p = 2131559162;
        public static final int fr_update_desc = 2131559163;
        public static final int fr_update_error = 2131559164;
        public static final int fr_update_failed = 2131559165;
        public static final int fr_update_success = 2131559166;

        public static final int fr_yc_update_autoupdate_failed = 2131559167;
        public static final int fr_yc_update_button1 = 2131559168;
        public static final int fr_yc_update_button2 = 2131559169;
        public static final int fr_yc_update_connected_timeout = 2131559170;
        public static final int fr_yc_update_desc = 2131559171;
        public static final int fr_yc_update_download_url_error = 2131559172;
        public static final int fr_yc_update_error_button1 = 2131559173;
        public static final int fr_yc_update_error_button2 = 2131559174;
        public static final int fr_yc_update_error_desc = 2131559175;
        public static final int fr_yc_update_opentype = 2131559176;
        public static final int fr_yc_update_title = 2131559177;
        public static final int fr_yc_update_working = 2131559178;
        /* French String Reource End */

        /* Chinese traditional String Reource Start */
        public static final int hk_permission_guide_agree = 2131559630;
        public static final int hk_permission_guide_exitGame = 2131559631;
        public static final int hk_permission_guide_msg_phone = 2131559632;
        public static final int hk_permission_guide_msg_sdcard = 2131559633;
        public static final int hk_permission_tip_msg = 2131559634;
        public static final int hk_permission_tip_ok = 2131559635;
        public static final int hk_permission_wait_msg = 2131559636;
        public static final int hk_permission_wait_no = 2131559637;
        public static final int hk_permission_wait_open = 2131559638;

        public static final int hk_yc_update_autoupdate_failed = 2131559639;
        public static final int hk_yc_update_button1 = 2131559640;
        public static final int hk_yc_update_button2 = 2131559641;
        public static final int hk_yc_update_connected_timeout = 2131559642;
        public static final int hk_yc_update_desc = 2131559643;
        public static final int hk_yc_update_download_url_error = 2131559644;
        public static final int hk_yc_update_error_button1 = 2131559645;
        public static final int hk_yc_update_error_button2 = 2131559646;
        public static final int hk_yc_update_error_desc = 2131559647;
        public static final int hk_yc_update_opentype = 2131559648;
        public static final int hk_yc_update_title = 2131559649;
        public static final int hk_yc_update_working = 2131559650;

        /* Japanese String Reource Start */
        public static final int ja_permission_guide_agree = 2131559660;
        public static final int ja_permission_guide_exitGame = 2131559661;
        public static final int ja_permission_guide_msg_phone = 2131559662;
        public static final int ja_permission_guide_msg_sdcard = 2131559663;
        public static final int ja_permission_tip_msg = 2131559664;
        public static final int ja_permission_tip_ok = 2131559665;
        public static final int ja_permission_wait_msg = 2131559666;
        public static final int ja_permission_wait_no = 2131559667;
        public static final int ja_permission_wait_open = 2131559668;
        public static final int jp_btn_cancel = 2131559669;
        public static final int jp_btn_check_msg_result = 2131559670;
        public static final int jp_btn_start = 2131559671;
        public static final int jp_check_index = 2131559672;
        public static final int jp_check_result_title = 2131559673;
        public static final int jp_check_result_title1 = 2131559674;
        public static final int jp_desc_1 = 2131559675;
        public static final int jp_ed_text_error = 2131559676;
        public static final int jp_ed_text_hint = 2131559677;
        public static final int jp_game_28 = 2131559678;
        public static final int jp_look_result_title = 2131559679;
        public static final int jp_mail = 2131559680;
        public static final int jp_network_failed = 2131559681;
        public static final int jp_network_ok = 2131559682;
        public static final int jp_network_title = 2131559683;
        public static final int jp_no_network_msg = 2131559684;
        public static final int jp_permission_guide_agree = 2131559685;
        public static final int jp_permission_guide_exitGame = 2131559686;
        public static final int jp_permission_guide_msg_phone = 2131559687;
        public static final int jp_permission_guide_msg_sdcard = 2131559688;
        public static final int jp_permission_tip_msg = 2131559689;
        public static final int jp_permission_tip_ok = 2131559690;
        public static final int jp_permission_wait_msg = 2131559691;
        public static final int jp_permission_wait_no = 2131559692;
        public static final int jp_permission_wait_open = 2131559693;
        public static final int jp_txt_result_b = 2131559694;
        public static final int jp_txt_result_e = 2131559695;
        public static final int jp_txt_result_p = 2131559696;
        public static final int jp_update_desc = 2131559697;
        public static final int jp_update_error = 2131559698;
        public static final int jp_update_failed = 2131559699;
        public static final int jp_update_success = 2131559700;

        // 隐私政策文字摘录
        public static final int jp_yc_private_policy_agree = 2131559701;
        public static final int jp_yc_private_policy_cancel = 2131559702;
        public static final int jp_yc_private_policy_content = 2131559703;
        public static final int jp_yc_private_policy_decline = 2131559704;
        public static final int jp_yc_private_policy_sure = 2131559705;
        public static final int jp_yc_private_policy_twice_sure_content = 2131559706;
        public static final int jp_yc_private_policy_twice_sure_title = 2131559707;

        public static final int jp_yc_update_autoupdate_failed = 2131559708;
        public static final int jp_yc_update_button1 = 2131559709;
        public static final int jp_yc_update_button2 = 2131559710;
        public static final int jp_yc_update_connected_timeout = 2131559711;
        public static final int jp_yc_update_desc = 2131559712;
        public static final int jp_yc_update_download_url_error = 2131559713;
        public static final int jp_yc_update_error_button1 = 2131559714;
        public static final int jp_yc_update_error_button2 = 2131559715;
        public static final int jp_yc_update_error_desc = 2131559716;
        public static final int jp_yc_update_opentype = 2131559717;
        public static final int jp_yc_update_title = 2131559718;
        public static final int jp_yc_update_working = 2131559719;
        /* Japanese String Reource End */

        /* Korean String Reource Start */
        public static final int ko_permission_guide_agree = 2131559725;
        public static final int ko_permission_guide_exitGame = 2131559726;
        public static final int ko_permission_guide_msg_phone = 2131559727;
        public static final int ko_permission_guide_msg_sdcard = 2131559728;
        public static final int ko_permission_tip_msg = 2131559729;
        public static final int ko_permission_tip_ok = 2131559730;
        public static final int ko_permission_wait_msg = 2131559731;
        public static final int ko_permission_wait_no = 2131559732;
        public static final int ko_permission_wait_open = 2131559733;
        public static final int kr_btn_cancel = 2131559737;
        public static final int kr_btn_check_msg_result = 2131559738;
        public static final int kr_btn_start = 2131559739;
        public static final int kr_check_index = 2131559740;
        public static final int kr_check_result_title = 2131559741;
        public static final int kr_check_result_title1 = 2131559742;
        public static final int kr_desc_1 = 2131559743;
        public static final int kr_ed_text_error = 2131559744;
        public static final int kr_ed_text_hint = 2131559745;
        public static final int kr_look_result_title = 2131559750;
        public static final int kr_mail = 2131559751;
        public static final int kr_network_failed = 2131559752;
        public static final int kr_network_ok = 2131559753;
        public static final int kr_network_title = 2131559754;
        public static final int kr_no_network_msg = 2131559755;
        public static final int kr_permission_guide_agree = 2131559760;
        public static final int kr_permission_guide_exitGame = 2131559761;
        public static final int kr_permission_guide_msg_phone = 2131559762;
        public static final int kr_permission_guide_msg_sdcard = 2131559763;
        public static final int kr_permission_tip_msg = 2131559764;
        public static final int kr_permission_tip_ok = 2131559765;
        public static final int kr_permission_wait_msg = 2131559766;
        public static final int kr_permission_wait_no = 2131559767;
        public static final int kr_permission_wait_open = 2131559768;
        public static final int kr_txt_result_b = 2131559769;
        public static final int kr_txt_result_e = 2131559770;
        public static final int kr_txt_result_p = 2131559771;
        public static final int kr_update_desc = 2131559772;
        public static final int kr_update_error = 2131559773;
        public static final int kr_update_failed = 2131559774;
        public static final int kr_update_success = 2131559775;

        // 隐私政策文字摘录
        public static final int kr_yc_private_policy_agree = 2131559776;
        public static final int kr_yc_private_policy_cancel = 2131559777;
        public static final int kr_yc_private_policy_content = 2131559778;
        public static final int kr_yc_private_policy_decline = 2131559779;
        public static final int kr_yc_private_policy_sure = 2131559780;
        public static final int kr_yc_private_policy_twice_sure_content = 2131559781;
        public static final int kr_yc_private_policy_twice_sure_title = 2131559782;

        public static final int kr_yc_update_autoupdate_failed = 2131559783;
        public static final int kr_yc_update_button1 = 2131559784;
        public static final int kr_yc_update_button2 = 2131559785;
        public static final int kr_yc_update_connected_timeout = 2131559786;
        public static final int kr_yc_update_desc = 2131559787;
        public static final int kr_yc_update_download_url_error = 2131559788;
        public static final int kr_yc_update_error_button1 = 2131559789;
        public static final int kr_yc_update_error_button2 = 2131559790;
        public static final int kr_yc_update_error_desc = 2131559791;
        public static final int kr_yc_update_opentype = 2131559792;
        public static final int kr_yc_update_title = 2131559793;
        public static final int kr_yc_update_working = 2131559794;
        /* Korean String Reource End */

        public static final int mo_permission_guide_agree = 2131559803;
        public static final int mo_permission_guide_exitGame = 2131559804;
        public static final int mo_permission_guide_msg_phone = 2131559805;
        public static final int mo_permission_guide_msg_sdcard = 2131559806;
        public static final int mo_permission_tip_msg = 2131559807;
        public static final int mo_permission_tip_ok = 2131559808;
        public static final int mo_permission_wait_msg = 2131559809;
        public static final int mo_permission_wait_no = 2131559810;
        public static final int mo_permission_wait_open = 2131559811;

        public static final int mo_yc_update_autoupdate_failed = 2131559812;
        public static final int mo_yc_update_button1 = 2131559813;
        public static final int mo_yc_update_button2 = 2131559814;
        public static final int mo_yc_update_connected_timeout = 2131559815;
        public static final int mo_yc_update_desc = 2131559816;
        public static final int mo_yc_update_download_url_error = 2131559817;
        public static final int mo_yc_update_error_button1 = 2131559818;
        public static final int mo_yc_update_error_button2 = 2131559819;
        public static final int mo_yc_update_error_desc = 2131559820;
        public static final int mo_yc_update_opentype = 2131559821;
        public static final int mo_yc_update_title = 2131559822;
        public static final int mo_yc_update_working = 2131559823;

        /* Thai String Reource Start */
        public static final int th_permission_guide_agree = 2131559889;
        public static final int th_permission_guide_exitGame = 2131559890;
        public static final int th_permission_guide_msg_phone = 2131559891;
        public static final int th_permission_guide_msg_sdcard = 2131559892;
        public static final int th_permission_tip_msg = 2131559893;
        public static final int th_permission_tip_ok = 2131559894;
        public static final int th_permission_wait_msg = 2131559895;
        public static final int th_permission_wait_no = 2131559896;
        public static final int th_permission_wait_open = 2131559897;

        public static final int th_yc_update_autoupdate_failed = 2131559898;
        public static final int th_yc_update_button1 = 2131559899;
        public static final int th_yc_update_button2 = 2131559900;
        public static final int th_yc_update_connected_timeout = 2131559901;
        public static final int th_yc_update_desc = 2131559902;
        public static final int th_yc_update_download_url_error = 2131559903;
        public static final int th_yc_update_error_button1 = 2131559904;
        public static final int th_yc_update_error_button2 = 2131559905;
        public static final int th_yc_update_error_desc = 2131559906;
        public static final int th_yc_update_opentype = 2131559907;
        public static final int th_yc_update_title = 2131559908;
        public static final int th_yc_update_working = 2131559909;

        /* Chinese traditional String Reource Start */
        public static final int tw_btn_cancel = 2131559911;
        public static final int tw_btn_check_msg_result = 2131559912;
        public static final int tw_btn_start = 2131559913;
        public static final int tw_check_index = 2131559914;
        public static final int tw_check_result_title = 2131559915;
        public static final int tw_check_result_title1 = 2131559916;
        public static final int tw_desc_1 = 2131559917;
        public static final int tw_ed_text_error = 2131559918;
        public static final int tw_ed_text_hint = 2131559919;
        public static final int tw_look_result_title = 2131559924;
        public static final int tw_mail = 2131559925;
        public static final int tw_network_failed = 2131559926;
        public static final int tw_network_ok = 2131559927;
        public static final int tw_network_title = 2131559928;
        public static final int tw_no_network_msg = 2131559929;
        public static final int tw_permission_guide_agree = 2131559930;
        public static final int tw_permission_guide_exitGame = 2131559931;
        public static final int tw_permission_guide_msg_phone = 2131559932;
        public static final int tw_permission_guide_msg_sdcard = 2131559933;
        public static final int tw_permission_tip_msg = 2131559934;
        public static final int tw_permission_tip_ok = 2131559935;
        public static final int tw_permission_wait_msg = 2131559936;
        public static final int tw_permission_wait_no = 2131559937;
        public static final int tw_permission_wait_open = 2131559938;
        public static final int tw_txt_result_b = 2131559939;
        public static final int tw_txt_result_e = 2131559940;
        public static final int tw_txt_result_p = 2131559941;
        public static final int tw_update_desc = 2131559942;
        public static final int tw_update_error = 2131559943;
        public static final int tw_update_failed = 2131559944;
        public static final int tw_update_success = 2131559945;
        // 隐私政策文字摘录
        public static final int tw_yc_private_policy_agree = 2131559946;
        public static final int tw_yc_private_policy_cancel = 2131559947;
        public static final int tw_yc_private_policy_content = 2131559948;
        public static final int tw_yc_private_policy_decline = 2131559949;
        public static final int tw_yc_private_policy_sure = 2131559950;
        public static final int tw_yc_private_policy_twice_sure_content = 2131559951;
        public static final int tw_yc_private_policy_twice_sure_title = 2131559952;

        public static final int tw_yc_update_autoupdate_failed = 2131559953;
        public static final int tw_yc_update_button1 = 2131559954;
        public static final int tw_yc_update_button2 = 2131559955;
        public static final int tw_yc_update_connected_timeout = 2131559956;
        public static final int tw_yc_update_desc = 2131559957;
        public static final int tw_yc_update_download_url_error = 2131559958;
        public static final int tw_yc_update_error_button1 = 2131559959;
        public static final int tw_yc_update_error_button2 = 2131559960;
        public static final int tw_yc_update_error_desc = 2131559961;
        public static final int tw_yc_update_opentype = 2131559962;
        public static final int tw_yc_update_title = 2131559963;
        public static final int tw_yc_update_working = 2131559964;
        /* Chinese traditional String Reource End */

        /* US String Reource Start */
        public static final int us_btn_cancel = 2131559966;
        public static final int us_btn_check_msg_result = 2131559967;
        public static final int us_btn_start = 2131559968;
        public static final int us_check_index = 2131559969;
        public static final int us_check_result_title = 2131559970;
        public static final int us_check_result_title1 = 2131559971;
        public static final int us_desc_1 = 2131559972;
        public static final int us_ed_text_error = 2131559973;
        public static final int us_ed_text_hint = 2131559974;
        public static final int us_look_result_title = 2131559979;
        public static final int us_mail = 2131559980;
        public static final int us_network_failed = 2131559981;
        public static final int us_network_ok = 2131559982;
        public static final int us_network_title = 2131559983;
        public static final int us_no_network_msg = 2131559984;
        public static final int us_permission_guide_agree = 2131559985;
        public static final int us_permission_guide_exitGame = 2131559986;
        public static final int us_permission_guide_msg_phone = 2131559987;
        public static final int us_permission_guide_msg_sdcard = 2131559988;
        public static final int us_permission_tip_msg = 2131559989;
        public static final int us_permission_tip_ok = 2131559990;
        public static final int us_permission_wait_msg = 2131559991;
        public static final int us_permission_wait_no = 2131559992;
        public static final int us_permission_wait_open = 2131559993;
        public static final int us_txt_result_b = 2131559994;
        public static final int us_txt_result_e = 2131559995;
        public static final int us_txt_result_p = 2131559996;
        public static final int us_update_desc = 2131559997;
        public static final int us_update_error = 2131559998;
        public static final int us_update_failed = 2131559999;
        public static final int us_update_success = 2131560000;
        // 隐私政策文字摘录
        public static final int us_yc_private_policy_agree = 2131560001;
        public static final int us_yc_private_policy_cancel = 2131560002;
        public static final int us_yc_private_policy_content = 2131560003;
        public static final int us_yc_private_policy_decline = 2131560004;
        public static final int us_yc_private_policy_sure = 2131560005;
        public static final int us_yc_private_policy_twice_sure_content = 2131560006;
        public static final int us_yc_private_policy_twice_sure_title = 2131560007;

        public static final int us_yc_update_autoupdate_failed = 2131560008;
        public static final int us_yc_update_button1 = 2131560009;
        public static final int us_yc_update_button2 = 2131560010;
        public static final int us_yc_update_connected_timeout = 2131560011;
        public static final int us_yc_update_desc = 2131560012;
        public static final int us_yc_update_download_url_error = 2131560013;
        public static final int us_yc_update_error_button1 = 2131560014;
        public static final int us_yc_update_error_button2 = 2131560015;
        public static final int us_yc_update_error_desc = 2131560016;
        public static final int us_yc_update_opentype = 2131560017;
        public static final int us_yc_update_title = 2131560018;
        public static final int us_yc_update_working = 2131560019;
        /* US String Reource End */

        /* Vietnamese String Reource Start */
        public static final int vi_permission_guide_agree = 2131560021;
        public static final int vi_permission_guide_exitGame = 2131560022;
        public static final int vi_permission_guide_msg_phone = 2131560023;
        public static final int vi_permission_guide_msg_sdcard = 2131560024;
        public static final int vi_permission_tip_msg = 2131560025;
        public static final int vi_permission_tip_ok = 2131560026;
        public static final int vi_permission_wait_msg = 2131560027;
        public static final int vi_permission_wait_no = 2131560028;
        public static final int vi_permission_wait_open = 2131560029;

        /* 越南语update */
        public static final int vn_yc_update_autoupdate_failed = 2131560035;
        public static final int vn_yc_update_button1 = 2131560036;
        public static final int vn_yc_update_button2 = 2131560037;
        public static final int vn_yc_update_connected_timeout = 2131560038;
        public static final int vn_yc_update_desc = 2131560039;
        public static final int vn_yc_update_download_url_error = 2131560040;
        public static final int vn_yc_update_error_button1 = 2131560041;
        public static final int vn_yc_update_error_button2 = 2131560042;
        public static final int vn_yc_update_error_desc = 2131560043;
        public static final int vn_yc_update_opentype = 2131560044;
        public static final int vn_yc_update_title = 2131560045;
        public static final int vn_yc_update_working = 2131560046;
        /* Vietnamese String Reource End */
    }
}
