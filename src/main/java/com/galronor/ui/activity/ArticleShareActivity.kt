/*
 * Shows the article-share layout only, with no listeners, data loading or use of saved state.
 */
package com.galronor.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.galronor.ui.R

class ArticleShareActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_article_share)

    }
}
