/*
 * Adapts one untyped argument to one of three handlers selected by classId. Both the argument and
 * target are cast to the types that handler expects. Ids 0 and above 1 return whatever their
 * handler returns, while id 1 always yields Unit.
 */
package de.sellato.myposterapp.feature.configurator.view

import com.google.android.material.tabs.TabLayout
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragmentSetup
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage

/**
 * One-argument callback shared by [ConfiguratorFragmentSetup] (classId 0),
 * [CanvasConfiguratorStore] (classId 1) and [SharedAlbumsDetailFragmentSetup] (any other id).
 */
class ConfiguratorFragmentSetupLambda16(
    val classId: Int,
    val target: Any?
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val i = this.classId
        if (i == 0) {
            // Here obj must be a TabLayout.Tab; any other value fails the cast.
            return ConfiguratorFragmentSetup.onTabSelected(this.target as ConfiguratorFragmentSetup, obj as TabLayout.Tab)
        }
        if (i == 1) {
            val list = obj as List<*>
            // Unlike the other branches, the store is cast to a nullable type, so a null target
            // skips the call instead of throwing. Only obj's List type is checked, not its
            // elements.
            val canvasConfiguratorStore = this.target as CanvasConfiguratorStore?
            // Launches the store's coroutine that receives the external image content
            canvasConfiguratorStore?.onReceiveExternalImageContent(list)
            return Unit
        } else {
            return SharedAlbumsDetailFragmentSetup.onImageSelected(this.target as SharedAlbumsDetailFragmentSetup, obj as SharedAlbumImage)
        }
    }
}
