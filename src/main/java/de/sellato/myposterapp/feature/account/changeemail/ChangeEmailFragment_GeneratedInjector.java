/*
 * Hilt entry point, installed in the fragment component, whose single method injects a
 * ChangeEmailFragment's fields.
 */
package de.sellato.myposterapp.feature.account.changeemail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangeEmailFragment_GeneratedInjector {
  void injectChangeEmailFragment(ChangeEmailFragment changeEmailFragment);
}
