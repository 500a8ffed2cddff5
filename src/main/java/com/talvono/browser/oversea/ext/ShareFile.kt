package com.talvono.browser.oversea.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Offers the file at [filePath] to the share sheet through the app's file provider; false when no
 * app takes it.
 */
fun shareFile(context: Context, filePath: String, fileMimeType: String?, subject: String?, text: String?): Boolean {
    val uri = FileProvider.getUriForFile(context, context.packageName + ".feature.downloads.fileprovider", File(filePath))
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = fileMimeType ?: context.contentResolver.getType(uri)
        putExtra(Intent.EXTRA_STREAM, uri)
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    return try {
        context.startActivity(Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
