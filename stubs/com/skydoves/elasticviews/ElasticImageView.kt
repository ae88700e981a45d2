// Stand-in for the ElasticViews library's ElasticImageView (not served): a plain image view,
// without the elastic press animation.
package com.skydoves.elasticviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ElasticImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
