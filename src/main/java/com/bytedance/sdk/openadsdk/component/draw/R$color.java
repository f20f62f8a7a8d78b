/*
 * Mirrors color resource ids from com.bytedance.sdk.openadsdk.R inside the draw package, so code
 * here can write R$color.name. Each field holds exactly the int of the same-named field in
 * R.color; nothing is computed, offset or remapped. If the R field is a compile-time constant,
 * Java inlines the value at each use. Otherwise the copy is made once, when this class is first
 * initialized. Adding or renaming a color in R.color does not update this class, so a matching
 * line has to be added here before draw code can use it.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$color {
	/**
	 * The name is spelled as it appears in R.color. Each right-hand side must name an existing
	 * R.color field exactly, or this class fails to compile.
	 */
	public static final int tt_cancle_bg = R.color.tt_cancle_bg;
	public static final int tt_divider = R.color.tt_divider;
	public static final int tt_download_app_name = R.color.tt_download_app_name;
	public static final int tt_download_bar_background = R.color.tt_download_bar_background;
	public static final int tt_download_bar_background_new = R.color.tt_download_bar_background_new;
	public static final int tt_download_text_background = R.color.tt_download_text_background;
	public static final int tt_draw_btn_back = R.color.tt_draw_btn_back;
	public static final int tt_full_screen_skip_bg = R.color.tt_full_screen_skip_bg;
	public static final int tt_header_font = R.color.tt_header_font;
	public static final int tt_heise3 = R.color.tt_heise3;
	public static final int tt_listview = R.color.tt_listview;
	/**
	 * A base color and its _press counterpart are two separate ids. Both are forwarded unchanged,
	 * so callers pick the pressed variant themselves.
	 */
	public static final int tt_listview_press = R.color.tt_listview_press;
	public static final int tt_rating_comment = R.color.tt_rating_comment;
	public static final int tt_rating_comment_vertical = R.color.tt_rating_comment_vertical;
	public static final int tt_rating_star = R.color.tt_rating_star;
	public static final int tt_skip_red = R.color.tt_skip_red;
	public static final int tt_ssxinbaise4 = R.color.tt_ssxinbaise4;
	public static final int tt_ssxinbaise4_press = R.color.tt_ssxinbaise4_press;
	public static final int tt_ssxinheihui3 = R.color.tt_ssxinheihui3;
	public static final int tt_ssxinhongse1 = R.color.tt_ssxinhongse1;
	public static final int tt_ssxinmian1 = R.color.tt_ssxinmian1;
	public static final int tt_ssxinmian11 = R.color.tt_ssxinmian11;
	public static final int tt_ssxinmian15 = R.color.tt_ssxinmian15;
	public static final int tt_ssxinmian6 = R.color.tt_ssxinmian6;
	public static final int tt_ssxinmian7 = R.color.tt_ssxinmian7;
	public static final int tt_ssxinmian8 = R.color.tt_ssxinmian8;
	public static final int tt_ssxinxian11 = R.color.tt_ssxinxian11;
	/**
	 * The _selected id is distinct from tt_ssxinxian11. Swapping them changes which color a view
	 * shows and gives no error.
	 */
	public static final int tt_ssxinxian11_selected = R.color.tt_ssxinxian11_selected;
	public static final int tt_ssxinxian3 = R.color.tt_ssxinxian3;
	public static final int tt_ssxinxian3_press = R.color.tt_ssxinxian3_press;
	public static final int tt_ssxinzi12 = R.color.tt_ssxinzi12;
	public static final int tt_ssxinzi15 = R.color.tt_ssxinzi15;
	public static final int tt_ssxinzi4 = R.color.tt_ssxinzi4;
	public static final int tt_ssxinzi9 = R.color.tt_ssxinzi9;
	public static final int tt_text_font = R.color.tt_text_font;
	public static final int tt_titlebar_background_dark = R.color.tt_titlebar_background_dark;
	public static final int tt_titlebar_background_ffffff = R.color.tt_titlebar_background_ffffff;
	public static final int tt_titlebar_background_light = R.color.tt_titlebar_background_light;
	public static final int tt_trans_black = R.color.tt_trans_black;
	public static final int tt_trans_half_black = R.color.tt_trans_half_black;
	public static final int tt_transparent = R.color.tt_transparent;
	public static final int tt_video_player_text = R.color.tt_video_player_text;
	/**
	 * The _withoutnight entry is its own id, separate from tt_video_player_text. Both point
	 * straight at their R.color fields.
	 */
	public static final int tt_video_player_text_withoutnight = R.color.tt_video_player_text_withoutnight;
	public static final int tt_video_playerbg_color = R.color.tt_video_playerbg_color;
	public static final int tt_video_shadow_color = R.color.tt_video_shadow_color;
	/**
	 * The spelling differs from tt_video_shadow_color above. It has to keep matching the R.color
	 * field name or the reference will not resolve.
	 */
	public static final int tt_video_shaoow_color_fullscreen = R.color.tt_video_shaoow_color_fullscreen;
	public static final int tt_video_time_color = R.color.tt_video_time_color;
	public static final int tt_video_traffic_tip_background_color = R.color.tt_video_traffic_tip_background_color;
	public static final int tt_video_transparent = R.color.tt_video_transparent;
	public static final int tt_white = R.color.tt_white;
}
