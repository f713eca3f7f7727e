/*
 * Injection hook that Hilt_ExtensibleComposeView casts its generated component to and calls with
 * itself.
 */
package de.sellato.myposterapp.core.ui.compose.views;

public interface ExtensibleComposeView_GeneratedInjector {
  void injectExtensibleComposeView(ExtensibleComposeView view);
}
