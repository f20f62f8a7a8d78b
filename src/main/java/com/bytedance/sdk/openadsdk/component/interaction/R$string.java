/*
 * Re-exports string resource ids from the SDK's R class as camelCase constants. Code in this
 * package uses them to fetch text with Context.getString or to pass an id to a view, such as
 * TextView.setText(int). Each field holds only the id of one R.string entry, not the text, which
 * Android resolves for the current locale when it is read. There is no state and no logic.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

/**
 * Entries follow the ASCII order of the resource names. Resources without the tt prefix (ad,
 * app_name, no_thank_you, star_4_8) come first and yes_i_agree comes last. tt_negtiveBtnBtnText
 * precedes tt_negtive_txt because B sorts before an underscore.
 */
public final class R$string {
   /**
    * Fields keep a resource's prefix or its lack of one: ad stays ad and app_name becomes appName,
    * while tt_ad becomes ttAd, so ad and ttAd are two different ids, as are appName and ttAppName.
    */
   public static final int ad = R.string.ad;
   public static final int appName = R.string.app_name;
   public static final int noThankYou = R.string.no_thank_you;
   /**
    * Digits separated by underscores join without a separator, so star_4_8 gives star48.
    */
   public static final int star48 = R.string.star_4_8;
   /**
    * tt_00_00 maps to ttTime0000. The word Time appears only in the field, so this name cannot be
    * derived from the resource name by the usual rule.
    */
   public static final int ttTime0000 = R.string.tt_00_00;
   public static final int ttAd = R.string.tt_ad;
   public static final int ttAdClickedText = R.string.tt_ad_clicked_text;
   public static final int ttAdCloseText = R.string.tt_ad_close_text;
   public static final int ttAdDataError = R.string.tt_ad_data_error;
   public static final int ttAdLogoTxt = R.string.tt_ad_logo_txt;
   public static final int ttAdShowedText = R.string.tt_ad_showed_text;
   public static final int ttAdslotEmpty = R.string.tt_adslot_empty;
   public static final int ttAdslotIdError = R.string.tt_adslot_id_error;
   public static final int ttAdslotSizeEmpty = R.string.tt_adslot_size_empty;
   public static final int ttAdtypeNotMatchRit = R.string.tt_adtype_not_match_rit;
   public static final int ttAppEmpty = R.string.tt_app_empty;
   public static final int ttAppName = R.string.tt_app_name;
   public static final int ttAutoPlayCancelText = R.string.tt_auto_play_cancel_text;
   public static final int ttBannerAdLoadImageError = R.string.tt_banner_ad_load_image_error;
   public static final int ttCancel = R.string.tt_cancel;
   public static final int ttClickToReplay = R.string.tt_click_to_replay;
   /**
    * Whether a string takes format arguments for getString(int, Object...) is set by its resource
    * text, not by anything in this class, so check the resource before choosing the getString
    * overload.
    */
   public static final int ttCommentNum = R.string.tt_comment_num;
   public static final int ttCommentNumBackup = R.string.tt_comment_num_backup;
   public static final int ttCommentScore = R.string.tt_comment_score;
   public static final int ttConfirmDownload = R.string.tt_confirm_download;
   public static final int ttConfirmDownloadHaveAppName = R.string.tt_confirm_download_have_app_name;
   public static final int ttContentType = R.string.tt_content_type;
   public static final int ttCountDownView = R.string.tt_count_down_view;
   public static final int ttDislikeHeaderTvBack = R.string.tt_dislike_header_tv_back;
   public static final int ttDislikeHeaderTvTitle = R.string.tt_dislike_header_tv_title;
   public static final int ttErrorAccessMethodPass = R.string.tt_error_access_method_pass;
   public static final int ttErrorAdAbleFalseMsg = R.string.tt_error_ad_able_false_msg;
   public static final int ttErrorAdType = R.string.tt_error_ad_type;
   public static final int ttErrorAdtypeDiffer = R.string.tt_error_adtype_differ;
   public static final int ttErrorApkSignCheckError = R.string.tt_error_apk_sign_check_error;
   public static final int ttErrorCodeAdcountError = R.string.tt_error_code_adcount_error;
   public static final int ttErrorCodeClickEventError = R.string.tt_error_code_click_event_error;
   public static final int ttErrorImageSize = R.string.tt_error_image_size;
   public static final int ttErrorMediaId = R.string.tt_error_media_id;
   public static final int ttErrorMediaType = R.string.tt_error_media_type;
   public static final int ttErrorNewRegisterLimit = R.string.tt_error_new_register_limit;
   public static final int ttErrorOriginAdError = R.string.tt_error_origin_ad_error;
   public static final int ttErrorPackageName = R.string.tt_error_package_name;
   public static final int ttErrorRedirect = R.string.tt_error_redirect;
   public static final int ttErrorRequestInvalid = R.string.tt_error_request_invalid;
   public static final int ttErrorSlotIdAppIdDiffer = R.string.tt_error_slot_id_app_id_differ;
   public static final int ttErrorSplashAdType = R.string.tt_error_splash_ad_type;
   public static final int ttErrorUnionOsError = R.string.tt_error_union_os_error;
   public static final int ttErrorUnionSdkTooOld = R.string.tt_error_union_sdk_too_old;
   public static final int ttErrorUnknow = R.string.tt_error_unknow;
   public static final int ttErrorVerifyReward = R.string.tt_error_verify_reward;
   public static final int ttFeedbackExperienceText = R.string.tt_feedback_experience_text;
   public static final int ttFeedbackSubmitText = R.string.tt_feedback_submit_text;
   public static final int ttFeedbackThankText = R.string.tt_feedback_thank_text;
   public static final int ttFrequentCallErroe = R.string.tt_frequent_call_erroe;
   public static final int ttFullScreenSkipTx = R.string.tt_full_screen_skip_tx;
   public static final int ttGetReward = R.string.tt_get_reward;
   public static final int ttInitSettingConfigNotComplete = R.string.tt_init_setting_config_not_complete;
   public static final int ttInsertAdLoadImageError = R.string.tt_insert_ad_load_image_error;
   public static final int ttLabelCancel = R.string.tt_label_cancel;
   public static final int ttLabelOk = R.string.tt_label_ok;
   public static final int ttLackAndroidManifestConfiguration = R.string.tt_lack_android_manifest_configuration;
   public static final int ttLoadCreativeIconError = R.string.tt_load_creative_icon_error;
   public static final int ttLoadCreativeIconResponseError = R.string.tt_load_creative_icon_response_error;
   public static final int ttLoadFailedText = R.string.tt_load_failed_text;
   public static final int ttLoadSuccessText = R.string.tt_load_success_text;
   /**
    * A capital already inside a resource name is kept, so tt_msgPlayable maps to ttMsgPlayable and
    * tt_negtiveBtnBtnText to ttNegtiveBtnBtnText.
    */
   public static final int ttMsgPlayable = R.string.tt_msgPlayable;
   public static final int ttNegtiveBtnBtnText = R.string.tt_negtiveBtnBtnText;
   public static final int ttNegtiveTxt = R.string.tt_negtive_txt;
   public static final int ttNetError = R.string.tt_net_error;
   public static final int ttNoAd = R.string.tt_no_ad;
   public static final int ttNoAdParse = R.string.tt_no_ad_parse;
   public static final int ttNoNetwork = R.string.tt_no_network;
   public static final int ttParseFail = R.string.tt_parse_fail;
   public static final int ttPermissionDenied = R.string.tt_permission_denied;
   public static final int ttPlayableBtnPlay = R.string.tt_playable_btn_play;
   public static final int ttPostiveBtnText = R.string.tt_postiveBtnText;
   public static final int ttPostiveBtnTextPlayable = R.string.tt_postiveBtnTextPlayable;
   public static final int ttPostiveTxt = R.string.tt_postive_txt;
   /**
    * ttRederAdLoadTimeout keeps the spelling of tt_reder_ad_load_timeout. That spelling also
    * places it before the tt_render_ entries, since d sorts before n.
    */
   public static final int ttRederAdLoadTimeout = R.string.tt_reder_ad_load_timeout;
   public static final int ttRenderDiffTemplateInvalid = R.string.tt_render_diff_template_invalid;
   public static final int ttRenderFailMetaInvalid = R.string.tt_render_fail_meta_invalid;
   public static final int ttRenderFailTemplateParseError = R.string.tt_render_fail_template_parse_error;
   public static final int ttRenderFailTimeout = R.string.tt_render_fail_timeout;
   public static final int ttRenderFailUnknown = R.string.tt_render_fail_unknown;
   public static final int ttRenderMainTemplateInvalid = R.string.tt_render_main_template_invalid;
   public static final int ttRenderRenderParseError = R.string.tt_render_render_parse_error;
   public static final int ttRequestBodyError = R.string.tt_request_body_error;
   public static final int ttRequestPbError = R.string.tt_request_pb_error;
   public static final int ttRewardFeedback = R.string.tt_reward_feedback;
   public static final int ttRewardMsg = R.string.tt_reward_msg;
   public static final int ttRewardScreenSkipTx = R.string.tt_reward_screen_skip_tx;
   public static final int ttRewardVideoShowError = R.string.tt_reward_video_show_error;
   /**
    * ttRorCodeShowEventError maps tt_ror_code_show_event_error as spelled there, and sorts after
    * the tt_reward_ entries because o follows e.
    */
   public static final int ttRorCodeShowEventError = R.string.tt_ror_code_show_event_error;
   public static final int ttSkipAdTimeText = R.string.tt_skip_ad_time_text;
   public static final int ttSplashAdLoadImageError = R.string.tt_splash_ad_load_image_error;
   public static final int ttSplashCacheExpiredError = R.string.tt_splash_cache_expired_error;
   public static final int ttSplashCacheParseError = R.string.tt_splash_cache_parse_error;
   public static final int ttSplashNotHaveCacheError = R.string.tt_splash_not_have_cache_error;
   public static final int ttSplashSkipTv = R.string.tt_splash_skip_tv;
   public static final int ttSysError = R.string.tt_sys_error;
   public static final int ttTemplateLoadFail = R.string.tt_template_load_fail;
   public static final int ttTip = R.string.tt_tip;
   public static final int ttToastAdOnRewarded = R.string.tt_toast_ad_on_rewarded;
   public static final int ttToastLaterDownload = R.string.tt_toast_later_download;
   public static final int ttToastNoAd = R.string.tt_toast_no_ad;
   public static final int ttToastStartLoading = R.string.tt_toast_start_loading;
   public static final int ttToastTiktokAdFailed = R.string.tt_toast_tiktok_ad_failed;
   public static final int ttTxtSkip = R.string.tt_txt_skip;
   public static final int ttUnlike = R.string.tt_unlike;
   public static final int ttVideoBytesize = R.string.tt_video_bytesize;
   /**
    * Capitals in the resource name stay as they are: tt_video_bytesize_M gives ttVideoBytesizeM
    * and tt_video_bytesize_MB gives ttVideoBytesizeMB. Together with ttVideoBytesize these are
    * three distinct ids.
    */
   public static final int ttVideoBytesizeM = R.string.tt_video_bytesize_M;
   public static final int ttVideoBytesizeMB = R.string.tt_video_bytesize_MB;
   public static final int ttVideoContinuePlay = R.string.tt_video_continue_play;
   public static final int ttVideoDialPhone = R.string.tt_video_dial_phone;
   public static final int ttVideoDownloadApk = R.string.tt_video_download_apk;
   public static final int ttVideoMobileGoDetail = R.string.tt_video_mobile_go_detail;
   public static final int ttVideoRetryDes = R.string.tt_video_retry_des;
   public static final int ttVideoRetryDesTxt = R.string.tt_video_retry_des_txt;
   public static final int ttVideoWithoutWifiTips = R.string.tt_video_without_wifi_tips;
   public static final int ttWapEmpty = R.string.tt_wap_empty;
   public static final int ttWebTitleDefault = R.string.tt_web_title_default;
   public static final int ttWillPlay = R.string.tt_will_play;
   public static final int yesIAgree = R.string.yes_i_agree;
}
