/*
 * Pairs each file category with its icon drawable and the file extensions that belong to it.
 */
package com.talvono.browser.oversea.utils

import com.selverel.browser.lite.R

enum class FormatEnum(val iconRes: Int, vararg val extensions: String) {
    APK(R.drawable.ic_browser_file_type_apk, "apk"),
    /**
     * FOLDER and UNKNOWN list no extensions, so none of the extensions here belongs to them.
     */
    FOLDER(R.drawable.ic_browser_file_type_default),
    IMG(R.drawable.ic_browser_file_type_image, "jpg", "jpeg", "gif", "png", "bmp", "tiff", "webp"),
    TXT(R.drawable.ic_browser_file_type_default, "txt"),
    WORD(R.drawable.ic_browser_file_type_default, "docx", "dotx", "doc", "dot", "pagers"),
    EXCEL(R.drawable.ic_browser_file_type_default, "xls", "xlsx", "xlt", "xltx"),
    PPT(R.drawable.ic_browser_file_type_default, "ppt", "pptx"),
    /**
     * PDF and MP3 share the video icon, and several document types use the default icon.
     */
    PDF(R.drawable.ic_browser_file_type_video, "pdf"),
    MP3(R.drawable.ic_browser_file_type_video, "mp3", "wav", "wma"),
    VIDEO(R.drawable.ic_browser_file_type_video, "avi", "flv", "mpg", "mpeg", "mp4", "3gp", "mov", "rmvb", "mkv"),
    ZIP(R.drawable.ic_browser_file_type_zip, "zip", "rar", "7z", "tar"),
    UNKNOWN(R.drawable.ic_browser_file_type_default)
}
