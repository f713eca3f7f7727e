/*
 * Wires ChangeProjectNameDialog into Hilt. On attach it wraps the host context in a fragment
 * context wrapper, then injects the dialog once through the component cast to
 * ChangeProjectNameDialog_GeneratedInjector. getContext and the layout inflater both hand out
 * wrapped contexts, so anything resolved from them sees the fragment's component. The wrapper is
 * built once and kept, so a later attach to a different activity is rejected.
 */
package de.sellato.myposterapp.feature.account.projects.changeprojectname;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment;

public abstract class Hilt_ChangeProjectNameDialog extends BaseComposeDialogFragment {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // A detached fragment reports null unless the host disabled this fix; in that case the kept
    // wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read only once, when the wrapper is first built.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    // Both onAttach overloads call inject, and this flag keeps the members from being injected
    // twice.
    if (!injected) {
      injected = true;
      ((ChangeProjectNameDialog_GeneratedInjector) generatedComponent()).injectChangeProjectNameDialog((ChangeProjectNameDialog) this);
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

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The kept wrapper belongs to the first activity, so reattaching to another activity fails
    // here.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
