package de.sellato.myposterapp.feature.main;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Child of the fragment component for views built with a fragment context. Such views can use
 * fragment-level bindings.
 */
public abstract class SellatoApp_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  /**
   * Call view(View) with the view being injected, then build().
   */
  public interface Builder extends ViewWithFragmentComponentBuilder {
    ViewWithFragmentComponent build();

    ViewWithFragmentComponentBuilder view(View p0);
  }
}
