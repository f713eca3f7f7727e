/*
 * Dagger Hilt module installed in the fragment component, with no bindings declared.
 */
package de.sellato.myposterapp.core.imagepicker

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class ImagePickerHiltModule
