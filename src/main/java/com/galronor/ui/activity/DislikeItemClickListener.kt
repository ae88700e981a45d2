/*
 * Plugs the dislike dialog into the lucky wheel screen, emptying its bottom ad container.
 */
package com.galronor.ui.activity

import android.widget.RelativeLayout

import com.bytedance.sdk.openadsdk.FilterWord
import com.galronor.ui.R
import com.prirenex.adlib.DislikeDialog

/** A disliked ad leaves the screen. */
internal class DislikeItemClickListener(private val activity: LuckTurnTableActivity) : DislikeDialog.OnDislikeItemClick {
    override fun onItemClick(filterWord: FilterWord) {
        // filterWord is not read, so every reason clears the container the same way.
        activity.findViewById<RelativeLayout>(R.id.bottom_ad_container).removeAllViews()
    }
}
