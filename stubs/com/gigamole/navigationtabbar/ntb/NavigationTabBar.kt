// Stand-in for the NavigationTabBar library (not served): a plain row of tab titles, where a
// tab's badge shows as a dot after its title.
package com.gigamole.navigationtabbar.ntb

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class NavigationTabBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var models: List<Model> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            for (model in value) {
                model.view = TextView(context).apply {
                    text = model.title
                    gravity = Gravity.CENTER
                }
                addView(model.view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }

    class Model(val title: String) {
        internal var view: TextView? = null

        /**
         * The library draws an animated badge over the tab; here only the tab's text changes, and
         * nothing happens before the models are set on a bar.
         */
        fun showBadge() {
            view?.text = "$title •"
        }
    }
}
