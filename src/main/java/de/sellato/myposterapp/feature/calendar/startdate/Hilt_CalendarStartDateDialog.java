/*
 * Base for the start-date dialog that ties Hilt injection into the fragment lifecycle. Both
 * onAttach overloads build a wrapped component context once and then inject. getContext returns
 * that wrapper, and the layout inflater is cloned onto a wrapped context too.
 */
package de.sellato.myposterapp.feature.calendar.startdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.ViewBindingBaseDialogFragment;

public abstract class Hilt_CalendarStartDateDialog<VB extends ViewBinding> extends ViewBindingBaseDialogFragment<VB> {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Returns null while detached unless the fix flag, read when the wrapper was made, is set;
    // otherwise the wrapper is built on first use.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
      // Built only once, so later calls keep the first wrapper and the flag read with it.
      if (componentContext == null) {
          componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
          disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
  }

  @Override
  public final void inject() {
    // The guard makes injection run once, though both onAttach overloads call inject.
    if (!injected) {
      injected = true;
      ((CalendarStartDateDialog_GeneratedInjector) generatedComponent()).injectCalendarStartDateDialog(((CalendarStartDateDialog) this));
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
    // Cloning the inflater means views inflated from it see a component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // A wrapper already made for another activity means the fragment was kept across attaches,
    // which checkState rejects here.
    boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
