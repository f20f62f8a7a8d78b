/*
 * Re-exports the two dislike-dialog animation ids from com.bytedance.sdk.openadsdk.R so this
 * package can refer to them as R$anim.name.
 */
package com.bytedance.sdk.openadsdk.component.draw;

import com.bytedance.sdk.openadsdk.R;

public final class R$anim {
	public static final int tt_dislike_animation_dismiss = R.anim.tt_dislike_animation_dismiss;
	public static final int tt_dislike_animation_show = R.anim.tt_dislike_animation_show;
}
