package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.JsonQualifier

/** An [TaboolaDateAdapter] qualifier. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TaboolaDate
