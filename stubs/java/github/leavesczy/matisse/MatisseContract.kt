// Stand-in for the Matisse media picker's MatisseContract: picks through the system's image picker.
package github.leavesczy.matisse

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

/**
 * Opens the device's picker for the request's types and answers the picked items, at most
 * maxSelectable, or null when nothing was picked. Each item gets a file path that can be read:
 * the media store's own file when it has one, else a copy in the cache directory.
 */
class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    private var context: Context? = null
    private var maxSelectable = 1

    override fun createIntent(context: Context, input: Matisse): Intent {
        this.context = context.applicationContext
        maxSelectable = input.maxSelectable
        // This stub opens the system's content picker rather than Matisse's own picker screen. So
        // the request's imageEngine and captureStrategy are never used; only the filter's types
        // and maxSelectable are read.
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input.mediaFilter.supportedMimeTypes.map { it.type }.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxSelectable > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        val context = context
        if (resultCode != Activity.RESULT_OK || intent == null || context == null) return null
        val uris = mutableListOf<Uri>()
        val clipData = intent.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) clipData.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            intent.data?.let { uris.add(it) }
        }
        // The system picker lets the user choose past maxSelectable, so take() silently drops the
        // extra items. Matisse's own picker instead stops the user at the limit.
        return uris.take(maxSelectable).mapNotNull { toMediaResource(context, it) }.ifEmpty { null }
    }

    private fun toMediaResource(context: Context, uri: Uri): MediaResource? = runCatching {
        val resolver = context.contentResolver
        var name: String? = null
        var path: String? = null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            path = uri.path
        } else {
            // Name and file are extras the provider may not know; the content itself is what counts.
            runCatching {
                resolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (nameIndex >= 0) name = cursor.getString(nameIndex)
                        if (dataIndex >= 0) path = cursor.getString(dataIndex)
                    }
                }
            }
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeType = runCatching { resolver.getType(uri) }.getOrNull()
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
        if (path == null || !File(path!!).canRead()) {
            val dir = File(context.cacheDir, "matisse").apply { mkdirs() }
            val file = File(dir, "${System.currentTimeMillis()}_${name ?: uri.lastPathSegment ?: "image"}")
            resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                ?: return null
            path = file.absolutePath
        }
        MediaResource(uri, path!!, name ?: File(path!!).name, mimeType)
    }.getOrNull()
}
