/*
 * Each time it is invoked, it returns the stored Fragment unchanged, acting as a constant
 * producer.
 */
package de.sellato.myposterapp.texteditor

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class TextEditorFragmentProvider(val thisViewModels: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override operator fun invoke(): Fragment = thisViewModels
}
