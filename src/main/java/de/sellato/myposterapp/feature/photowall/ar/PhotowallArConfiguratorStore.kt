/*
 * Holds the AR photowall configurator's state and turns user actions into new states. The starting
 * state comes from two sources: the PhotowallConfiguration stored in ObjectStorage under the key
 * in the screen arguments, and the allowed frame types looked up in the initial product data.
 * Frame, size and rotate actions all go through updatePhotowallConfiguration, which rebuilds the
 * configuration from the matching photowall product.
 */
package de.sellato.myposterapp.feature.photowall.ar

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.InputStream

class PhotowallArConfiguratorStore(
    initialDataManager: InitialDataManager,
    private val objectStorage: ObjectStorage,
    savedStateHandle: SavedStateHandle,
) :
    Store<PhotowallArConfiguratorState, PhotowallArConfiguratorStore.Action, Store.Event>(savedStateHandle) {
    sealed class Action : Store.Action {
        class FrameTypeSelected(val frameType: FrameType) : Action()
        class SizeSelected(val size: PhotowallSize) : Action()
        object RotateButtonClicked : Action()
    }

    /**
     * The arguments are read once, at construction, using the Args class name as the key;
     * construction throws IllegalStateException when they are absent.
     */
    private val args = checkNotNull(
        savedStateHandle.get<PhotowallArConfiguratorActivity.Args>(PhotowallArConfiguratorActivity.Args::class.java.name)
    )
    private val initialData = initialDataManager.initialData

    /**
     * This is a getter, so every read loads and decodes the stored configuration again instead of
     * caching it.
     */
    override val initialState: PhotowallArConfiguratorState get() {
        val photowallConfigurationObjectKey = args.photowallConfigurationObjectKey
        val photowallConfiguration = try {
            // The serializer is nullable, so a stored JSON null gives null just as a missing file
            // does, and both end at the require below; other read or decode exceptions propagate.
            objectStorage.getStream(photowallConfigurationObjectKey, false) { stream: InputStream ->
                json.decodeFromStream(PhotowallConfiguration.serializer().nullable, stream)
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "ObjectPersistence could not find file with key $photowallConfigurationObjectKey.")
            null
        }
        require(photowallConfiguration != null) { "A PhotowallConfiguration must be provided to the AR configurator." }

        // Frame types not found in the product data are dropped, so this list can be shorter than
        // the arguments or empty.
        val frameTypes = args.frameTypeTypes.mapNotNull { frameTypeType ->
            initialData.products.findFrameType(frameTypeType)
        }
        val sizes = args.sizes
        return PhotowallArConfiguratorState(photowallConfiguration, frameTypes, sizes)
    }

    /**
     * Frame and size changes pass the unchanged state.photowall, so the update sees equal
     * rotations and adapts the existing crops to the new slot shapes.
     */
    override fun reduce(state: PhotowallArConfiguratorState, action: Action) = when(action) {
        is Action.FrameTypeSelected -> {
            val size = state.photowall.size
            updatePhotowallConfiguration(state.photowall, state, size, action.frameType, initialData, initialData.products.photowalls)
        }
        is Action.SizeSelected -> {
            val frameType = state.photowall.frameType
            updatePhotowallConfiguration(state.photowall, state, action.size, frameType, initialData, initialData.products.photowalls)
        }
        Action.RotateButtonClicked -> {
            val rotations = (state.photowall.rotations + 1).modulo(4)
            val newPhotowall = state.photowall.copy(rotations = rotations)
            // The new rotation count differs from state.photowall's, so the update resets each
            // carried-over crop to a default. If no product matches, the old state comes back and
            // the rotation is lost.
            updatePhotowallConfiguration(newPhotowall, state, state.photowall.size, state.photowall.frameType, initialData, initialData.products.photowalls)
        }
    }
}
