/*
 * Turns an untyped producer into a ViewModelStoreOwner producer by casting each result. A null or
 * non-owner result throws.
 */
package de.sellato.myposterapp.texteditor

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class TextEditorOwnerProvider(val ownerProducer: Function0<Any?>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
  override operator fun invoke(): ViewModelStoreOwner = (ownerProducer.invoke() as ViewModelStoreOwner)
}
