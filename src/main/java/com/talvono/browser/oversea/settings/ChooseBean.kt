package com.talvono.browser.oversea.settings

/** One row of a single-choice list: its [data] and whether it is the chosen one. */
class ChooseBean<T>(val data: T, var isChoose: Boolean)
