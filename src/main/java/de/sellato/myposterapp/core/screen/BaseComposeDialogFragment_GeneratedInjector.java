package de.sellato.myposterapp.core.screen;

/**
 * This class should only be referenced by generated code! This class aggregates information across
 * multiple compilations.
 */
public interface BaseComposeDialogFragment_GeneratedInjector {
  /**
   * Fills the given compose dialog fragment's injected fields from the implementing component.
   */
  void injectBaseComposeDialogFragment(BaseComposeDialogFragment baseComposeDialogFragment);
}
