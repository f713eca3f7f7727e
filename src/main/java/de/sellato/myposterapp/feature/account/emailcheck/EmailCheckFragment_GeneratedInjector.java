/*
 * Declares the method a component calls to inject an EmailCheckFragment.
 */
package de.sellato.myposterapp.feature.account.emailcheck;

public interface EmailCheckFragment_GeneratedInjector {
  void injectEmailCheckFragment(EmailCheckFragment emailCheckFragment);
}
