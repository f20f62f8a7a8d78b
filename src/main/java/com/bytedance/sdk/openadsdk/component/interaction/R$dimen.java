/*
 * Re-exports four dimension resource ids; Resources.getDimensionPixelSize turns each into pixels
 * for the current screen density.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

public final class R$dimen {
   public static final int ttVideoContainerMaxheight = R.dimen.tt_video_container_maxheight;
   public static final int ttVideoContainerMinheight = R.dimen.tt_video_container_minheight;
   public static final int ttVideoCoverPaddingHorizon = R.dimen.tt_video_cover_padding_horizon;
   public static final int ttVideoCoverPaddingVertical = R.dimen.tt_video_cover_padding_vertical;
}
