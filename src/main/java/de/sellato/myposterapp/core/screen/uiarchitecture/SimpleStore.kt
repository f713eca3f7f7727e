/*
 * State lives in a MutableStateFlow that is lazily restored from a file whose path the
 * SavedStateHandle kept. Each save writes the current state to that file on the IO dispatcher and
 * puts only the path into the saved state. setState and setStateSuspend replace the state
 * atomically, emitEvent queues events in an unbounded channel, and dispatch runs middleware
 * against this store in viewModelScope. onCleared deletes the file.
 */
package de.sellato.myposterapp.core.screen.uiarchitecture

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.util.AtomicFile
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.uber.autodispose.coroutinesinterop.asScopeProvider

import java.io.File
import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ViewModel holding a parcelable state, which is kept across process death
 * through a temp file, and a channel of one-off events.
 */
abstract class SimpleStore<S : Parcelable, E : Store.Event>(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Taken from the restored path or created on the first save, and reused, so each store writes one file.
     */
    private var tempFile: File? = savedStateHandle.get<Bundle>(KEY_STATE_FILE)
        ?.getString(KEY_STATE_FILE_PATH)?.let { File(it) }

    /**
     * Built on first access, so the restore runs only when state is first read; a missing path, a
     * null bundle or an IOException falls back to initialState.
     */
    private val _state: MutableStateFlow<S> by lazy {
        val bundle = savedStateHandle.get<Bundle>(KEY_STATE_FILE)
        val state = bundle?.getString(KEY_STATE_FILE_PATH)?.let {
            try {
                val restoredBundle = File(it).let { file ->
                    val dataFromFile = AtomicFile(file).readFully()
                    // The bytes are unmarshalled into a parcel and rewound to position 0 so
                    // readBundle reads from the start, matching writeToParcel in the saver.
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(dataFromFile, 0, dataFromFile.size)
                    parcel.setDataPosition(0)
                    val nestedBundle = parcel.readBundle(javaClass.classLoader)
                    nestedBundle?.apply { putAll(this) }.also {
                        // The parcel is recycled once the bundle is read, whether or not it was
                        // null.
                        parcel.recycle()
                    }
                }

                @Suppress("UNCHECKED_CAST")
                restoredBundle?.let { restored ->
                    BundleCompat.getParcelable(restored, KEY_STATE, Parcelable::class.java)
                } as? S
            } catch (e: IOException) {
                // Only IOException is caught here; the store then starts from initialState.
                Timber.e(e, "SimpleStore could not read saved state.")
                null
            }
        }

        MutableStateFlow(state ?: initialState)
    }

    val state: StateFlow<S> by lazy { _state.asStateFlow() }
    val currentState: S
        get() = state.value

    /**
     * UNLIMITED capacity means send never suspends, so events queue until collected; receiveAsFlow
     * hands each event to only one collector.
     */
    private val eventsChannel = Channel<E>(Channel.UNLIMITED)
    val events: Flow<E> = eventsChannel.receiveAsFlow()

    val scope by lazy { viewModelScope.asScopeProvider() }

    init {
        savedStateHandle.setSavedStateProvider(KEY_STATE_FILE) {
            // The file is created on the first save and reused after that, so repeated saves
            // overwrite the same path.
            val file = tempFile ?: File.createTempFile(UUID.randomUUID().toString(), null)
                .also { tempFile = it }
            // The state itself is written to the file in the background; only its path is saved.
            file.absolutePath.also {
                // Runs asynchronously, so the provider returns the path before the file is
                // written; currentState is read inside the coroutine, at write time.
                viewModelScope.launch(Dispatchers.IO) {
                    val bundle = bundleOf(KEY_STATE to currentState)
                    val parcel = Parcel.obtain()
                    bundle.writeToParcel(parcel, 0)
                    val data = parcel.marshall()
                    parcel.recycle()
                    val atomicFile = AtomicFile(file)
                    try {
                        // AtomicFile replaces the old contents only on finishWrite, so a failed
                        // write keeps the previous save.
                        val stream = atomicFile.startWrite()
                        try {
                            stream.write(data)
                            atomicFile.finishWrite(stream)
                        } catch (e: IOException) {
                            // failWrite discards the partial write; rethrowing passes the error to
                            // the outer handler, which logs it.
                            atomicFile.failWrite(stream)
                            throw e
                        }
                    } catch (e: IOException) {
                        Timber.e(e, "SimpleStore could not write saved state.")
                    }
                }
            }.run {
                // Only the path goes into the saved state; the restore reads it back under the
                // same keys.
                bundleOf(KEY_STATE_FILE_PATH to this)
            }
        }
    }

    /**
     * Used whenever no saved state is restored.
     */
    abstract val initialState: S

    override fun onCleared() {
        super.onCleared()
        // AtomicFile.delete removes the file together with its backup.
        tempFile?.let { AtomicFile(it).delete() }
    }

    /**
     * Fire-and-forget: the update runs later in viewModelScope; a creator returning null leaves
     * the state unchanged.
     */
    fun setState(creator: suspend S.(S) -> S?) {
        viewModelScope.launch {
            setStateSuspend(creator)
        }
    }

    suspend fun setStateSuspend(creator: suspend S.(S) -> S?) {
        // update may call the lambda again if another update wins the race, so creator should not
        // have side effects.
        _state.update { state ->
            creator(state, state) ?: state
        }
    }

    fun emitEvent(event: E) {
        viewModelScope.launch {
            eventsChannel.send(event)
        }
    }

    /**
     * The caller chooses ST; the middleware runs in viewModelScope with this store and the given
     * parameters.
     */
    @Suppress("UNCHECKED_CAST")
    fun <P, ST : SimpleStore<*, *>, M : Store.MiddlewareP<ST, P>> dispatch(middleware: M, parameters: P) {
        viewModelScope.launch { middleware.run(this@SimpleStore as ST, parameters) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <ST : SimpleStore<*, *>, M : Store.Middleware<ST>> dispatch(middleware: M) {
        viewModelScope.launch { middleware.run(this@SimpleStore as ST) }
    }
}

/**
 * Keys shared by the saver and the restore, so both must stay in step.
 */
private const val KEY_STATE = "KEY_STATE"
private const val KEY_STATE_FILE = "KEY_STATE_FILE"
private const val KEY_STATE_FILE_PATH = "KEY_STATE_FILE_PATH"
