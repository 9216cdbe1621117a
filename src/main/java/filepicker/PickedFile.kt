package filepicker

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** A file the user attached to a chat message (a local copy), sent as a "files" form part. */
data class PickedFile(
    val file: File,
    val mimeType: String,
) {
    /** Null when the copy is gone, so the message goes without it. */
    fun toPart(): MultipartBody.Part? =
        if (file.isFile) MultipartBody.Part.createFormData("files", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull())) else null
}
