/*
 * Mirrors drawable resource ids from com.bytedance.sdk.openadsdk.R so code in the draw package can
 * use R$drawable.name. Each field is assigned straight from the R.drawable field of the same name,
 * so the two always hold equal ints. Resolving an id to an actual image is left to the caller,
 * usually through the platform's Resources or Context APIs. This class only carries the number. A
 * drawable that exists in R.drawable but has no line here cannot be reached through R$drawable,
 * and removing it from R breaks compilation of this file.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$drawable {
	/**
	 * The three backup background ids are independent values. Changing which one a layout uses
	 * only requires changing the reference, not this mapping.
	 */
	public static final int tt_ad_backup_bg_top_right = R.drawable.tt_ad_backup_bg_top_right;
	public static final int tt_ad_backup_bk = R.drawable.tt_ad_backup_bk;
	public static final int tt_ad_backup_bk2 = R.drawable.tt_ad_backup_bk2;
	public static final int tt_ad_cover_btn_begin_bg = R.drawable.tt_ad_cover_btn_begin_bg;
	public static final int tt_ad_cover_btn_draw_begin_bg = R.drawable.tt_ad_cover_btn_draw_begin_bg;
	public static final int tt_ad_download_progress_bar_horizontal = R.drawable.tt_ad_download_progress_bar_horizontal;
	/**
	 * The four logo ids map to four different R entries. Swapping one here would swap the logo
	 * everywhere R$drawable is used, with no compile-time warning, since all are plain ints.
	 */
	public static final int tt_ad_logo = R.drawable.tt_ad_logo;
	public static final int tt_ad_logo_background = R.drawable.tt_ad_logo_background;
	public static final int tt_ad_logo_reward_full = R.drawable.tt_ad_logo_reward_full;
	public static final int tt_ad_logo_small = R.drawable.tt_ad_logo_small;
	public static final int tt_ad_skip_btn_bg = R.drawable.tt_ad_skip_btn_bg;
	public static final int tt_back_video = R.drawable.tt_back_video;
	public static final int tt_backup_btn_1 = R.drawable.tt_backup_btn_1;
	public static final int tt_backup_btn_2 = R.drawable.tt_backup_btn_2;
	public static final int tt_browser_download_selector = R.drawable.tt_browser_download_selector;
	public static final int tt_browser_progress_style = R.drawable.tt_browser_progress_style;
	public static final int tt_circle_solid_mian = R.drawable.tt_circle_solid_mian;
	/**
	 * tt_close_move_detail and its _normal and _pressed siblings are three separate ids.
	 * Referencing the wrong one shows a different state image rather than failing.
	 */
	public static final int tt_close_move_detail = R.drawable.tt_close_move_detail;
	public static final int tt_close_move_details_normal = R.drawable.tt_close_move_details_normal;
	public static final int tt_close_move_details_pressed = R.drawable.tt_close_move_details_pressed;
	public static final int tt_comment_tv = R.drawable.tt_comment_tv;
	public static final int tt_custom_dialog_bg = R.drawable.tt_custom_dialog_bg;
	public static final int tt_detail_video_btn_bg = R.drawable.tt_detail_video_btn_bg;
	/**
	 * The seletor spelling matches the R.drawable field names and must stay identical for these
	 * assignments to compile.
	 */
	public static final int tt_dislike_bottom_seletor = R.drawable.tt_dislike_bottom_seletor;
	public static final int tt_dislike_cancle_bg_selector = R.drawable.tt_dislike_cancle_bg_selector;
	public static final int tt_dislike_dialog_bg = R.drawable.tt_dislike_dialog_bg;
	public static final int tt_dislike_icon = R.drawable.tt_dislike_icon;
	public static final int tt_dislike_icon2 = R.drawable.tt_dislike_icon2;
	public static final int tt_dislike_middle_seletor = R.drawable.tt_dislike_middle_seletor;
	public static final int tt_dislike_top_bg = R.drawable.tt_dislike_top_bg;
	public static final int tt_dislike_top_seletor = R.drawable.tt_dislike_top_seletor;
	public static final int tt_download_corner_bg = R.drawable.tt_download_corner_bg;
	public static final int tt_draw_back_bg = R.drawable.tt_draw_back_bg;
	public static final int tt_enlarge_video = R.drawable.tt_enlarge_video;
	public static final int tt_forward_video = R.drawable.tt_forward_video;
	public static final int tt_install_bk = R.drawable.tt_install_bk;
	public static final int tt_install_btn_bk = R.drawable.tt_install_btn_bk;
	/**
	 * The titlebar back-icon entries come in plain, _press and _for_dark forms. Each is its own
	 * int copied from R, so dark or pressed handling is decided by whichever id a caller chooses.
	 */
	public static final int tt_leftbackbutton_titlebar_photo_preview = R.drawable.tt_leftbackbutton_titlebar_photo_preview;
	public static final int tt_leftbackicon_selector = R.drawable.tt_leftbackicon_selector;
	public static final int tt_leftbackicon_selector_for_dark = R.drawable.tt_leftbackicon_selector_for_dark;
	public static final int tt_lefterbackicon_titlebar = R.drawable.tt_lefterbackicon_titlebar;
	public static final int tt_lefterbackicon_titlebar_for_dark = R.drawable.tt_lefterbackicon_titlebar_for_dark;
	public static final int tt_lefterbackicon_titlebar_press = R.drawable.tt_lefterbackicon_titlebar_press;
	public static final int tt_lefterbackicon_titlebar_press_for_dark = R.drawable.tt_lefterbackicon_titlebar_press_for_dark;
	/**
	 * Mute and unmute images appear as separate pairs here: tt_mute and tt_unmute, and
	 * tt_splash_mute and tt_splash_unmute. Code toggling a mute state has to use the matching
	 * pair's other member.
	 */
	public static final int tt_mute = R.drawable.tt_mute;
	public static final int tt_mute_btn_bg = R.drawable.tt_mute_btn_bg;
	public static final int tt_new_pause_video = R.drawable.tt_new_pause_video;
	public static final int tt_new_pause_video_press = R.drawable.tt_new_pause_video_press;
	public static final int tt_new_play_video = R.drawable.tt_new_play_video;
	public static final int tt_normalscreen_loading = R.drawable.tt_normalscreen_loading;
	/**
	 * The tt_pangle_ entries are forwarded unchanged like every other field. Their grouping comes
	 * only from the shared prefix in R.drawable.
	 */
	public static final int tt_pangle_ad_banner_logo_bg = R.drawable.tt_pangle_ad_banner_logo_bg;
	public static final int tt_pangle_ad_close_btn_bg = R.drawable.tt_pangle_ad_close_btn_bg;
	public static final int tt_pangle_ad_close_drawable = R.drawable.tt_pangle_ad_close_drawable;
	public static final int tt_pangle_ad_logo_bg = R.drawable.tt_pangle_ad_logo_bg;
	public static final int tt_pangle_ad_mute_btn_bg = R.drawable.tt_pangle_ad_mute_btn_bg;
	public static final int tt_pangle_ad_ratingbar_style = R.drawable.tt_pangle_ad_ratingbar_style;
	public static final int tt_pangle_banner_btn_bg = R.drawable.tt_pangle_banner_btn_bg;
	public static final int tt_pangle_btn_bg = R.drawable.tt_pangle_btn_bg;
	public static final int tt_pangle_close_icon = R.drawable.tt_pangle_close_icon;
	public static final int tt_pangle_logo = R.drawable.tt_pangle_logo;
	public static final int tt_pangle_logo_red = R.drawable.tt_pangle_logo_red;
	/**
	 * Empty and full star backgrounds exist in two sets, tt_pangle_star_* here and tt_star_*
	 * further down. They are different ids even where the images may look alike.
	 */
	public static final int tt_pangle_star_empty_bg = R.drawable.tt_pangle_star_empty_bg;
	public static final int tt_pangle_star_full_bg = R.drawable.tt_pangle_star_full_bg;
	public static final int tt_play_movebar_textpage = R.drawable.tt_play_movebar_textpage;
	public static final int tt_playable_btn_bk = R.drawable.tt_playable_btn_bk;
	public static final int tt_playable_progress_style = R.drawable.tt_playable_progress_style;
	public static final int tt_privacy_back_icon = R.drawable.tt_privacy_back_icon;
	public static final int tt_privacy_bg = R.drawable.tt_privacy_bg;
	public static final int tt_privacy_btn_bg = R.drawable.tt_privacy_btn_bg;
	public static final int tt_privacy_webview_bg = R.drawable.tt_privacy_webview_bg;
	public static final int tt_refreshing_video_textpage = R.drawable.tt_refreshing_video_textpage;
	public static final int tt_refreshing_video_textpage_normal = R.drawable.tt_refreshing_video_textpage_normal;
	public static final int tt_refreshing_video_textpage_pressed = R.drawable.tt_refreshing_video_textpage_pressed;
	public static final int tt_reward_countdown_bg = R.drawable.tt_reward_countdown_bg;
	public static final int tt_reward_dislike_icon = R.drawable.tt_reward_dislike_icon;
	public static final int tt_reward_full_new_bar_bg = R.drawable.tt_reward_full_new_bar_bg;
	public static final int tt_reward_full_new_bar_btn_bg = R.drawable.tt_reward_full_new_bar_btn_bg;
	public static final int tt_reward_full_video_backup_btn_bg = R.drawable.tt_reward_full_video_backup_btn_bg;
	public static final int tt_reward_video_download_btn_bg = R.drawable.tt_reward_video_download_btn_bg;
	/**
	 * The seek-thumb entries cover normal, press, fullscreen, fullscreen press and a fullscreen
	 * selector. They are six distinct ids, and this class does not tie any of them to a state.
	 */
	public static final int tt_seek_progress = R.drawable.tt_seek_progress;
	public static final int tt_seek_thumb = R.drawable.tt_seek_thumb;
	public static final int tt_seek_thumb_fullscreen = R.drawable.tt_seek_thumb_fullscreen;
	public static final int tt_seek_thumb_fullscreen_press = R.drawable.tt_seek_thumb_fullscreen_press;
	public static final int tt_seek_thumb_fullscreen_selector = R.drawable.tt_seek_thumb_fullscreen_selector;
	public static final int tt_seek_thumb_normal = R.drawable.tt_seek_thumb_normal;
	public static final int tt_seek_thumb_press = R.drawable.tt_seek_thumb_press;
	/**
	 * The shadow back-button ids include _withoutnight variants alongside the base and _press
	 * forms. All are simple copies of R.drawable values.
	 */
	public static final int tt_shadow_btn_back = R.drawable.tt_shadow_btn_back;
	public static final int tt_shadow_btn_back_withoutnight = R.drawable.tt_shadow_btn_back_withoutnight;
	public static final int tt_shadow_fullscreen_top = R.drawable.tt_shadow_fullscreen_top;
	public static final int tt_shadow_lefterback_titlebar = R.drawable.tt_shadow_lefterback_titlebar;
	public static final int tt_shadow_lefterback_titlebar_press = R.drawable.tt_shadow_lefterback_titlebar_press;
	public static final int tt_shadow_lefterback_titlebar_press_withoutnight = R.drawable.tt_shadow_lefterback_titlebar_press_withoutnight;
	public static final int tt_shadow_lefterback_titlebar_withoutnight = R.drawable.tt_shadow_lefterback_titlebar_withoutnight;
	public static final int tt_shrink_fullscreen = R.drawable.tt_shrink_fullscreen;
	public static final int tt_shrink_video = R.drawable.tt_shrink_video;
	public static final int tt_skip_text_bg = R.drawable.tt_skip_text_bg;
	public static final int tt_splash_mute = R.drawable.tt_splash_mute;
	public static final int tt_splash_unmute = R.drawable.tt_splash_unmute;
	public static final int tt_star_empty_bg = R.drawable.tt_star_empty_bg;
	public static final int tt_star_full_bg = R.drawable.tt_star_full_bg;
	public static final int tt_stop_movebar_textpage = R.drawable.tt_stop_movebar_textpage;
	public static final int tt_suggestion_logo = R.drawable.tt_suggestion_logo;
	/**
	 * The titlebar close icons follow the same plain, _press, _for_dark and seletor pattern as the
	 * back icons. Each line forwards one R.drawable field.
	 */
	public static final int tt_titlebar_close = R.drawable.tt_titlebar_close;
	public static final int tt_titlebar_close_drawable = R.drawable.tt_titlebar_close_drawable;
	public static final int tt_titlebar_close_for_dark = R.drawable.tt_titlebar_close_for_dark;
	public static final int tt_titlebar_close_press = R.drawable.tt_titlebar_close_press;
	public static final int tt_titlebar_close_press_for_dark = R.drawable.tt_titlebar_close_press_for_dark;
	public static final int tt_titlebar_close_seletor = R.drawable.tt_titlebar_close_seletor;
	public static final int tt_titlebar_close_seletor_for_dark = R.drawable.tt_titlebar_close_seletor_for_dark;
	public static final int tt_unmute = R.drawable.tt_unmute;
	public static final int tt_video_black_desc_gradient = R.drawable.tt_video_black_desc_gradient;
	public static final int tt_video_close = R.drawable.tt_video_close;
	public static final int tt_video_close_drawable = R.drawable.tt_video_close_drawable;
	/**
	 * Progress-related drawables keep separate ids for the loading bar, the video progress image
	 * and the progress drawable. Code that replaces one leaves the others untouched.
	 */
	public static final int tt_video_loading_progress_bar = R.drawable.tt_video_loading_progress_bar;
	public static final int tt_video_progress = R.drawable.tt_video_progress;
	public static final int tt_video_progress_drawable = R.drawable.tt_video_progress_drawable;
	public static final int tt_video_traffic_continue_play_bg = R.drawable.tt_video_traffic_continue_play_bg;
	public static final int tt_white_lefterbackicon_titlebar = R.drawable.tt_white_lefterbackicon_titlebar;
	public static final int tt_white_lefterbackicon_titlebar_press = R.drawable.tt_white_lefterbackicon_titlebar_press;
}
