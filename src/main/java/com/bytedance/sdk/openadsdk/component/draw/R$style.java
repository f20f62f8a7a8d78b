/*
 * Mirrors the style and theme ids from com.bytedance.sdk.openadsdk.R so dialogs and widgets in the
 * draw package can pass R$style.name. Each field copies its R.style counterpart unchanged. The old
 * and new dislike dialog styles, like the two download dialog themes, are separate ids that
 * callers pick between.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$style {
	public static final int EditTextStyle = R.style.EditTextStyle;
	public static final int Theme_Dialog_TTDownload = R.style.Theme_Dialog_TTDownload;
	public static final int Theme_Dialog_TTDownloadOld = R.style.Theme_Dialog_TTDownloadOld;
	public static final int quick_option_dialog = R.style.quick_option_dialog;
	public static final int tt_Widget_ProgressBar_Horizontal = R.style.tt_Widget_ProgressBar_Horizontal;
	public static final int tt_back_view = R.style.tt_back_view;
	public static final int tt_custom_dialog = R.style.tt_custom_dialog;
	public static final int tt_dislikeDialog = R.style.tt_dislikeDialog;
	public static final int tt_dislikeDialogAnimation = R.style.tt_dislikeDialogAnimation;
	public static final int tt_dislikeDialog_new = R.style.tt_dislikeDialog_new;
	public static final int tt_full_screen = R.style.tt_full_screen;
	public static final int tt_privacy_dialogTheme = R.style.tt_privacy_dialogTheme;
	public static final int tt_ss_popup_toast_anim = R.style.tt_ss_popup_toast_anim;
	public static final int tt_wg_insert_dialog = R.style.tt_wg_insert_dialog;
	public static final int tt_widget_gifView = R.style.tt_widget_gifView;
}
