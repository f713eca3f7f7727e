package de.sellato.myposterapp.feature.main;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Maps the concrete view builder to the general ViewWithFragmentComponentBuilder type.
 */
interface SellatoApp_HiltComponents$ViewWithFragmentCBuilderModule {
  /**
   * Parameter and return types must stay as concrete and general builder respectively.
   */
  ViewWithFragmentComponentBuilder bind(SellatoApp_HiltComponents$ViewWithFragmentC.Builder builder);
}
