package de.sellato.myposterapp.feature.main;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Maps this component's concrete Builder to the general FragmentComponentBuilder, which is the
 * type callers ask for.
 */
interface SellatoApp_HiltComponents$FragmentCBuilderModule {
  /**
   * Parameter is the concrete builder and the return is the general type. Swapping either breaks
   * the mapping.
   */
  FragmentComponentBuilder bind(SellatoApp_HiltComponents.FragmentC.Builder builder);
}
