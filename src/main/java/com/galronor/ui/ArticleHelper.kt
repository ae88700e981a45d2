/*
 * Holds one lazily created, process-wide store for a shared article list and a share amount
 * string. saveList fills the list only while it is null or empty, whereas the mList setter always
 * overwrites it. getList and the mList getter read the same field.
 */
package com.galronor.ui

import com.galronor.presenter.modle.ArticleBean

class ArticleHelper private constructor() {
    companion object {
        private var instance: ArticleHelper? = null

        fun getInstance(): ArticleHelper {
            if (instance == null) {
                synchronized(ArticleHelper::class.java) {
                    if (instance == null) {
                        instance =
                            ArticleHelper()
                    }
                }
            }

            return instance!!
        }

    }

    private var articles: List<ArticleBean>? = null

    /**
     * 分享红包
     */
    var shareMoney: String? = ""

    //自己分享的文章 存到内存中
    fun saveList(list: List<ArticleBean>) {
        // A non-empty list stays in place, so later saveList calls are ignored until mList
        // replaces it.
        if (articles == null || articles!!.isEmpty()) {
            articles = list
        }
    }

    fun getList(): List<ArticleBean>? = articles

    var mList: List<ArticleBean>?
    get() = articles
    set(value) {
        articles = value
    }
}
