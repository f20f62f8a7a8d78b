/*
 * Mirrors string resource ids from com.bytedance.sdk.openadsdk.R so code in the draw package can
 * fetch text as R$string.name. Every field holds the same int as its R.string counterpart. The
 * text itself, including any locale variants and format placeholders, lives in the resources and
 * is not visible here. Callers resolve a field through the platform's string lookup. Strings
 * missing from this list cannot be reached through R$string, and a field removed from R.string
 * makes this file fail to compile.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$string {
	/**
	 * The first entries, ad, app_name, no_thank_you and star_4_8, have no tt_ prefix. They are
	 * still copied straight from R.string under the same names.
	 */
	public static final int ad = R.string.ad;
	public static final int app_name = R.string.app_name;
	public static final int no_thank_you = R.string.no_thank_you;
	public static final int star_4_8 = R.string.star_4_8;
	/**
	 * From here on the ids use the tt_ prefix. Their order is alphabetical by name, with no
	 * grouping by use.
	 */
	public static final int tt_00_00 = R.string.tt_00_00;
	public static final int tt_ad = R.string.tt_ad;
	public static final int tt_ad_clicked_text = R.string.tt_ad_clicked_text;
	public static final int tt_ad_close_text = R.string.tt_ad_close_text;
	public static final int tt_ad_data_error = R.string.tt_ad_data_error;
	public static final int tt_ad_logo_txt = R.string.tt_ad_logo_txt;
	public static final int tt_ad_showed_text = R.string.tt_ad_showed_text;
	/**
	 * The tt_adslot_ ids are three distinct values, one each for an empty slot, an id error and an
	 * empty size.
	 */
	public static final int tt_adslot_empty = R.string.tt_adslot_empty;
	public static final int tt_adslot_id_error = R.string.tt_adslot_id_error;
	public static final int tt_adslot_size_empty = R.string.tt_adslot_size_empty;
	public static final int tt_adtype_not_match_rit = R.string.tt_adtype_not_match_rit;
	public static final int tt_app_empty = R.string.tt_app_empty;
	public static final int tt_app_name = R.string.tt_app_name;
	public static final int tt_auto_play_cancel_text = R.string.tt_auto_play_cancel_text;
	public static final int tt_banner_ad_load_image_error = R.string.tt_banner_ad_load_image_error;
	public static final int tt_cancel = R.string.tt_cancel;
	public static final int tt_click_to_replay = R.string.tt_click_to_replay;
	/**
	 * tt_comment_num and tt_comment_num_backup are separate ids. Text shown through one is
	 * unaffected by changes to the other.
	 */
	public static final int tt_comment_num = R.string.tt_comment_num;
	public static final int tt_comment_num_backup = R.string.tt_comment_num_backup;
	public static final int tt_comment_score = R.string.tt_comment_score;
	/**
	 * The plain and _have_app_name download confirmations are distinct ids. Which one applies
	 * depends on the caller, not on this class.
	 */
	public static final int tt_confirm_download = R.string.tt_confirm_download;
	public static final int tt_confirm_download_have_app_name = R.string.tt_confirm_download_have_app_name;
	public static final int tt_content_type = R.string.tt_content_type;
	public static final int tt_count_down_view = R.string.tt_count_down_view;
	public static final int tt_dislike_header_tv_back = R.string.tt_dislike_header_tv_back;
	public static final int tt_dislike_header_tv_title = R.string.tt_dislike_header_tv_title;
	/**
	 * The tt_error_ ids below form a block of separate message ids. Code that reports an error has
	 * to pass the specific field.
	 */
	public static final int tt_error_access_method_pass = R.string.tt_error_access_method_pass;
	public static final int tt_error_ad_able_false_msg = R.string.tt_error_ad_able_false_msg;
	public static final int tt_error_ad_type = R.string.tt_error_ad_type;
	public static final int tt_error_adtype_differ = R.string.tt_error_adtype_differ;
	public static final int tt_error_apk_sign_check_error = R.string.tt_error_apk_sign_check_error;
	public static final int tt_error_code_adcount_error = R.string.tt_error_code_adcount_error;
	public static final int tt_error_code_click_event_error = R.string.tt_error_code_click_event_error;
	public static final int tt_error_image_size = R.string.tt_error_image_size;
	public static final int tt_error_media_id = R.string.tt_error_media_id;
	public static final int tt_error_media_type = R.string.tt_error_media_type;
	public static final int tt_error_new_register_limit = R.string.tt_error_new_register_limit;
	public static final int tt_error_origin_ad_error = R.string.tt_error_origin_ad_error;
	public static final int tt_error_package_name = R.string.tt_error_package_name;
	public static final int tt_error_redirect = R.string.tt_error_redirect;
	public static final int tt_error_request_invalid = R.string.tt_error_request_invalid;
	public static final int tt_error_slot_id_app_id_differ = R.string.tt_error_slot_id_app_id_differ;
	public static final int tt_error_splash_ad_type = R.string.tt_error_splash_ad_type;
	public static final int tt_error_union_os_error = R.string.tt_error_union_os_error;
	public static final int tt_error_union_sdk_too_old = R.string.tt_error_union_sdk_too_old;
	public static final int tt_error_unknow = R.string.tt_error_unknow;
	public static final int tt_error_verify_reward = R.string.tt_error_verify_reward;
	public static final int tt_feedback_experience_text = R.string.tt_feedback_experience_text;
	public static final int tt_feedback_submit_text = R.string.tt_feedback_submit_text;
	public static final int tt_feedback_thank_text = R.string.tt_feedback_thank_text;
	/**
	 * Names such as tt_frequent_call_erroe, tt_reder_ad_load_timeout and
	 * tt_ror_code_show_event_error keep R.string's spelling, since each line references that field
	 * by name.
	 */
	public static final int tt_frequent_call_erroe = R.string.tt_frequent_call_erroe;
	public static final int tt_full_screen_skip_tx = R.string.tt_full_screen_skip_tx;
	public static final int tt_get_reward = R.string.tt_get_reward;
	public static final int tt_init_setting_config_not_complete = R.string.tt_init_setting_config_not_complete;
	public static final int tt_insert_ad_load_image_error = R.string.tt_insert_ad_load_image_error;
	public static final int tt_label_cancel = R.string.tt_label_cancel;
	public static final int tt_label_ok = R.string.tt_label_ok;
	public static final int tt_lack_android_manifest_configuration = R.string.tt_lack_android_manifest_configuration;
	public static final int tt_load_creative_icon_error = R.string.tt_load_creative_icon_error;
	public static final int tt_load_creative_icon_response_error = R.string.tt_load_creative_icon_response_error;
	public static final int tt_load_failed_text = R.string.tt_load_failed_text;
	public static final int tt_load_success_text = R.string.tt_load_success_text;
	/**
	 * The playable entries and the positive and negative button texts are separate ids, including
	 * both tt_postiveBtnText and tt_postiveBtnTextPlayable, and the _txt forms.
	 */
	public static final int tt_msgPlayable = R.string.tt_msgPlayable;
	public static final int tt_negtiveBtnBtnText = R.string.tt_negtiveBtnBtnText;
	public static final int tt_negtive_txt = R.string.tt_negtive_txt;
	public static final int tt_net_error = R.string.tt_net_error;
	public static final int tt_no_ad = R.string.tt_no_ad;
	public static final int tt_no_ad_parse = R.string.tt_no_ad_parse;
	public static final int tt_no_network = R.string.tt_no_network;
	public static final int tt_parse_fail = R.string.tt_parse_fail;
	public static final int tt_permission_denied = R.string.tt_permission_denied;
	public static final int tt_playable_btn_play = R.string.tt_playable_btn_play;
	public static final int tt_postiveBtnText = R.string.tt_postiveBtnText;
	public static final int tt_postiveBtnTextPlayable = R.string.tt_postiveBtnTextPlayable;
	public static final int tt_postive_txt = R.string.tt_postive_txt;
	public static final int tt_reder_ad_load_timeout = R.string.tt_reder_ad_load_timeout;
	/**
	 * The tt_render_ ids give one message per render failure kind. Each is a separate constant
	 * copied from R.
	 */
	public static final int tt_render_diff_template_invalid = R.string.tt_render_diff_template_invalid;
	public static final int tt_render_fail_meta_invalid = R.string.tt_render_fail_meta_invalid;
	public static final int tt_render_fail_template_parse_error = R.string.tt_render_fail_template_parse_error;
	public static final int tt_render_fail_timeout = R.string.tt_render_fail_timeout;
	public static final int tt_render_fail_unknown = R.string.tt_render_fail_unknown;
	public static final int tt_render_main_template_invalid = R.string.tt_render_main_template_invalid;
	public static final int tt_render_render_parse_error = R.string.tt_render_render_parse_error;
	public static final int tt_request_body_error = R.string.tt_request_body_error;
	public static final int tt_request_pb_error = R.string.tt_request_pb_error;
	public static final int tt_reward_feedback = R.string.tt_reward_feedback;
	public static final int tt_reward_msg = R.string.tt_reward_msg;
	public static final int tt_reward_screen_skip_tx = R.string.tt_reward_screen_skip_tx;
	public static final int tt_reward_video_show_error = R.string.tt_reward_video_show_error;
	public static final int tt_ror_code_show_event_error = R.string.tt_ror_code_show_event_error;
	public static final int tt_skip_ad_time_text = R.string.tt_skip_ad_time_text;
	/**
	 * The splash strings split image load errors from three cache errors: expired, parse and
	 * missing. They also include the skip text.
	 */
	public static final int tt_splash_ad_load_image_error = R.string.tt_splash_ad_load_image_error;
	public static final int tt_splash_cache_expired_error = R.string.tt_splash_cache_expired_error;
	public static final int tt_splash_cache_parse_error = R.string.tt_splash_cache_parse_error;
	public static final int tt_splash_not_have_cache_error = R.string.tt_splash_not_have_cache_error;
	public static final int tt_splash_skip_tv = R.string.tt_splash_skip_tv;
	public static final int tt_sys_error = R.string.tt_sys_error;
	public static final int tt_template_load_fail = R.string.tt_template_load_fail;
	public static final int tt_tip = R.string.tt_tip;
	/**
	 * The tt_toast_ ids are separate texts for the rewarded, later download, no ad, start loading
	 * and failed cases.
	 */
	public static final int tt_toast_ad_on_rewarded = R.string.tt_toast_ad_on_rewarded;
	public static final int tt_toast_later_download = R.string.tt_toast_later_download;
	public static final int tt_toast_no_ad = R.string.tt_toast_no_ad;
	public static final int tt_toast_start_loading = R.string.tt_toast_start_loading;
	public static final int tt_toast_tiktok_ad_failed = R.string.tt_toast_tiktok_ad_failed;
	public static final int tt_txt_skip = R.string.tt_txt_skip;
	public static final int tt_unlike = R.string.tt_unlike;
	/**
	 * The three bytesize ids differ only in suffix. Each is a separate resource, so a caller must
	 * choose the one whose text it expects.
	 */
	public static final int tt_video_bytesize = R.string.tt_video_bytesize;
	public static final int tt_video_bytesize_M = R.string.tt_video_bytesize_M;
	public static final int tt_video_bytesize_MB = R.string.tt_video_bytesize_MB;
	/**
	 * Video prompt strings such as continue play, dial phone, download and retry are forwarded one
	 * by one with no fallback between them.
	 */
	public static final int tt_video_continue_play = R.string.tt_video_continue_play;
	public static final int tt_video_dial_phone = R.string.tt_video_dial_phone;
	public static final int tt_video_download_apk = R.string.tt_video_download_apk;
	public static final int tt_video_mobile_go_detail = R.string.tt_video_mobile_go_detail;
	public static final int tt_video_retry_des = R.string.tt_video_retry_des;
	public static final int tt_video_retry_des_txt = R.string.tt_video_retry_des_txt;
	public static final int tt_video_without_wifi_tips = R.string.tt_video_without_wifi_tips;
	public static final int tt_wap_empty = R.string.tt_wap_empty;
	public static final int tt_web_title_default = R.string.tt_web_title_default;
	public static final int tt_will_play = R.string.tt_will_play;
	/**
	 * yes_i_agree is the second unprefixed entry after the leading block, again a straight copy of
	 * R.string.yes_i_agree.
	 */
	public static final int yes_i_agree = R.string.yes_i_agree;
}
