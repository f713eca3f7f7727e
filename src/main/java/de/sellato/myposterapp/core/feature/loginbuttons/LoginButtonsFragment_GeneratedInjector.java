/*
 * Contract that takes a LoginButtonsFragment and fills its injected dependencies.
 */
package de.sellato.myposterapp.core.feature.loginbuttons;

public interface LoginButtonsFragment_GeneratedInjector {
  void injectLoginButtonsFragment(LoginButtonsFragment loginButtonsFragment);
}
