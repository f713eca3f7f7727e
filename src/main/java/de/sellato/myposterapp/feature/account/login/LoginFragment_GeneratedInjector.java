package de.sellato.myposterapp.feature.account.login;

/**
 * Declares the one method through which a LoginFragment receives its dependencies.
 */
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
