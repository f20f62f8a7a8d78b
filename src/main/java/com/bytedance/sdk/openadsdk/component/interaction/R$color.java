/*
 * Re-exports color resource ids from the SDK's R class as camelCase constants, so code in this
 * package can name them without going through R.color. Each field holds the same int as its
 * R.color counterpart. The class has no state and no methods, and nothing here computes or changes
 * a value.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

/**
 * Fields follow the ASCII order of the resource names, not of the field names: tt_ssxinmian11 and
 * tt_ssxinmian15 sit before tt_ssxinmian6 because the character 1 sorts before 6. Place a new
 * entry by its resource name.
 */
public final class R$color {
   /**
    * Every value here is a resource id, not an ARGB color. Resolve it with Resources.getColor or
    * ContextCompat.getColor first; handing the id straight to a setter that takes a color int,
    * such as TextView.setTextColor(int), compiles but paints an unrelated color.
    */
   public static final int ttCancleBg = R.color.tt_cancle_bg;
   public static final int ttDivider = R.color.tt_divider;
   public static final int ttDownloadAppName = R.color.tt_download_app_name;
   public static final int ttDownloadBarBackground = R.color.tt_download_bar_background;
   public static final int ttDownloadBarBackgroundNew = R.color.tt_download_bar_background_new;
   public static final int ttDownloadTextBackground = R.color.tt_download_text_background;
   public static final int ttDrawBtnBack = R.color.tt_draw_btn_back;
   public static final int ttFullScreenSkipBg = R.color.tt_full_screen_skip_bg;
   public static final int ttHeaderFont = R.color.tt_header_font;
   public static final int ttHeise3 = R.color.tt_heise3;
   public static final int ttListview = R.color.tt_listview;
   public static final int ttListviewPress = R.color.tt_listview_press;
   public static final int ttRatingComment = R.color.tt_rating_comment;
   public static final int ttRatingCommentVertical = R.color.tt_rating_comment_vertical;
   public static final int ttRatingStar = R.color.tt_rating_star;
   public static final int ttSkipRed = R.color.tt_skip_red;
   public static final int ttSsxinbaise4 = R.color.tt_ssxinbaise4;
   public static final int ttSsxinbaise4Press = R.color.tt_ssxinbaise4_press;
   public static final int ttSsxinheihui3 = R.color.tt_ssxinheihui3;
   public static final int ttSsxinhongse1 = R.color.tt_ssxinhongse1;
   public static final int ttSsxinmian1 = R.color.tt_ssxinmian1;
   /**
    * Digits fused to a word stay attached and are not reformatted, so tt_ssxinmian11 becomes
    * ttSsxinmian11, next to ttSsxinmian1 as a separate id.
    */
   public static final int ttSsxinmian11 = R.color.tt_ssxinmian11;
   public static final int ttSsxinmian15 = R.color.tt_ssxinmian15;
   public static final int ttSsxinmian6 = R.color.tt_ssxinmian6;
   public static final int ttSsxinmian7 = R.color.tt_ssxinmian7;
   public static final int ttSsxinmian8 = R.color.tt_ssxinmian8;
   public static final int ttSsxinxian11 = R.color.tt_ssxinxian11;
   public static final int ttSsxinxian11Selected = R.color.tt_ssxinxian11_selected;
   public static final int ttSsxinxian3 = R.color.tt_ssxinxian3;
   public static final int ttSsxinxian3Press = R.color.tt_ssxinxian3_press;
   public static final int ttSsxinzi12 = R.color.tt_ssxinzi12;
   public static final int ttSsxinzi15 = R.color.tt_ssxinzi15;
   public static final int ttSsxinzi4 = R.color.tt_ssxinzi4;
   public static final int ttSsxinzi9 = R.color.tt_ssxinzi9;
   public static final int ttTextFont = R.color.tt_text_font;
   public static final int ttTitlebarBackgroundDark = R.color.tt_titlebar_background_dark;
   /**
    * The suffix ffffff is carried over as one word with only its first letter raised, as the
    * camelCase mapping does for every word.
    */
   public static final int ttTitlebarBackgroundFfffff = R.color.tt_titlebar_background_ffffff;
   public static final int ttTitlebarBackgroundLight = R.color.tt_titlebar_background_light;
   public static final int ttTransBlack = R.color.tt_trans_black;
   public static final int ttTransHalfBlack = R.color.tt_trans_half_black;
   public static final int ttTransparent = R.color.tt_transparent;
   public static final int ttVideoPlayerText = R.color.tt_video_player_text;
   public static final int ttVideoPlayerTextWithoutnight = R.color.tt_video_player_text_withoutnight;
   public static final int ttVideoPlayerbgColor = R.color.tt_video_playerbg_color;
   public static final int ttVideoShadowColor = R.color.tt_video_shadow_color;
   /**
    * The field name and the resource name here are spelled differently (Shaow against shaoow), so
    * a text search for one will not find the other.
    */
   public static final int ttVideoShaowColorFullscreen = R.color.tt_video_shaoow_color_fullscreen;
   public static final int ttVideoTimeColor = R.color.tt_video_time_color;
   public static final int ttVideoTrafficTipBackgroundColor = R.color.tt_video_traffic_tip_background_color;
   public static final int ttVideoTransparent = R.color.tt_video_transparent;
   public static final int ttWhite = R.color.tt_white;
}
