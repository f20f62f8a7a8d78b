/*
 * Forwards the single integer resource tt_video_progress_max from R.integer as the same int id.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$integer {
	public static final int tt_video_progress_max = R.integer.tt_video_progress_max;
}
