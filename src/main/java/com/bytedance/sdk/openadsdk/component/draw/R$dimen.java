/*
 * Forwards four dimension ids for the video container and cover padding from R.dimen, each as the
 * identical int value.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$dimen {
	public static final int tt_video_container_maxheight = R.dimen.tt_video_container_maxheight;
	public static final int tt_video_container_minheight = R.dimen.tt_video_container_minheight;
	public static final int tt_video_cover_padding_horizon = R.dimen.tt_video_cover_padding_horizon;
	public static final int tt_video_cover_padding_vertical = R.dimen.tt_video_cover_padding_vertical;
}
