/*
 * Re-exports drawable resource ids from the SDK's R class as camelCase constants for code in this
 * package. Each field copies the int of one R.drawable entry, so it works anywhere Android expects
 * a drawable id, such as ImageView.setImageResource, View.setBackgroundResource or
 * Resources.getDrawable. There is no state and no logic; the class only gives the ids a second
 * name.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

/**
 * Entries are kept in the ASCII order of the resource names. tt_backup_btn_1 follows tt_back_video
 * because the underscore after back sorts before the letter u. tt_leftbackicon_selector comes
 * before tt_lefterbackicon_titlebar because b sorts before e.
 */
public final class R$drawable {
   /**
    * The field name is the resource name split at underscores, with tt kept as the lower-case head
    * and each later word capitalised. For example, tt_ad_backup_bg_top_right gives tt + Ad +
    * Backup + Bg + Top + Right.
    */
   public static final int ttAdBackupBgTopRight = R.drawable.tt_ad_backup_bg_top_right;
   public static final int ttAdBackupBk = R.drawable.tt_ad_backup_bk;
   /**
    * A digit fused to a word stays attached, so tt_ad_backup_bk2 becomes ttAdBackupBk2 and differs
    * from ttAdBackupBk only by that trailing digit.
    */
   public static final int ttAdBackupBk2 = R.drawable.tt_ad_backup_bk2;
   public static final int ttAdCoverBtnBeginBg = R.drawable.tt_ad_cover_btn_begin_bg;
   public static final int ttAdCoverBtnDrawBeginBg = R.drawable.tt_ad_cover_btn_draw_begin_bg;
   public static final int ttAdDownloadProgressBarHorizontal = R.drawable.tt_ad_download_progress_bar_horizontal;
   /**
    * R$id also declares a field named ttAdLogo, as it does for ttTitlebarClose, ttVideoClose and
    * ttVideoProgress. Those share a field name with entries here but hold unrelated values of
    * another resource type, so the class qualifier decides which one a caller gets.
    */
   public static final int ttAdLogo = R.drawable.tt_ad_logo;
   public static final int ttAdLogoBackground = R.drawable.tt_ad_logo_background;
   public static final int ttAdLogoRewardFull = R.drawable.tt_ad_logo_reward_full;
   public static final int ttAdLogoSmall = R.drawable.tt_ad_logo_small;
   public static final int ttAdSkipBtnBg = R.drawable.tt_ad_skip_btn_bg;
   public static final int ttBackVideo = R.drawable.tt_back_video;
   /**
    * A digit after an underscore is appended with the underscore dropped, so tt_backup_btn_1
    * yields ttBackupBtn1. A resource named tt_backup_btn1 would map to the same field name, so
    * check for such a clash before adding one.
    */
   public static final int ttBackupBtn1 = R.drawable.tt_backup_btn_1;
   public static final int ttBackupBtn2 = R.drawable.tt_backup_btn_2;
   public static final int ttBrowserDownloadSelector = R.drawable.tt_browser_download_selector;
   public static final int ttBrowserProgressStyle = R.drawable.tt_browser_progress_style;
   public static final int ttCircleSolidMian = R.drawable.tt_circle_solid_mian;
   /**
    * ttCloseMoveDetail and ttCloseMoveDetailsNormal differ by the s of Detail and Details, copied
    * from their resource names; each is a separate id.
    */
   public static final int ttCloseMoveDetail = R.drawable.tt_close_move_detail;
   public static final int ttCloseMoveDetailsNormal = R.drawable.tt_close_move_details_normal;
   public static final int ttCloseMoveDetailsPressed = R.drawable.tt_close_move_details_pressed;
   public static final int ttCommentTv = R.drawable.tt_comment_tv;
   public static final int ttCustomDialogBg = R.drawable.tt_custom_dialog_bg;
   public static final int ttDetailVideoBtnBg = R.drawable.tt_detail_video_btn_bg;
   /**
    * Each word is spelled exactly as in the resource name. Renaming a field here changes only this
    * alias, while R.drawable keeps the resource's own name.
    */
   public static final int ttDislikeBottomSeletor = R.drawable.tt_dislike_bottom_seletor;
   public static final int ttDislikeCancleBgSelector = R.drawable.tt_dislike_cancle_bg_selector;
   public static final int ttDislikeDialogBg = R.drawable.tt_dislike_dialog_bg;
   public static final int ttDislikeIcon = R.drawable.tt_dislike_icon;
   public static final int ttDislikeIcon2 = R.drawable.tt_dislike_icon2;
   public static final int ttDislikeMiddleSeletor = R.drawable.tt_dislike_middle_seletor;
   public static final int ttDislikeTopBg = R.drawable.tt_dislike_top_bg;
   public static final int ttDislikeTopSeletor = R.drawable.tt_dislike_top_seletor;
   public static final int ttDownloadCornerBg = R.drawable.tt_download_corner_bg;
   public static final int ttDrawBackBg = R.drawable.tt_draw_back_bg;
   public static final int ttEnlargeVideo = R.drawable.tt_enlarge_video;
   public static final int ttForwardVideo = R.drawable.tt_forward_video;
   public static final int ttInstallBk = R.drawable.tt_install_bk;
   public static final int ttInstallBtnBk = R.drawable.tt_install_btn_bk;
   public static final int ttLeftbackbuttonTitlebarPhotoPreview = R.drawable.tt_leftbackbutton_titlebar_photo_preview;
   /**
    * Names ending in ForDark map resources whose names end in _for_dark. They are distinct ids
    * from the entries without that suffix, so a caller picks one or the other explicitly.
    */
   public static final int ttLeftbackiconSelector = R.drawable.tt_leftbackicon_selector;
   public static final int ttLeftbackiconSelectorForDark = R.drawable.tt_leftbackicon_selector_for_dark;
   public static final int ttLefterbackiconTitlebar = R.drawable.tt_lefterbackicon_titlebar;
   public static final int ttLefterbackiconTitlebarForDark = R.drawable.tt_lefterbackicon_titlebar_for_dark;
   public static final int ttLefterbackiconTitlebarPress = R.drawable.tt_lefterbackicon_titlebar_press;
   public static final int ttLefterbackiconTitlebarPressForDark = R.drawable.tt_lefterbackicon_titlebar_press_for_dark;
   public static final int ttMute = R.drawable.tt_mute;
   public static final int ttMuteBtnBg = R.drawable.tt_mute_btn_bg;
   public static final int ttNewPauseVideo = R.drawable.tt_new_pause_video;
   public static final int ttNewPauseVideoPress = R.drawable.tt_new_pause_video_press;
   public static final int ttNewPlayVideo = R.drawable.tt_new_play_video;
   public static final int ttNormalscreenLoading = R.drawable.tt_normalscreen_loading;
   public static final int ttPangleAdBannerLogoBg = R.drawable.tt_pangle_ad_banner_logo_bg;
   public static final int ttPangleAdCloseBtnBg = R.drawable.tt_pangle_ad_close_btn_bg;
   public static final int ttPangleAdCloseDrawable = R.drawable.tt_pangle_ad_close_drawable;
   public static final int ttPangleAdLogoBg = R.drawable.tt_pangle_ad_logo_bg;
   public static final int ttPangleAdMuteBtnBg = R.drawable.tt_pangle_ad_mute_btn_bg;
   /**
    * ratingbar is a single word in the resource name, so only its first letter is raised, giving
    * Ratingbar rather than RatingBar.
    */
   public static final int ttPangleAdRatingbarStyle = R.drawable.tt_pangle_ad_ratingbar_style;
   public static final int ttPangleBannerBtnBg = R.drawable.tt_pangle_banner_btn_bg;
   public static final int ttPangleBtnBg = R.drawable.tt_pangle_btn_bg;
   public static final int ttPangleCloseIcon = R.drawable.tt_pangle_close_icon;
   public static final int ttPangleLogo = R.drawable.tt_pangle_logo;
   public static final int ttPangleLogoRed = R.drawable.tt_pangle_logo_red;
   public static final int ttPangleStarEmptyBg = R.drawable.tt_pangle_star_empty_bg;
   public static final int ttPangleStarFullBg = R.drawable.tt_pangle_star_full_bg;
   public static final int ttPlayMovebarTextpage = R.drawable.tt_play_movebar_textpage;
   public static final int ttPlayableBtnBk = R.drawable.tt_playable_btn_bk;
   public static final int ttPlayableProgressStyle = R.drawable.tt_playable_progress_style;
   public static final int ttPrivacyBackIcon = R.drawable.tt_privacy_back_icon;
   public static final int ttPrivacyBg = R.drawable.tt_privacy_bg;
   public static final int ttPrivacyBtnBg = R.drawable.tt_privacy_btn_bg;
   public static final int ttPrivacyWebviewBg = R.drawable.tt_privacy_webview_bg;
   public static final int ttRefreshingVideoTextpage = R.drawable.tt_refreshing_video_textpage;
   public static final int ttRefreshingVideoTextpageNormal = R.drawable.tt_refreshing_video_textpage_normal;
   public static final int ttRefreshingVideoTextpagePressed = R.drawable.tt_refreshing_video_textpage_pressed;
   public static final int ttRewardCountdownBg = R.drawable.tt_reward_countdown_bg;
   public static final int ttRewardDislikeIcon = R.drawable.tt_reward_dislike_icon;
   public static final int ttRewardFullNewBarBg = R.drawable.tt_reward_full_new_bar_bg;
   public static final int ttRewardFullNewBarBtnBg = R.drawable.tt_reward_full_new_bar_btn_bg;
   public static final int ttRewardFullVideoBackupBtnBg = R.drawable.tt_reward_full_video_backup_btn_bg;
   public static final int ttRewardVideoDownloadBtnBg = R.drawable.tt_reward_video_download_btn_bg;
   /**
    * ttSeekProgress, ttSeekThumb and their Fullscreen, Normal and Press variants are separate ids.
    * Every field is a plain int, so passing the wrong one, or a layout or color id where a
    * drawable id belongs, compiles and only shows up at run time.
    */
   public static final int ttSeekProgress = R.drawable.tt_seek_progress;
   public static final int ttSeekThumb = R.drawable.tt_seek_thumb;
   public static final int ttSeekThumbFullscreen = R.drawable.tt_seek_thumb_fullscreen;
   public static final int ttSeekThumbFullscreenPress = R.drawable.tt_seek_thumb_fullscreen_press;
   public static final int ttSeekThumbFullscreenSelector = R.drawable.tt_seek_thumb_fullscreen_selector;
   public static final int ttSeekThumbNormal = R.drawable.tt_seek_thumb_normal;
   public static final int ttSeekThumbPress = R.drawable.tt_seek_thumb_press;
   public static final int ttShadowBtnBack = R.drawable.tt_shadow_btn_back;
   /**
    * withoutnight is one word in the resource name, so only its W is capitalised in this and the
    * other Withoutnight fields.
    */
   public static final int ttShadowBtnBackWithoutnight = R.drawable.tt_shadow_btn_back_withoutnight;
   public static final int ttShadowFullscreenTop = R.drawable.tt_shadow_fullscreen_top;
   public static final int ttShadowLefterbackTitlebar = R.drawable.tt_shadow_lefterback_titlebar;
   public static final int ttShadowLefterbackTitlebarPress = R.drawable.tt_shadow_lefterback_titlebar_press;
   public static final int ttShadowLefterbackTitlebarPressWithoutnight = R.drawable.tt_shadow_lefterback_titlebar_press_withoutnight;
   public static final int ttShadowLefterbackTitlebarWithoutnight = R.drawable.tt_shadow_lefterback_titlebar_withoutnight;
   public static final int ttShrinkFullscreen = R.drawable.tt_shrink_fullscreen;
   public static final int ttShrinkVideo = R.drawable.tt_shrink_video;
   public static final int ttSkipTextBg = R.drawable.tt_skip_text_bg;
   public static final int ttSplashMute = R.drawable.tt_splash_mute;
   public static final int ttSplashUnmute = R.drawable.tt_splash_unmute;
   public static final int ttStarEmptyBg = R.drawable.tt_star_empty_bg;
   public static final int ttStarFullBg = R.drawable.tt_star_full_bg;
   public static final int ttStopMovebarTextpage = R.drawable.tt_stop_movebar_textpage;
   public static final int ttSuggestionLogo = R.drawable.tt_suggestion_logo;
   public static final int ttTitlebarClose = R.drawable.tt_titlebar_close;
   public static final int ttTitlebarCloseDrawable = R.drawable.tt_titlebar_close_drawable;
   public static final int ttTitlebarCloseForDark = R.drawable.tt_titlebar_close_for_dark;
   public static final int ttTitlebarClosePress = R.drawable.tt_titlebar_close_press;
   public static final int ttTitlebarClosePressForDark = R.drawable.tt_titlebar_close_press_for_dark;
   public static final int ttTitlebarCloseSeletor = R.drawable.tt_titlebar_close_seletor;
   public static final int ttTitlebarCloseSeletorForDark = R.drawable.tt_titlebar_close_seletor_for_dark;
   /**
    * ttUnmute and ttSplashUnmute, like ttMute and ttSplashMute, map separate resources with
    * different ids, so changing one resource does not affect the other.
    */
   public static final int ttUnmute = R.drawable.tt_unmute;
   public static final int ttVideoBlackDescGradient = R.drawable.tt_video_black_desc_gradient;
   public static final int ttVideoClose = R.drawable.tt_video_close;
   public static final int ttVideoCloseDrawable = R.drawable.tt_video_close_drawable;
   public static final int ttVideoLoadingProgressBar = R.drawable.tt_video_loading_progress_bar;
   public static final int ttVideoProgress = R.drawable.tt_video_progress;
   public static final int ttVideoProgressDrawable = R.drawable.tt_video_progress_drawable;
   public static final int ttVideoTrafficContinuePlayBg = R.drawable.tt_video_traffic_continue_play_bg;
   public static final int ttWhiteLefterbackiconTitlebar = R.drawable.tt_white_lefterbackicon_titlebar;
   public static final int ttWhiteLefterbackiconTitlebarPress = R.drawable.tt_white_lefterbackicon_titlebar_press;
}
