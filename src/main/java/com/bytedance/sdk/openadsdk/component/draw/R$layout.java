/*
 * Mirrors layout resource ids from com.bytedance.sdk.openadsdk.R so inflation calls in the draw
 * package can pass R$layout.name. Each field equals the same-named R.layout field. The layout's
 * content, and which R$id views it contains, is defined by the resource, not here. Adding a layout
 * to R does not add it here, and removing one from R breaks this file's compilation.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$layout {
	/**
	 * Landing page, playable landing page, video landing page and website activity layouts are
	 * four separate ids. Inflating one never yields another's views.
	 */
	public static final int tt_activity_ttlandingpage = R.layout.tt_activity_ttlandingpage;
	public static final int tt_activity_ttlandingpage_playable = R.layout.tt_activity_ttlandingpage_playable;
	public static final int tt_activity_videolandingpage = R.layout.tt_activity_videolandingpage;
	public static final int tt_activity_website = R.layout.tt_activity_website;
	/**
	 * The tt_backup_ entries are all distinct layout ids, including numbered and suffixed
	 * variants. Picking among them is left entirely to callers, since this class only stores the
	 * ints.
	 */
	public static final int tt_backup_ad = R.layout.tt_backup_ad;
	public static final int tt_backup_ad1 = R.layout.tt_backup_ad1;
	public static final int tt_backup_ad2 = R.layout.tt_backup_ad2;
	public static final int tt_backup_ad_round_top_right = R.layout.tt_backup_ad_round_top_right;
	public static final int tt_backup_banner_layout1 = R.layout.tt_backup_banner_layout1;
	public static final int tt_backup_banner_layout2 = R.layout.tt_backup_banner_layout2;
	public static final int tt_backup_banner_layout3 = R.layout.tt_backup_banner_layout3;
	public static final int tt_backup_banner_layout4 = R.layout.tt_backup_banner_layout4;
	/**
	 * The _video banner layout is its own id, separate from tt_backup_banner_layout4. Swapping
	 * them changes which views are inflated.
	 */
	public static final int tt_backup_banner_layout4_video = R.layout.tt_backup_banner_layout4_video;
	public static final int tt_backup_draw = R.layout.tt_backup_draw;
	public static final int tt_backup_feed_horizontal = R.layout.tt_backup_feed_horizontal;
	public static final int tt_backup_feed_img_group = R.layout.tt_backup_feed_img_group;
	public static final int tt_backup_feed_img_small = R.layout.tt_backup_feed_img_small;
	public static final int tt_backup_feed_vertical = R.layout.tt_backup_feed_vertical;
	public static final int tt_backup_feed_video = R.layout.tt_backup_feed_video;
	public static final int tt_backup_full_reward = R.layout.tt_backup_full_reward;
	public static final int tt_backup_insert_layout1 = R.layout.tt_backup_insert_layout1;
	public static final int tt_backup_insert_layout2 = R.layout.tt_backup_insert_layout2;
	public static final int tt_backup_insert_layout2_3 = R.layout.tt_backup_insert_layout2_3;
	public static final int tt_backup_insert_layout2_image_1_1 = R.layout.tt_backup_insert_layout2_image_1_1;
	public static final int tt_backup_insert_layout3 = R.layout.tt_backup_insert_layout3;
	public static final int tt_backup_insert_layout3_2_image_191_1 = R.layout.tt_backup_insert_layout3_2_image_191_1;
	public static final int tt_backup_insert_layout3_2_image_1_1 = R.layout.tt_backup_insert_layout3_2_image_1_1;
	/**
	 * Browser download bar and the light and dark titlebar layouts are separate ids. The dark one
	 * is reached only through the _for_dark field.
	 */
	public static final int tt_browser_download_layout = R.layout.tt_browser_download_layout;
	public static final int tt_browser_titlebar = R.layout.tt_browser_titlebar;
	public static final int tt_browser_titlebar_for_dark = R.layout.tt_browser_titlebar_for_dark;
	/**
	 * Field names here such as tt_custom_dailog_layout keep R.layout's spelling exactly, because
	 * each assignment names that field directly.
	 */
	public static final int tt_custom_dailog_layout = R.layout.tt_custom_dailog_layout;
	public static final int tt_dialog_listview_item = R.layout.tt_dialog_listview_item;
	public static final int tt_dislike_dialog_layout = R.layout.tt_dislike_dialog_layout;
	public static final int tt_insert_ad_layout = R.layout.tt_insert_ad_layout;
	public static final int tt_install_dialog_layout = R.layout.tt_install_dialog_layout;
	public static final int tt_native_video_ad_view = R.layout.tt_native_video_ad_view;
	public static final int tt_native_video_img_cover_layout = R.layout.tt_native_video_img_cover_layout;
	/**
	 * The tt_pangle_ad_ layout names differ only by their suffixes. Each suffix marks a separate
	 * resource, and a wrong choice inflates a different layout without any error.
	 */
	public static final int tt_pangle_ad_banner_layout_600_150 = R.layout.tt_pangle_ad_banner_layout_600_150;
	public static final int tt_pangle_ad_banner_layout_600_300 = R.layout.tt_pangle_ad_banner_layout_600_300;
	public static final int tt_pangle_ad_instersitial_layout_2_3 = R.layout.tt_pangle_ad_instersitial_layout_2_3;
	public static final int tt_pangle_ad_instersitial_layout_3_2 = R.layout.tt_pangle_ad_instersitial_layout_3_2;
	public static final int tt_pangle_ad_instersitial_layout_3_2_1_1 = R.layout.tt_pangle_ad_instersitial_layout_3_2_1_1;
	public static final int tt_pangle_native_image_video_layout = R.layout.tt_pangle_native_image_video_layout;
	public static final int tt_privacy_dialog = R.layout.tt_privacy_dialog;
	/**
	 * Splash, video cover, detail, draw button, live playback and traffic tip layouts follow, each
	 * a one-to-one copy.
	 */
	public static final int tt_splash_view = R.layout.tt_splash_view;
	public static final int tt_video_ad_cover_layout = R.layout.tt_video_ad_cover_layout;
	public static final int tt_video_detail_layout = R.layout.tt_video_detail_layout;
	public static final int tt_video_draw_btn_layout = R.layout.tt_video_draw_btn_layout;
	public static final int tt_video_play_layout_for_live = R.layout.tt_video_play_layout_for_live;
	public static final int tt_video_traffic_tip = R.layout.tt_video_traffic_tip;
	public static final int tt_video_traffic_tips_layout = R.layout.tt_video_traffic_tips_layout;
}
