/*
 * Copies a local file into the shared Pictures/Browser album through MediaStore and returns the
 * new content URI. It inserts a row with the name, MIME type and location, then streams the file
 * bytes into it. A failed copy rolls the row back, and a successful one deletes the source only
 * when asked.
 */
package com.talvono.browser.oversea.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.net.URLConnection

/**
 * Returns null when the MediaStore insert or the copy fails.
 */
internal fun insertPic2AlbumBody(displayName: String, file: File, context: Context, deleteSource: Boolean): Uri? {
    val type = try {
        // The MIME type is guessed from the file name's extension; an unknown extension or an
        // exception leaves it null.
        URLConnection.getFileNameMap().getContentTypeFor(file.name)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    val value = ContentValues()
    // 文件名
    value.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    // 类型
    value.put(MediaStore.Images.Media.MIME_TYPE, type)
    // 存储路径
    val directory = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_PICTURES}/Browser/"
    } else "${Environment.DIRECTORY_PICTURES}/Browser/"
    // On Android R and later the row takes a relative path and MediaStore places the file. Earlier
    // versions need an absolute DATA path and an existing directory. Example: before R, a.png
    // becomes <external storage>/Pictures/Browser/a.png.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        value.put(MediaStore.Images.Media.RELATIVE_PATH, directory)
    } else {
        val dir = File(directory)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        value.put(MediaStore.Images.Media.DATA, "$directory$displayName")
    }
    val contentResolver = context.contentResolver
    val uri = contentResolver.insert(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.getContentUri("external")
    }, value)

    // A failed copy removes the inserted entry and null is returned
    val copied = runCatching {
        // A null URI from the insert or a null output stream yields false, as does any exception
        // thrown while copying.
        file.inputStream().buffered().use { inputStream ->
            uri?.let {
                contentResolver.openOutputStream(uri)
            }?.use { outputStream ->
                val buffer = ByteArray(4 * 1024)
                var byteCount: Int
                while (inputStream.read(buffer).also { byteCount = it } != -1) {
                    outputStream.write(buffer, 0, byteCount)
                }
                outputStream.flush()
                true
            } ?: false
        }
    }.getOrDefault(false)
    if (!copied) {
        uri?.let { runCatching { contentResolver.delete(it, null, null) } }
        return null
    }
    // The source is deleted only after the copy succeeded.
    if (deleteSource) {
        file.delete()
    }

    return uri
}
