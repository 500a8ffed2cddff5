/*
 * Immutable record of one download: its id, source url, file name and path, size text, content
 * type, status, byte progress, icon path and creation time. It follows Kotlin data-class rules:
 * equals and hashCode cover all eleven fields, toString lists them, and copy$default builds a
 * changed copy from a bit mask.
 */
package app.downloads;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.content.DownloadState;

public final class DownloadItem {
    public final String id;
    public final String url;
    public final String fileName;
    public final String filePath;
    /**
     * Size is text, not a byte count, and may be null when the item is built through the
     * constructor.
     */
    public final String size;
    public final String contentType;
    public final DownloadState.Status status;
    public final long currentBytesCopied;
    public final long contentLength;
    public final String iconPath;
    /**
     * Boxed so a missing creation time can be null; equals and hashCode treat null as its own
     * value.
     */
    public final Long createTime;

    /**
     * Only id, url, filePath and status are checked, so the other strings and createTime may be
     * null; a failed check throws with the parameter's name.
     */
    public DownloadItem(String id, String url, String str, String filePath, String size, String str2, DownloadState.Status status, long j, long j2, String str3, Long l) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.url = url;
        this.fileName = str;
        this.filePath = filePath;
        this.size = size;
        this.contentType = str2;
        this.status = status;
        this.currentBytesCopied = j;
        this.contentLength = j2;
        this.iconPath = str3;
        this.createTime = l;
    }

    /**
     * A set bit in i keeps that field from downloadItem, from bit 1 for id up to bit 1024 for
     * createTime in declaration order. A clear bit takes str for fileName (4), status for status
     * (64) or j for currentBytesCopied (128), and null or 0L for every other field, so callers set
     * the remaining bits. Example: i = 2043 (all eleven bits except 4) keeps everything and sets
     * the file name to str.
     */
    public static DownloadItem copy$default(DownloadItem downloadItem, String str, DownloadState.Status status, long j, int i) {
        String downloadItemId = (i & 1) != 0 ? downloadItem.id : null;
        String url = (i & 2) != 0 ? downloadItem.url : null;
        String fileName = (i & 4) != 0 ? downloadItem.fileName : str;
        String filePath = (i & 8) != 0 ? downloadItem.filePath : null;
        String previousSize = (i & 16) != 0 ? downloadItem.size : null;
        String key = (i & 32) != 0 ? downloadItem.contentType : null;
        DownloadState.Status downloadStatus = (i & 64) != 0 ? downloadItem.status : status;
        long downloadBytesCopied = (i & 128) != 0 ? downloadItem.currentBytesCopied : j;
        long downloadContentLength = (i & 256) != 0 ? downloadItem.contentLength : 0L;
        String iconName = (i & 512) != 0 ? downloadItem.iconPath : null;
        Long createTime = null;
        if ((i & 1024) != 0) {
            createTime = downloadItem.createTime;
        }
        // These checks also require size, which the constructor leaves optional.
        Intrinsics.checkNotNullParameter(downloadItemId, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(previousSize, "size");
        Intrinsics.checkNotNullParameter(downloadStatus, "status");
        return new DownloadItem(downloadItemId, url, fileName, filePath, previousSize, key, downloadStatus, downloadBytesCopied, downloadContentLength, iconName, createTime);
    }

    /**
     * Stops at the first differing field in declaration order; status is an enum compared by
     * identity, the longs by value, and the nullable fields through Intrinsics.areEqual, where two
     * nulls count as equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadItem)) {
            return false;
        }
        DownloadItem downloadItem = (DownloadItem) other;
        if (!Intrinsics.areEqual(this.id, downloadItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, downloadItem.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, downloadItem.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, downloadItem.filePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, downloadItem.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, downloadItem.contentType)) {
            return false;
        }
        if (this.status != downloadItem.status) {
            return false;
        }
        if (this.currentBytesCopied != downloadItem.currentBytesCopied) {
            return false;
        }
        if (this.contentLength != downloadItem.contentLength) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconPath, downloadItem.iconPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createTime, downloadItem.createTime)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, adding 0 for each null field, so
     * equal items hash alike. Example: id "a" and url "b" start b at (97 * 31 + 98) * 31 = 96255.
     */
    public final int hashCode() {
        int b = (this.id.hashCode() * 31 + this.url.hashCode()) * 31;
        String str = this.fileName;
        int b2 = (((b + (str == null ? 0 : str.hashCode())) * 31 + this.filePath.hashCode()) * 31 + (this.size == null ? 0 : this.size.hashCode())) * 31;
        String str2 = this.contentType;
        int a = (((this.status.hashCode() + ((b2 + (str2 == null ? 0 : str2.hashCode())) * 31)) * 31 + Long.hashCode(this.currentBytesCopied)) * 31 + Long.hashCode(this.contentLength)) * 31;
        String str3 = this.iconPath;
        int hashCode = (a + (str3 == null ? 0 : str3.hashCode())) * 31;
        Long l = this.createTime;
        return hashCode + (l != null ? l.hashCode() : 0);
    }

    public final String toString() {
        return "DownloadItem(id=" + this.id + ", url=" + this.url + ", fileName=" + this.fileName + ", filePath=" + this.filePath + ", size=" + this.size + ", contentType=" + this.contentType + ", status=" + this.status + ", currentBytesCopied=" + this.currentBytesCopied + ", contentLength=" + this.contentLength + ", iconPath=" + this.iconPath + ", createTime=" + this.createTime + ")";
    }
}
