/*
 * Declares an empty Hilt module installed in the fragment component.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class ProductAdviserHiltModule
