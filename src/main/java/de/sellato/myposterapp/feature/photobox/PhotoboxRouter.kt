/*
 * Bundles the photobox fragment with a DataTransferHolder. The handler and the dialog listeners
 * navigate through this fragment.
 */
package de.sellato.myposterapp.feature.photobox

import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment

class PhotoboxRouter(
    val fragment: PhotoboxFragment,
    val dataTransferHolder: DataTransferHolder,
) {
}
