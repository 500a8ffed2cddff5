package com.talvono.browser.oversea.settings.about

/**
 * The kinds of entries on the about screen. The screen's click mapping goes by ordinal (1 privacy
 * policy ... 8 record information), so the order is fixed: [NONE] holds ordinal 0 and
 * [LICENSES_WEB] ordinal 4 (the web licence list), neither of which the screen lists.
 */
enum class AboutItemType {
    NONE,
    PRIVACY_POLICY,
    USER_AGREEMENT,
    LICENSE,
    LICENSES_WEB,
    PERMISSION,
    THIRD_PARTY_SDK,
    PERSONAL_INFORMATION,
    RECORED_INFORMATION,
}
