/*
 * Keeps a screen's Parcelable state in a StateFlow, changes it through reduce or through creator
 * lambdas, and sends one-off events through a buffered channel. To survive process death, the
 * saved-state provider writes the marshalled state to a temp file and puts only that file's path
 * in the SavedStateHandle. The file is read back the first time the state is accessed. Middleware
 * runs in viewModelScope with the store passed in, so it can read currentState and dispatch
 * itself.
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
import com.uber.autodispose.ScopeProvider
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

abstract class Store<S : Parcelable, A : Store.Action, E : Store.Event>(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Restored from the saved path so that a recreated store reuses, overwrites and finally
     * deletes the same file rather than creating a new one.
     */
    private var tempFile: File? = savedStateHandle.get<Bundle>(KEY_STATE_FILE)
        ?.getString(KEY_STATE_FILE_PATH)?.let { File(it) }

    interface Action
    interface Event
    interface Middleware<in S> {
        suspend fun run(state: S)
    }

    interface MiddlewareP<in S, in P> {
        suspend fun run(state: S, parameters: P)
    }

    companion object {
        private const val KEY_STATE_FILE = "KEY_STATE_FILE"
        private const val KEY_STATE_FILE_PATH = "KEY_STATE_FILE_PATH"
        private const val KEY_STATE = "KEY_STATE"
    }

    abstract fun reduce(state: S, action: A): S
    abstract val initialState: S

    /**
     * Lazy so that restoring waits until first use and the abstract initialState is not read while
     * a subclass is still being constructed.
     */
    @Suppress("UNCHECKED_CAST")
    private val _state: MutableStateFlow<S> by lazy {
        val state = savedStateHandle.get<Bundle>(KEY_STATE_FILE)
            ?.getString(KEY_STATE_FILE_PATH)
            ?.let {
                try {
                    val bytes = AtomicFile(File(it)).readFully()
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    val bundle = parcel.readBundle(this::class.java.classLoader)?.apply { putAll(this) }
                    parcel.recycle()
                    // A missing key or a value that is not an S gives null, which falls back to
                    // initialState below; only IOException is caught here.
                    bundle?.let { b -> BundleCompat.getParcelable(b, KEY_STATE, Parcelable::class.java) } as? S
                } catch (e: IOException) {
                    Timber.e(e, "Store could not read saved state.")
                    null
                }
            }
        MutableStateFlow(state ?: initialState)
    }
    val state: StateFlow<S> by lazy { _state.asStateFlow() }

    val scope: ScopeProvider by lazy { viewModelScope.asScopeProvider() }

    /**
     * Unlimited capacity means send never suspends and events emitted with no collector are
     * buffered; receiveAsFlow hands each event to only one collector.
     */
    private val eventsChannel = Channel<E>(Channel.UNLIMITED)
    val events: Flow<E> = eventsChannel.receiveAsFlow()

    init {
        // The state is written to a temp file; only its path goes into the saved state bundle.
        savedStateHandle.setSavedStateProvider(KEY_STATE_FILE) {
            // The file is created on the first save only and kept in tempFile for every later
            // save.
            val file = tempFile ?: File.createTempFile(UUID.randomUUID().toString(), null).also { tempFile = it }
            file.absolutePath.also {
                // The write runs on the IO dispatcher after the provider has already returned the
                // path, so the file holds whatever currentState is when this coroutine runs.
                // AtomicFile keeps the previous content if the write fails.
                viewModelScope.launch(Dispatchers.IO) {
                    val bundle = bundleOf(KEY_STATE to currentState)
                    val parcel = Parcel.obtain()
                    bundle.writeToParcel(parcel, 0)
                    val bytes = parcel.marshall()
                    parcel.recycle()
                    val f = AtomicFile(file)
                    try {
                        f.startWrite().also { stream ->
                            try {
                                stream.write(bytes)
                                f.finishWrite(stream)
                            } catch (e: IOException) {
                                f.failWrite(stream)
                                throw e
                            }
                        }
                    } catch (e: IOException) {
                        Timber.e(e, "Store could not write saved state.")
                    }
                }
            }.let {
                bundleOf(KEY_STATE_FILE_PATH to it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // AtomicFile.delete removes both the file and its backup once the ViewModel is cleared for
        // good.
        tempFile?.let { AtomicFile(it).delete() }
    }

    /**
     * The reduction runs in a launched coroutine, so currentState may not be updated when this
     * returns; dispatchSuspend returns the new state instead.
     */
    fun dispatch(action: A) = setState { reduce(it, action) }

    suspend fun dispatchSuspend(action: A): S = setStateSuspend { reduce(it, action) }

    fun emit(event: E) {
        viewModelScope.launch { eventsChannel.send(event) }
    }

    val currentState: S
        get() = state.value

    fun setState(creator: suspend S.(S) -> S) {
        viewModelScope.launch { setStateSuspend(creator) }
    }

    suspend fun setStateSuspend(creator: suspend S.(S) -> S): S {
        // MutableStateFlow.update retries when another update wins the compare-and-set, so creator
        // may run more than once; the receiver and the argument are both the current value.
        _state.update { creator(it, it) }
        return currentState
    }

    /**
     * The cast to ST is unchecked, so nothing here verifies that the middleware's store type
     * matches this store.
     */
    fun <P, ST : Store<*, *, *>, M : MiddlewareP<ST, P>> dispatch(middleware: M, parameters: P) {
        viewModelScope.launch { middleware.run(this@Store as ST, parameters) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <ST : Store<*, *, *>, M : Middleware<ST>> dispatch(middleware: M) {
        viewModelScope.launch { middleware.run(this@Store as ST) }
    }
}
