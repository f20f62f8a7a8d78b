/*
 * Re-exports view id resources from the SDK's R class under camelCase names, so layout code in
 * this package can pass them to findViewById and similar lookups. Each field holds the id of one
 * R.id entry; nothing else is stored or computed. The values are ids of views declared in layouts,
 * not views themselves, and a lookup with one returns null when the inflated hierarchy has no view
 * carrying it.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

/**
 * Entries follow the ASCII order of the resource names. That is why ttPangleBannerRootView and the
 * two ratio ids come before the tt_ ones: their resource names begin with p and r, which sort
 * before t.
 */
public final class R$id {
   /**
    * This field adds a tt prefix that its resource pangle_banner_root_view does not have, so
    * search for the resource by its own name, not by the field's.
    */
   public static final int ttPangleBannerRootView = R.id.pangle_banner_root_view;
   /**
    * These two keep their resource names unprefixed, since ratio_frame_layout and ratio_image_view
    * carry no tt part.
    */
   public static final int ratioFrameLayout = R.id.ratio_frame_layout;
   public static final int ratioImageView = R.id.ratio_image_view;
   public static final int ttAdClose = R.id.tt_ad_close;
   /**
    * R$drawable also has a field named ttAdLogo, holding an unrelated drawable id. The same holds
    * for ttTitlebarClose, ttVideoClose and ttVideoProgress, so qualify the class when using any of
    * them.
    */
   public static final int ttAdLogo = R.id.tt_ad_logo;
   public static final int ttAdWebsite = R.id.tt_ad_website;
   public static final int ttBackupDrawBg = R.id.tt_backup_draw_bg;
   /**
    * A capital already inside a resource name is kept, so tt_backup_logoLayout becomes
    * ttBackupLogoLayout, the same result tt_backup_logo_layout would give.
    */
   public static final int ttBackupLogoLayout = R.id.tt_backup_logoLayout;
   public static final int ttBatteryTimeLayout = R.id.tt_battery_time_layout;
   public static final int ttBrowserDownloadBtn = R.id.tt_browser_download_btn;
   /**
    * Ids ending in Stub or ViewStub come from resource names with those endings. They are distinct
    * from the similarly named ids without them, such as ttBrowserDownloadBtn, and findViewById
    * treats each as a different id.
    */
   public static final int ttBrowserDownloadBtnStub = R.id.tt_browser_download_btn_stub;
   public static final int ttBrowserProgress = R.id.tt_browser_progress;
   public static final int ttBrowserTitlebarDarkViewStub = R.id.tt_browser_titlebar_dark_view_stub;
   public static final int ttBrowserTitlebarViewStub = R.id.tt_browser_titlebar_view_stub;
   public static final int ttBrowserWebview = R.id.tt_browser_webview;
   public static final int ttBrowserWebviewLoading = R.id.tt_browser_webview_loading;
   public static final int ttBuClose = R.id.tt_bu_close;
   public static final int ttBuDesc = R.id.tt_bu_desc;
   public static final int ttBuDislike = R.id.tt_bu_dislike;
   public static final int ttBuDownload = R.id.tt_bu_download;
   public static final int ttBuIcon = R.id.tt_bu_icon;
   public static final int ttBuImg = R.id.tt_bu_img;
   /**
    * Numbered ids keep the number as a trailing digit, so tt_bu_img_1 maps to ttBuImg1 beside the
    * unnumbered ttBuImg, which is a separate id.
    */
   public static final int ttBuImg1 = R.id.tt_bu_img_1;
   public static final int ttBuImg2 = R.id.tt_bu_img_2;
   public static final int ttBuImg3 = R.id.tt_bu_img_3;
   public static final int ttBuImgContainer = R.id.tt_bu_img_container;
   public static final int ttBuImgContent = R.id.tt_bu_img_content;
   public static final int ttBuName = R.id.tt_bu_name;
   public static final int ttBuScore = R.id.tt_bu_score;
   public static final int ttBuScoreBar = R.id.tt_bu_score_bar;
   public static final int ttBuTitle = R.id.tt_bu_title;
   public static final int ttBuVideoContainer = R.id.tt_bu_video_container;
   public static final int ttBuVideoContainerInner = R.id.tt_bu_video_container_inner;
   public static final int ttBuVideoIcon = R.id.tt_bu_video_icon;
   /**
    * Here the digit is already fused to the word in tt_bu_video_name1, so the field ends in a bare
    * digit just like the underscored tt_bu_img_1 case; the field name alone does not show which
    * form the resource used.
    */
   public static final int ttBuVideoName1 = R.id.tt_bu_video_name1;
   public static final int ttBuVideoName2 = R.id.tt_bu_video_name2;
   public static final int ttBuVideoScore = R.id.tt_bu_video_score;
   public static final int ttBuVideoScoreBar = R.id.tt_bu_video_score_bar;
   public static final int ttColumnLine = R.id.tt_column_line;
   public static final int ttDislikeHeaderBack = R.id.tt_dislike_header_back;
   public static final int ttDislikeHeaderTv = R.id.tt_dislike_header_tv;
   public static final int ttDislikeLine1 = R.id.tt_dislike_line1;
   public static final int ttDislikeTitleContent = R.id.tt_dislike_title_content;
   public static final int ttFilerWordsLv = R.id.tt_filer_words_lv;
   /**
    * The _second suffix becomes Second, giving an id distinct from ttFilerWordsLv even though the
    * two names share every earlier word.
    */
   public static final int ttFilerWordsLvSecond = R.id.tt_filer_words_lv_second;
   public static final int ttGroupImage1 = R.id.tt_group_image1;
   public static final int ttGroupImage2 = R.id.tt_group_image2;
   public static final int ttGroupImage3 = R.id.tt_group_image3;
   public static final int ttImage = R.id.tt_image;
   public static final int ttImageLayout = R.id.tt_image_layout;
   public static final int ttInfoLayout = R.id.tt_info_layout;
   public static final int ttInsertAdImg = R.id.tt_insert_ad_img;
   public static final int ttInsertAdLogo = R.id.tt_insert_ad_logo;
   public static final int ttInsertAdText = R.id.tt_insert_ad_text;
   public static final int ttInsertDislikeIconImg = R.id.tt_insert_dislike_icon_img;
   public static final int ttInsertExpressAdFl = R.id.tt_insert_express_ad_fl;
   public static final int ttInstallBtnNo = R.id.tt_install_btn_no;
   public static final int ttInstallBtnYes = R.id.tt_install_btn_yes;
   public static final int ttInstallContent = R.id.tt_install_content;
   public static final int ttInstallTitle = R.id.tt_install_title;
   public static final int ttItemArrow = R.id.tt_item_arrow;
   public static final int ttItemTv = R.id.tt_item_tv;
   public static final int ttLayoutImageGroup = R.id.tt_layout_image_group;
   public static final int ttMainImage = R.id.tt_main_image;
   public static final int ttMessage = R.id.tt_message;
   public static final int ttNativeVideoContainer = R.id.tt_native_video_container;
   public static final int ttNativeVideoFrame = R.id.tt_native_video_frame;
   public static final int ttNativeVideoImgCover = R.id.tt_native_video_img_cover;
   /**
    * Both ttNativeVideoImgCover and this field exist, mapping tt_native_video_img_cover and
    * tt_native_video_img_cover_viewStub. They are different ids, and the resource's viewStub word
    * keeps its inner capital as ViewStub.
    */
   public static final int ttNativeVideoImgCoverViewStub = R.id.tt_native_video_img_cover_viewStub;
   public static final int ttNativeVideoImgId = R.id.tt_native_video_img_id;
   public static final int ttNativeVideoLayout = R.id.tt_native_video_layout;
   public static final int ttNativeVideoPlay = R.id.tt_native_video_play;
   public static final int ttNativeVideoTitlebar = R.id.tt_native_video_titlebar;
   public static final int ttNegtive = R.id.tt_negtive;
   public static final int ttPangleAdBtn = R.id.tt_pangle_ad_btn;
   public static final int ttPangleAdCloseLayout = R.id.tt_pangle_ad_close_layout;
   public static final int ttPangleAdContent = R.id.tt_pangle_ad_content;
   public static final int ttPangleAdContentLayout = R.id.tt_pangle_ad_content_layout;
   public static final int ttPangleAdIcon = R.id.tt_pangle_ad_icon;
   public static final int ttPangleAdIconAdapter = R.id.tt_pangle_ad_icon_adapter;
   public static final int ttPangleAdImageLayout = R.id.tt_pangle_ad_image_layout;
   public static final int ttPangleAdLogo = R.id.tt_pangle_ad_logo;
   public static final int ttPangleAdMainImg = R.id.tt_pangle_ad_main_img;
   public static final int ttPangleAdRoot = R.id.tt_pangle_ad_root;
   public static final int ttPangleAdScore = R.id.tt_pangle_ad_score;
   public static final int ttPangleAdScoreNum = R.id.tt_pangle_ad_score_num;
   public static final int ttPangleAdTitle = R.id.tt_pangle_ad_title;
   public static final int ttPlayableAdClose = R.id.tt_playable_ad_close;
   public static final int ttPlayableAdCloseLayout = R.id.tt_playable_ad_close_layout;
   public static final int ttPositive = R.id.tt_positive;
   public static final int ttPrivacyAcceptBtn = R.id.tt_privacy_accept_btn;
   public static final int ttPrivacyBack = R.id.tt_privacy_back;
   public static final int ttPrivacyBackLayout = R.id.tt_privacy_back_layout;
   public static final int ttPrivacyIntroduceMsg = R.id.tt_privacy_introduce_msg;
   public static final int ttPrivacyRejectBtn = R.id.tt_privacy_reject_btn;
   public static final int ttPrivacyWebview = R.id.tt_privacy_webview;
   public static final int ttRlDownload = R.id.tt_rl_download;
   public static final int ttRootView = R.id.tt_root_view;
   public static final int ttScoreVal = R.id.tt_score_val;
   public static final int ttSplashAdGif = R.id.tt_splash_ad_gif;
   public static final int ttSplashExpressContainer = R.id.tt_splash_express_container;
   public static final int ttSplashSkipBtn = R.id.tt_splash_skip_btn;
   public static final int ttSplashVideoAdMute = R.id.tt_splash_video_ad_mute;
   public static final int ttSplashVideoContainer = R.id.tt_splash_video_container;
   public static final int ttTitle = R.id.tt_title;
   public static final int ttTitlebarBack = R.id.tt_titlebar_back;
   public static final int ttTitlebarClose = R.id.tt_titlebar_close;
   public static final int ttTitlebarTitle = R.id.tt_titlebar_title;
   public static final int ttVideoAdBottomLayout = R.id.tt_video_ad_bottom_layout;
   public static final int ttVideoAdButton = R.id.tt_video_ad_button;
   public static final int ttVideoAdButtonDraw = R.id.tt_video_ad_button_draw;
   public static final int ttVideoAdClose = R.id.tt_video_ad_close;
   public static final int ttVideoAdCover = R.id.tt_video_ad_cover;
   public static final int ttVideoAdCoverCenterLayout = R.id.tt_video_ad_cover_center_layout;
   public static final int ttVideoAdCoverCenterLayoutDraw = R.id.tt_video_ad_cover_center_layout_draw;
   /**
    * ttVideoAdCovers and ttVideoAdCover are separate ids that differ only by the final s. In ASCII
    * order the tt_video_ad_cover_center_layout entries sort between them because an underscore
    * comes before s.
    */
   public static final int ttVideoAdCovers = R.id.tt_video_ad_covers;
   public static final int ttVideoAdFinishCoverImage = R.id.tt_video_ad_finish_cover_image;
   public static final int ttVideoAdFullScreen = R.id.tt_video_ad_full_screen;
   public static final int ttVideoAdLogoImage = R.id.tt_video_ad_logo_image;
   public static final int ttVideoAdName = R.id.tt_video_ad_name;
   public static final int ttVideoAdReplay = R.id.tt_video_ad_replay;
   public static final int ttVideoBack = R.id.tt_video_back;
   public static final int ttVideoBtnAdImageTv = R.id.tt_video_btn_ad_image_tv;
   public static final int ttVideoClose = R.id.tt_video_close;
   public static final int ttVideoCurrentTime = R.id.tt_video_current_time;
   public static final int ttVideoDrawLayoutViewStub = R.id.tt_video_draw_layout_viewStub;
   public static final int ttVideoFullscreenBack = R.id.tt_video_fullscreen_back;
   public static final int ttVideoLoadingCoverImage = R.id.tt_video_loading_cover_image;
   public static final int ttVideoLoadingProgress = R.id.tt_video_loading_progress;
   public static final int ttVideoLoadingRetry = R.id.tt_video_loading_retry;
   public static final int ttVideoLoadingRetryLayout = R.id.tt_video_loading_retry_layout;
   public static final int ttVideoPlay = R.id.tt_video_play;
   public static final int ttVideoProgress = R.id.tt_video_progress;
   public static final int ttVideoRetry = R.id.tt_video_retry;
   public static final int ttVideoRetryDes = R.id.tt_video_retry_des;
   public static final int ttVideoSeekbar = R.id.tt_video_seekbar;
   public static final int ttVideoTimeLeftTime = R.id.tt_video_time_left_time;
   public static final int ttVideoTimePlay = R.id.tt_video_time_play;
   public static final int ttVideoTitle = R.id.tt_video_title;
   public static final int ttVideoTopLayout = R.id.tt_video_top_layout;
   public static final int ttVideoTopTitle = R.id.tt_video_top_title;
   public static final int ttVideoTrafficContinuePlayBtn = R.id.tt_video_traffic_continue_play_btn;
   public static final int ttVideoTrafficContinuePlayTv = R.id.tt_video_traffic_continue_play_tv;
   public static final int ttVideoTrafficTipLayout = R.id.tt_video_traffic_tip_layout;
   /**
    * Same pattern as the other viewStub entries: the stub id and ttVideoTrafficTipLayout are two
    * distinct ids built from resource names that differ only by the _viewStub suffix.
    */
   public static final int ttVideoTrafficTipLayoutViewStub = R.id.tt_video_traffic_tip_layout_viewStub;
   public static final int ttVideoTrafficTipTv = R.id.tt_video_traffic_tip_tv;
}
