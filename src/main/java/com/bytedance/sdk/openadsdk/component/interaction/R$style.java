/*
 * Re-exports style resource ids from the SDK's R class for any API that takes a theme or style id,
 * such as the Dialog(Context, int) constructor. R turns dots in style names into underscores,
 * which are dropped here, so Theme_Dialog_TTDownload becomes ThemeDialogTTDownload.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

public final class R$style {
   public static final int EditTextStyle = R.style.EditTextStyle;
   public static final int ThemeDialogTTDownload = R.style.Theme_Dialog_TTDownload;
   public static final int ThemeDialogTTDownloadOld = R.style.Theme_Dialog_TTDownloadOld;
   /**
    * Styles without the tt prefix keep their own start, so quick_option_dialog yields
    * quickOptionDialog.
    */
   public static final int quickOptionDialog = R.style.quick_option_dialog;
   public static final int ttWidgetProgressBarHorizontal = R.style.tt_Widget_ProgressBar_Horizontal;
   public static final int ttBackView = R.style.tt_back_view;
   public static final int ttCustomDialog = R.style.tt_custom_dialog;
   public static final int ttDislikeDialog = R.style.tt_dislikeDialog;
   public static final int ttDislikeDialogAnimation = R.style.tt_dislikeDialogAnimation;
   public static final int ttDislikeDialogNew = R.style.tt_dislikeDialog_new;
   public static final int ttFullScreen = R.style.tt_full_screen;
   public static final int ttPrivacyDialogTheme = R.style.tt_privacy_dialogTheme;
   public static final int ttSsPopupToastAnim = R.style.tt_ss_popup_toast_anim;
   public static final int ttWgInsertDialog = R.style.tt_wg_insert_dialog;
   public static final int ttWidgetGifView = R.style.tt_widget_gifView;
}
