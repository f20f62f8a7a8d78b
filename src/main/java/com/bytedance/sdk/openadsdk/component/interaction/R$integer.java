/*
 * Re-exports one integer resource id; Resources.getInteger reads its value.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

public final class R$integer {
   public static final int ttVideoProgressMax = R.integer.tt_video_progress_max;
}
