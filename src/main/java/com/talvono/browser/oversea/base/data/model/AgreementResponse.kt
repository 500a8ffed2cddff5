package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import java.util.Date

/**
 * The current user agreement: its version and when it was updated ("yyyy-MM-dd HH:mm:ss"), as
 * UserAgreementUpdateDialogFragment.newInstance takes them.
 */
@Keep
data class AgreementResponse(
    val version: Int,
    val updateTime: Date
)

/**
 * The agreement info, the same shape under the name the view model's LiveData uses.
 */
typealias AgreementInfoResponse = AgreementResponse
