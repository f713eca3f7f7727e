/*
 * Builds a fragment-bound context wrapper once, caches it, and injects members into the dialog
 * once per instance. getContext and both onAttach overloads build the wrapper through
 * initializeComponentContext. They share the componentContext, disableGetContextFix and injected
 * fields. onGetLayoutInflater makes a separate wrapper around the inflater rather than using the
 * cached one.
 */
package de.sellato.myposterapp.feature.more.localeselection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.BaseDialogFragment;

/**
 * Hilt base class for {@link LocaleConfirmationDialog} that wraps the fragment context and
 * performs member injection on attach.
 */
public abstract class Hilt_LocaleConfirmationDialog extends BaseDialogFragment {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // While detached, null is returned unless disableGetContextFix was set, in which case the
    // wrapper from initializeComponentContext is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // The wrapper is built only once, and the fix flag is read from the same base context at that
    // moment.
    if (componentContext == null) {
      componentContext =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    // The flag is set before the injector call, so a second attach skips re-injection.
    if (!injected) {
      injected = true;
      ((LocaleConfirmationDialog_GeneratedInjector) generatedComponent()).injectLocaleConfirmationDialog((LocaleConfirmationDialog) this
          );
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
    LayoutInflater cloned =
        super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater gives views inflated by this dialog a context wrapped for this
    // fragment.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // A reattach to a different activity is rejected, while a first attach (null wrapper) always
    // passes.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }
}
