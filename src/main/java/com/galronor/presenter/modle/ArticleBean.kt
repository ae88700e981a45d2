package com.galronor.presenter.modle

/** An article that the user shared (ArticleHelper keeps them). */
class ArticleBean
