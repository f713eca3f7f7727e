/*
 * Bound zero-argument reference that, when invoked, calls startImagePickerForImagePool on the
 * fragment instance passed to the constructor.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PhotobookConfiguratorFragmentCreateContent61(instance: Any?) :
    FunctionReferenceImpl(0, instance, PhotobookConfiguratorFragment::class.java, "startImagePickerForImagePool", "startImagePickerForImagePool()V", 0),
    Function0<Unit> {

    /**
     * The cast throws ClassCastException if the receiver is some other type.
     */
    override fun invoke() {
        (receiver as PhotobookConfiguratorFragment).startImagePickerForImagePool()
    }
}
