/*
 * Keeps a module's notes for a screen and reports repository results through LiveData. Loading
 * starts with getUserModuleNotes, whose Boolean result decides whether getOfflineUserModuleNotes
 * then downloads missing note images. The notes list is shared state: the offline load sets it,
 * and the image download step reads it. Downloaded images and uploaded screenshots both end in
 * updateNote with isOffline false. Errors from adding and deleting are dropped, while errors from
 * fetching, updating and screenshots go to their LiveData.
 */
package app.basecourse

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.base.utils.ImageLoader
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VideoNotesRepository
import common.Resource
import kotlinx.coroutines.launch

class VideoNotesViewModel(val context: Context) : ViewModel() {

    val repository = VideoNotesRepository()

    val moduleNotesResult = MutableLiveData<RequestResult<Any>>()
    private val actionResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Replaced on each offline load, and downloadImageAndUpdate works on the list as it stands at
     * that moment.
     */
    var notes: List<Any> = ArrayList()
    val updateResult = MutableLiveData<RequestResult<Any>>()
    val screenshotResult = MutableLiveData<Any>()
    /**
     * Set to false when the repository check throws, so observers see failure the same way as "not
     * updated".
     */
    val noteUpdatedStatus = MutableLiveData<Resource<Boolean>>()

    /**
     * Any Throwable from the repository is caught and dropped, so callers get no signal that the
     * add failed.
     */
    fun addNote(moduleId: String, note: Note, isOffline: Boolean) {
        viewModelScope.launch {
            try {
                repository.addNote(
                    moduleId = moduleId,
                    note = note,
                    isOffline = isOffline
                )
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Puts the uploaded URL on the note, then saves it through updateNote with isOffline false.
     */
    private fun applyUploadedImage(
        response: UploadImageResponse,
        note: Note,
        moduleId: String
    ) {
        note.imageUrl = response.imageUrl.url
        updateNote(moduleId, note, false)
    }

    /**
     * As in addNote, a failed delete is caught and dropped, so nothing reports it.
     */
    fun deleteNote(moduleId: String, note: Note, isOffline: Boolean) {
        viewModelScope.launch {
            try {
                repository.deleteNote(
                    moduleId = moduleId,
                    note = note,
                    isOffline = isOffline
                )
            } catch (ignored: Throwable) {
            }
        }
    }

    fun getOfflineUserModuleNotes(
        moduleId: String,
        downloadImages: Boolean = false
    ) {
        viewModelScope.launch {
            try {
                // Loading is posted before the repository call, so observers see it even when
                // Error follows.
                moduleNotesResult.value = RequestResult.Loading<Any>("loading")
                val result = repository.getOfflineUserModuleNotes(moduleId)
                notes = result
                moduleNotesResult.value = RequestResult.Success<Any>(result)
                // Runs only after Success is posted, and each qualifying note gets its own
                // coroutine.
                if (downloadImages) downloadImageAndUpdate(moduleId)
            } catch (e: Exception) {
                moduleNotesResult.value = RequestResult.Error<Any>(e)
            }
        }
    }

    /**
     * The remote result is not posted directly; its Boolean only decides whether the offline load
     * that follows downloads images. For example, true reloads the stored notes and then fetches
     * their missing images. If the fetch throws, Error is posted and no offline load runs.
     */
    fun getUserModuleNotes(moduleId: String) {
        viewModelScope.launch {
            try {
                val result = repository.getUserModuleNotes(
                    moduleId = moduleId
                )
                loadOfflineModuleNotes(
                    downloadImages = result,
                    moduleId = moduleId
                )
            } catch (e: Exception) {
                moduleNotesResult.value = RequestResult.Error<Any>(e)
            }
        }
    }

    fun isNoteUpdated(moduleId: String) {
        viewModelScope.launch {
            try {
                noteUpdatedStatus.value = Resource(
                    repository.isNoteUpdated(
                        moduleID = moduleId
                    )
                )
            } catch (e: Exception) {
                noteUpdatedStatus.value = Resource(false)
            }
        }
    }

    /**
     * Only forwards to getOfflineUserModuleNotes, which starts its own coroutine.
     */
    private fun loadOfflineModuleNotes(
        downloadImages: Boolean,
        moduleId: String
    ) {
        getOfflineUserModuleNotes(
            moduleId = moduleId,
            downloadImages = downloadImages
        )
    }

    /**
     * Only failures are posted to screenshotResult; a successful upload shows up through
     * applyUploadedImage and updateNote instead.
     */
    fun postScreenshot(note: Note, moduleId: String) {
        viewModelScope.launch {
            try {
                // A null `offlineImagePath` throws here; the catch below reports it through
                // screenshotResult, and nothing is uploaded.
                val part = ImageLoader.createImagePart(note.offlineImagePath!!)
                val response = repository.postScreenshot(file = part)
                applyUploadedImage(
                    response = response,
                    note = note,
                    moduleId = moduleId
                )
            } catch (exception: Exception) {
                screenshotResult.value = RequestResult.Error<Any>(exception)
            }
        }
    }

    // Downloads image notes that have a remote URL but no local copy yet.
    private fun downloadImageAndUpdate(moduleId: String) {
        // Entries that are not Note are skipped, and the type must be exactly "image".
        notes.filterIsInstance<Note>().forEach { note ->
            if (note.type == "image" &&
                TextUtils.isEmpty(note.offlineImagePath) &&
                !TextUtils.isEmpty(note.imageUrl)
            ) {
                viewModelScope.launch {
                    try {
                        val bitmap = ImageLoader.downloadBitmap(note.imageUrl!!)
                        // A null bitmap leaves offlineImagePath empty, so a later load with
                        // downloads on picks this note again.
                        if (bitmap != null) {
                            note.offlineImagePath = ImageLoader.saveBitmap(
                                appContext = context,
                                bitmap = bitmap,
                                moduleId = moduleId
                            )
                            updateNote(
                                moduleId = moduleId,
                                note = note,
                                isOffline = false
                            )
                        }
                    } catch (exception: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Only failures are posted to updateResult; a successful update posts nothing.
     */
    fun updateNote(moduleId: String, note: Note, isOffline: Boolean) {
        viewModelScope.launch {
            try {
                repository.updateNote(
                    moduleId = moduleId,
                    note = note,
                    isOffline = isOffline
                )
            } catch (throwable: Throwable) {
                updateResult.value = RequestResult.Error<Any>(throwable)
            }
        }
    }
}
