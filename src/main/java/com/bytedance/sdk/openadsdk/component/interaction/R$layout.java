/*
 * Re-exports layout resource ids from the SDK's R class as camelCase constants. Each can be handed
 * to LayoutInflater.inflate or Activity.setContentView in place of the R.layout reference. The
 * class has no logic and only renames ids.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

/**
 * Entries follow the ASCII order of the resource names. tt_backup_ad1 comes before
 * tt_backup_ad_round_top_right because the digit 1 sorts before an underscore.
 * tt_backup_insert_layout3_2_image_191_1 comes before tt_backup_insert_layout3_2_image_1_1 because
 * 9 also sorts before an underscore.
 */
public final class R$layout {
   public static final int ttActivityTtlandingpage = R.layout.tt_activity_ttlandingpage;
   public static final int ttActivityTtlandingpagePlayable = R.layout.tt_activity_ttlandingpage_playable;
   public static final int ttActivityVideolandingpage = R.layout.tt_activity_videolandingpage;
   public static final int ttActivityWebsite = R.layout.tt_activity_website;
   public static final int ttBackupAd = R.layout.tt_backup_ad;
   public static final int ttBackupAd1 = R.layout.tt_backup_ad1;
   public static final int ttBackupAd2 = R.layout.tt_backup_ad2;
   public static final int ttBackupAdRoundTopRight = R.layout.tt_backup_ad_round_top_right;
   public static final int ttBackupBannerLayout1 = R.layout.tt_backup_banner_layout1;
   public static final int ttBackupBannerLayout2 = R.layout.tt_backup_banner_layout2;
   public static final int ttBackupBannerLayout3 = R.layout.tt_backup_banner_layout3;
   public static final int ttBackupBannerLayout4 = R.layout.tt_backup_banner_layout4;
   public static final int ttBackupBannerLayout4Video = R.layout.tt_backup_banner_layout4_video;
   public static final int ttBackupDraw = R.layout.tt_backup_draw;
   public static final int ttBackupFeedHorizontal = R.layout.tt_backup_feed_horizontal;
   public static final int ttBackupFeedImgGroup = R.layout.tt_backup_feed_img_group;
   public static final int ttBackupFeedImgSmall = R.layout.tt_backup_feed_img_small;
   public static final int ttBackupFeedVertical = R.layout.tt_backup_feed_vertical;
   public static final int ttBackupFeedVideo = R.layout.tt_backup_feed_video;
   public static final int ttBackupFullReward = R.layout.tt_backup_full_reward;
   public static final int ttBackupInsertLayout1 = R.layout.tt_backup_insert_layout1;
   public static final int ttBackupInsertLayout2 = R.layout.tt_backup_insert_layout2;
   /**
    * Underscores between digits vanish in the field name, so tt_backup_insert_layout2_3 becomes
    * ttBackupInsertLayout23. A resource named tt_backup_insert_layout23 would map to the same
    * field name and would need a different one.
    */
   public static final int ttBackupInsertLayout23 = R.layout.tt_backup_insert_layout2_3;
   public static final int ttBackupInsertLayout2Image11 = R.layout.tt_backup_insert_layout2_image_1_1;
   public static final int ttBackupInsertLayout3 = R.layout.tt_backup_insert_layout3;
   /**
    * Worked mapping: tt_backup_insert_layout3_2_image_191_1 loses its underscores between 3, 2,
    * 191 and 1, giving ttBackupInsertLayout32Image191. The 1_1 variant below gives
    * ttBackupInsertLayout32Image11, so only the digits after Image tell the two apart.
    */
   public static final int ttBackupInsertLayout32Image191 = R.layout.tt_backup_insert_layout3_2_image_191_1;
   public static final int ttBackupInsertLayout32Image11 = R.layout.tt_backup_insert_layout3_2_image_1_1;
   public static final int ttBrowserDownloadLayout = R.layout.tt_browser_download_layout;
   public static final int ttBrowserTitlebar = R.layout.tt_browser_titlebar;
   public static final int ttBrowserTitlebarForDark = R.layout.tt_browser_titlebar_for_dark;
   public static final int ttCustomDailogLayout = R.layout.tt_custom_dailog_layout;
   public static final int ttDialogListviewItem = R.layout.tt_dialog_listview_item;
   public static final int ttDislikeDialogLayout = R.layout.tt_dislike_dialog_layout;
   public static final int ttInsertAdLayout = R.layout.tt_insert_ad_layout;
   public static final int ttInstallDialogLayout = R.layout.tt_install_dialog_layout;
   public static final int ttNativeVideoAdView = R.layout.tt_native_video_ad_view;
   public static final int ttNativeVideoImgCoverLayout = R.layout.tt_native_video_img_cover_layout;
   /**
    * The 600_150 and 600_300 parts of the resource names collapse to 600150 and 600300 in the
    * field names.
    */
   public static final int ttPangleAdBannerLayout600150 = R.layout.tt_pangle_ad_banner_layout_600_150;
   public static final int ttPangleAdBannerLayout600300 = R.layout.tt_pangle_ad_banner_layout_600_300;
   public static final int ttPangleAdInstersitialLayout23 = R.layout.tt_pangle_ad_instersitial_layout_2_3;
   public static final int ttPangleAdInstersitialLayout32 = R.layout.tt_pangle_ad_instersitial_layout_3_2;
   /**
    * tt_pangle_ad_instersitial_layout_3_2_1_1 collapses to 3211, so the field name alone does not
    * show where the underscores were; read the right-hand side for the resource name.
    */
   public static final int ttPangleAdInstersitialLayout3211 = R.layout.tt_pangle_ad_instersitial_layout_3_2_1_1;
   public static final int ttPangleNativeImageVideoLayout = R.layout.tt_pangle_native_image_video_layout;
   public static final int ttPrivacyDialog = R.layout.tt_privacy_dialog;
   public static final int ttSplashView = R.layout.tt_splash_view;
   public static final int ttVideoAdCoverLayout = R.layout.tt_video_ad_cover_layout;
   public static final int ttVideoDetailLayout = R.layout.tt_video_detail_layout;
   public static final int ttVideoDrawBtnLayout = R.layout.tt_video_draw_btn_layout;
   public static final int ttVideoPlayLayoutForLive = R.layout.tt_video_play_layout_for_live;
   public static final int ttVideoTrafficTip = R.layout.tt_video_traffic_tip;
   public static final int ttVideoTrafficTipsLayout = R.layout.tt_video_traffic_tips_layout;
}
