/*
 * Binds this fragment to ImageEditorFragmentBinding, wraps its base context on attach, and injects
 * its dependencies once. inject() casts the result of generatedComponent() to
 * ImageEditorFragment_GeneratedInjector and passes this fragment to it. Both onAttach overloads
 * initialize the wrapper before injecting, and getContext() and onGetLayoutInflater() return
 * contexts that hold this fragment.
 */
package de.sellato.myposterapp.imageeditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment;
import de.sellato.myposterapp.imageeditor.databinding.ImageEditorFragmentBinding;

public abstract class Hilt_ImageEditorFragment extends ViewBindingNavigationFragment<ImageEditorFragmentBinding> {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * This flag guards inject(), so it is true after the first injection and stays true.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Null is returned only if there is no base context and the fix flag is false. Otherwise the
    // wrapper is built lazily and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The cast to FragmentContextWrapper assumes createContextWrapper returns that type for a
      // fragment.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      // The flag is marked before the injector call, so the two onAttach overloads together inject
      // at most once.
      injected = true;
      ((ImageEditorFragment_GeneratedInjector) generatedComponent()).injectImageEditorFragment(((ImageEditorFragment) this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
    // An existing wrapper must wrap the same activity as this attach, or the precondition fails.
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
