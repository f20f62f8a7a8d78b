/*
 * Mirrors view id constants from com.bytedance.sdk.openadsdk.R so layouts and lookups in the draw
 * package can be written as R$id.name. Every field copies the same-named R.id field, so a value
 * read here equals the id placed on the view by its layout. Callers that look views up by these
 * ids receive whatever the inflated layout holds for that id, which may be null if the layout has
 * no such view. Adding a view id requires both the R.id entry and a matching line here. Otherwise
 * code in this package has no R$id name for it.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$id {
	/**
	 * Root-level ids such as pangle_banner_root_view and the ratio_ entries carry no tt_ prefix.
	 * They are still copied from R.id under the exact same names.
	 */
	public static final int pangle_banner_root_view = R.id.pangle_banner_root_view;
	public static final int ratio_frame_layout = R.id.ratio_frame_layout;
	public static final int ratio_image_view = R.id.ratio_image_view;
	/**
	 * The three tt_ad_ ids for close, logo and website are independent values. A view lookup using
	 * one never matches a view tagged with another.
	 */
	public static final int tt_ad_close = R.id.tt_ad_close;
	public static final int tt_ad_logo = R.id.tt_ad_logo;
	public static final int tt_ad_website = R.id.tt_ad_website;
	public static final int tt_backup_draw_bg = R.id.tt_backup_draw_bg;
	public static final int tt_backup_logoLayout = R.id.tt_backup_logoLayout;
	public static final int tt_battery_time_layout = R.id.tt_battery_time_layout;
	/**
	 * tt_browser_download_btn and tt_browser_download_btn_stub are two different ids. Code must
	 * use whichever one the layout actually sets on the view it wants.
	 */
	public static final int tt_browser_download_btn = R.id.tt_browser_download_btn;
	public static final int tt_browser_download_btn_stub = R.id.tt_browser_download_btn_stub;
	public static final int tt_browser_progress = R.id.tt_browser_progress;
	/**
	 * The light and dark titlebar stub ids are separate. Choosing between them decides which
	 * titlebar is reached, and this class applies no theme logic.
	 */
	public static final int tt_browser_titlebar_dark_view_stub = R.id.tt_browser_titlebar_dark_view_stub;
	public static final int tt_browser_titlebar_view_stub = R.id.tt_browser_titlebar_view_stub;
	public static final int tt_browser_webview = R.id.tt_browser_webview;
	public static final int tt_browser_webview_loading = R.id.tt_browser_webview_loading;
	/**
	 * The tt_bu_ group holds the ids for the backup ad views: close, description, dislike,
	 * download, icon, image slots, name, score, title and the video container. Each maps
	 * one-to-one to an R.id field.
	 */
	public static final int tt_bu_close = R.id.tt_bu_close;
	public static final int tt_bu_desc = R.id.tt_bu_desc;
	public static final int tt_bu_dislike = R.id.tt_bu_dislike;
	public static final int tt_bu_download = R.id.tt_bu_download;
	public static final int tt_bu_icon = R.id.tt_bu_icon;
	public static final int tt_bu_img = R.id.tt_bu_img;
	/**
	 * The three numbered image ids are separate values. A layout showing fewer images simply has
	 * no view for the unused ids, so lookups for them find nothing.
	 */
	public static final int tt_bu_img_1 = R.id.tt_bu_img_1;
	public static final int tt_bu_img_2 = R.id.tt_bu_img_2;
	public static final int tt_bu_img_3 = R.id.tt_bu_img_3;
	public static final int tt_bu_img_container = R.id.tt_bu_img_container;
	public static final int tt_bu_img_content = R.id.tt_bu_img_content;
	public static final int tt_bu_name = R.id.tt_bu_name;
	public static final int tt_bu_score = R.id.tt_bu_score;
	public static final int tt_bu_score_bar = R.id.tt_bu_score_bar;
	public static final int tt_bu_title = R.id.tt_bu_title;
	/**
	 * The outer and _inner video container ids differ. Adding a player to the wrong one places it
	 * at a different depth of the view tree.
	 */
	public static final int tt_bu_video_container = R.id.tt_bu_video_container;
	public static final int tt_bu_video_container_inner = R.id.tt_bu_video_container_inner;
	public static final int tt_bu_video_icon = R.id.tt_bu_video_icon;
	public static final int tt_bu_video_name1 = R.id.tt_bu_video_name1;
	public static final int tt_bu_video_name2 = R.id.tt_bu_video_name2;
	public static final int tt_bu_video_score = R.id.tt_bu_video_score;
	public static final int tt_bu_video_score_bar = R.id.tt_bu_video_score_bar;
	public static final int tt_column_line = R.id.tt_column_line;
	/**
	 * The dislike dialog ids cover the header back button, header text, a divider line, the title
	 * content and two word lists. The _second list has its own id, separate from the first.
	 */
	public static final int tt_dislike_header_back = R.id.tt_dislike_header_back;
	public static final int tt_dislike_header_tv = R.id.tt_dislike_header_tv;
	public static final int tt_dislike_line1 = R.id.tt_dislike_line1;
	public static final int tt_dislike_title_content = R.id.tt_dislike_title_content;
	public static final int tt_filer_words_lv = R.id.tt_filer_words_lv;
	public static final int tt_filer_words_lv_second = R.id.tt_filer_words_lv_second;
	/**
	 * Group image ids 1 to 3 here are distinct from the tt_bu_img_1 to tt_bu_img_3 ids above, even
	 * though the numbering matches.
	 */
	public static final int tt_group_image1 = R.id.tt_group_image1;
	public static final int tt_group_image2 = R.id.tt_group_image2;
	public static final int tt_group_image3 = R.id.tt_group_image3;
	public static final int tt_image = R.id.tt_image;
	public static final int tt_image_layout = R.id.tt_image_layout;
	public static final int tt_info_layout = R.id.tt_info_layout;
	/**
	 * The tt_insert_ad_ ids and tt_insert_express_ad_fl are separate constants. Express content
	 * and the plain insert views are reached through different ids.
	 */
	public static final int tt_insert_ad_img = R.id.tt_insert_ad_img;
	public static final int tt_insert_ad_logo = R.id.tt_insert_ad_logo;
	public static final int tt_insert_ad_text = R.id.tt_insert_ad_text;
	public static final int tt_insert_dislike_icon_img = R.id.tt_insert_dislike_icon_img;
	public static final int tt_insert_express_ad_fl = R.id.tt_insert_express_ad_fl;
	/**
	 * The install dialog ids name the no and yes buttons, the content and the title. Each is
	 * forwarded unchanged from R.id.
	 */
	public static final int tt_install_btn_no = R.id.tt_install_btn_no;
	public static final int tt_install_btn_yes = R.id.tt_install_btn_yes;
	public static final int tt_install_content = R.id.tt_install_content;
	public static final int tt_install_title = R.id.tt_install_title;
	public static final int tt_item_arrow = R.id.tt_item_arrow;
	public static final int tt_item_tv = R.id.tt_item_tv;
	public static final int tt_layout_image_group = R.id.tt_layout_image_group;
	public static final int tt_main_image = R.id.tt_main_image;
	public static final int tt_message = R.id.tt_message;
	/**
	 * The tt_native_video_ ids cover the container, frame, cover image, the cover stub, the image,
	 * layout, play button and titlebar. The cover and its stub are separate ids.
	 */
	public static final int tt_native_video_container = R.id.tt_native_video_container;
	public static final int tt_native_video_frame = R.id.tt_native_video_frame;
	public static final int tt_native_video_img_cover = R.id.tt_native_video_img_cover;
	public static final int tt_native_video_img_cover_viewStub = R.id.tt_native_video_img_cover_viewStub;
	public static final int tt_native_video_img_id = R.id.tt_native_video_img_id;
	public static final int tt_native_video_layout = R.id.tt_native_video_layout;
	public static final int tt_native_video_play = R.id.tt_native_video_play;
	public static final int tt_native_video_titlebar = R.id.tt_native_video_titlebar;
	/**
	 * tt_negtive and tt_positive are spelled as in R.id and must stay identical there for these
	 * lines to compile.
	 */
	public static final int tt_negtive = R.id.tt_negtive;
	/**
	 * The tt_pangle_ad_ group covers button, close layout, content, icon, image layout, logo, main
	 * image, root, score and title. tt_pangle_ad_icon_adapter is a separate id from
	 * tt_pangle_ad_icon.
	 */
	public static final int tt_pangle_ad_btn = R.id.tt_pangle_ad_btn;
	public static final int tt_pangle_ad_close_layout = R.id.tt_pangle_ad_close_layout;
	public static final int tt_pangle_ad_content = R.id.tt_pangle_ad_content;
	public static final int tt_pangle_ad_content_layout = R.id.tt_pangle_ad_content_layout;
	public static final int tt_pangle_ad_icon = R.id.tt_pangle_ad_icon;
	public static final int tt_pangle_ad_icon_adapter = R.id.tt_pangle_ad_icon_adapter;
	public static final int tt_pangle_ad_image_layout = R.id.tt_pangle_ad_image_layout;
	public static final int tt_pangle_ad_logo = R.id.tt_pangle_ad_logo;
	public static final int tt_pangle_ad_main_img = R.id.tt_pangle_ad_main_img;
	public static final int tt_pangle_ad_root = R.id.tt_pangle_ad_root;
	public static final int tt_pangle_ad_score = R.id.tt_pangle_ad_score;
	public static final int tt_pangle_ad_score_num = R.id.tt_pangle_ad_score_num;
	public static final int tt_pangle_ad_title = R.id.tt_pangle_ad_title;
	/**
	 * The playable close button and its layout have different ids. Click handling attached to one
	 * does not cover the other.
	 */
	public static final int tt_playable_ad_close = R.id.tt_playable_ad_close;
	public static final int tt_playable_ad_close_layout = R.id.tt_playable_ad_close_layout;
	public static final int tt_positive = R.id.tt_positive;
	/**
	 * Privacy screen ids cover the accept and reject buttons, back button and its layout, the
	 * message and the web view, each a direct copy from R.id.
	 */
	public static final int tt_privacy_accept_btn = R.id.tt_privacy_accept_btn;
	public static final int tt_privacy_back = R.id.tt_privacy_back;
	public static final int tt_privacy_back_layout = R.id.tt_privacy_back_layout;
	public static final int tt_privacy_introduce_msg = R.id.tt_privacy_introduce_msg;
	public static final int tt_privacy_reject_btn = R.id.tt_privacy_reject_btn;
	public static final int tt_privacy_webview = R.id.tt_privacy_webview;
	public static final int tt_rl_download = R.id.tt_rl_download;
	public static final int tt_root_view = R.id.tt_root_view;
	public static final int tt_score_val = R.id.tt_score_val;
	/**
	 * Splash ids cover the gif view, express container, skip button, mute button and video
	 * container. Each is a separate constant.
	 */
	public static final int tt_splash_ad_gif = R.id.tt_splash_ad_gif;
	public static final int tt_splash_express_container = R.id.tt_splash_express_container;
	public static final int tt_splash_skip_btn = R.id.tt_splash_skip_btn;
	public static final int tt_splash_video_ad_mute = R.id.tt_splash_video_ad_mute;
	public static final int tt_splash_video_container = R.id.tt_splash_video_container;
	public static final int tt_title = R.id.tt_title;
	public static final int tt_titlebar_back = R.id.tt_titlebar_back;
	public static final int tt_titlebar_close = R.id.tt_titlebar_close;
	public static final int tt_titlebar_title = R.id.tt_titlebar_title;
	/**
	 * The tt_video_ids below cover the player chrome: bottom and top layouts, buttons, covers,
	 * time labels, seek bar, retry views and traffic tips. All are plain forwards of R.id values.
	 */
	public static final int tt_video_ad_bottom_layout = R.id.tt_video_ad_bottom_layout;
	public static final int tt_video_ad_button = R.id.tt_video_ad_button;
	/**
	 * The _draw variants of the ad button and the center cover layout are distinct from their base
	 * ids. Draw code that looks up the base id will not find the _draw view.
	 */
	public static final int tt_video_ad_button_draw = R.id.tt_video_ad_button_draw;
	public static final int tt_video_ad_close = R.id.tt_video_ad_close;
	public static final int tt_video_ad_cover = R.id.tt_video_ad_cover;
	public static final int tt_video_ad_cover_center_layout = R.id.tt_video_ad_cover_center_layout;
	public static final int tt_video_ad_cover_center_layout_draw = R.id.tt_video_ad_cover_center_layout_draw;
	public static final int tt_video_ad_covers = R.id.tt_video_ad_covers;
	public static final int tt_video_ad_finish_cover_image = R.id.tt_video_ad_finish_cover_image;
	public static final int tt_video_ad_full_screen = R.id.tt_video_ad_full_screen;
	public static final int tt_video_ad_logo_image = R.id.tt_video_ad_logo_image;
	public static final int tt_video_ad_name = R.id.tt_video_ad_name;
	public static final int tt_video_ad_replay = R.id.tt_video_ad_replay;
	public static final int tt_video_back = R.id.tt_video_back;
	public static final int tt_video_btn_ad_image_tv = R.id.tt_video_btn_ad_image_tv;
	public static final int tt_video_close = R.id.tt_video_close;
	public static final int tt_video_current_time = R.id.tt_video_current_time;
	/**
	 * Ids ending in _viewStub here and below are separate from the ids of the views they relate
	 * to. The stub's id and the final view's id are not interchangeable.
	 */
	public static final int tt_video_draw_layout_viewStub = R.id.tt_video_draw_layout_viewStub;
	public static final int tt_video_fullscreen_back = R.id.tt_video_fullscreen_back;
	public static final int tt_video_loading_cover_image = R.id.tt_video_loading_cover_image;
	public static final int tt_video_loading_progress = R.id.tt_video_loading_progress;
	public static final int tt_video_loading_retry = R.id.tt_video_loading_retry;
	public static final int tt_video_loading_retry_layout = R.id.tt_video_loading_retry_layout;
	public static final int tt_video_play = R.id.tt_video_play;
	public static final int tt_video_progress = R.id.tt_video_progress;
	public static final int tt_video_retry = R.id.tt_video_retry;
	public static final int tt_video_retry_des = R.id.tt_video_retry_des;
	public static final int tt_video_seekbar = R.id.tt_video_seekbar;
	public static final int tt_video_time_left_time = R.id.tt_video_time_left_time;
	public static final int tt_video_time_play = R.id.tt_video_time_play;
	public static final int tt_video_title = R.id.tt_video_title;
	public static final int tt_video_top_layout = R.id.tt_video_top_layout;
	public static final int tt_video_top_title = R.id.tt_video_top_title;
	/**
	 * The traffic tip ids cover the continue-play button, its text, the tip layout, its stub and
	 * the tip text, five separate values.
	 */
	public static final int tt_video_traffic_continue_play_btn = R.id.tt_video_traffic_continue_play_btn;
	public static final int tt_video_traffic_continue_play_tv = R.id.tt_video_traffic_continue_play_tv;
	public static final int tt_video_traffic_tip_layout = R.id.tt_video_traffic_tip_layout;
	public static final int tt_video_traffic_tip_layout_viewStub = R.id.tt_video_traffic_tip_layout_viewStub;
	public static final int tt_video_traffic_tip_tv = R.id.tt_video_traffic_tip_tv;
}
