/*
 * Re-exports the SDK's two animation resource ids under camelCase names for this package.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import com.bytedance.sdk.openadsdk.R;

public final class R$anim {
   public static final int ttDislikeAnimationDismiss = R.anim.tt_dislike_animation_dismiss;
   public static final int ttDislikeAnimationShow = R.anim.tt_dislike_animation_show;
}
