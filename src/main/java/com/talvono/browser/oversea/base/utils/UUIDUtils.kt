/*
 * Keeps one device identifier in a file named uuid under the app's files directory. The file is
 * replaced with a newly generated UUID when its text is empty or does not parse as a UUID. getUUID
 * runs the synchronized file check on the IO dispatcher, while getUUIDFromFile does the same work
 * on the calling thread.
 */
package com.talvono.browser.oversea.base.utils

import android.content.Context
import androidx.annotation.Keep
import com.talvono.browser.oversea.base.BaseAppInstance
import java.io.File
import java.util.UUID
import kotlin.io.FileWalkDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * uuid工具类
 */
@Keep
object UUIDUtils {

    private const val UUID_FILE_NAME = "uuid"

    private var mInternalUUID: String? = null

    private fun getInternalUUID(): String {
        return getInternalUUIDFile(BaseAppInstance.applicationContext).readText()
    }

    private fun getInternalUUIDFile(context: Context): File {
        val file = File(context.filesDir.path + File.separator + UUID_FILE_NAME)
        if (!file.exists()) {
            // A freshly created file reads as empty, which getUUIDFromFile treats as needing a new
            // UUID.
            file.createNewFile()
        } else if (file.isDirectory) {
            // Remove the directory tree bottom-up, then recreate it as a plain file
            file.walk(FileWalkDirection.BOTTOM_UP).forEach {
                it.delete()
            }
            file.createNewFile()
        }
        return file
    }

    private fun saveInternalUUID(uuid: String?): Boolean {
        // Overwrites the whole file, and the !! throws on null; the only caller passes a freshly
        // generated value.
        getInternalUUIDFile(BaseAppInstance.applicationContext).writeBytes(uuid!!.toByteArray())
        return true
    }

    suspend fun getUUID(): String {
        return withContext(Dispatchers.IO) {
            getUUIDFromFile()
        }
    }

    /**
     * Any failure from UUID.fromString, whatever its type, is caught and reported as false.
     */
    private fun checkIsUuid(uuidStr: String): Boolean {
        return try {
            UUID.fromString(uuidStr).toString()
            true
        } catch (throwable: Throwable) {
            false
        }
    }

    private fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Synchronized so that two threads cannot both find the file empty and write different
     * identifiers.
     */
    @Synchronized
    fun getUUIDFromFile(): String {
        var uuid = mInternalUUID
        if (uuid == null) {
            uuid = getInternalUUID()
        }
        // For example, an empty file or the text abc fails here, so a random UUID is written and
        // returned, while a valid stored UUID is returned as read.
        if (uuid.isNullOrEmpty() || !checkIsUuid(uuid)) {
            uuid = generateUUID()
            saveInternalUUID(uuid)
        }
        return uuid
    }

}
