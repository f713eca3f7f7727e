package de.sellato.myposterapp.core.screen;

/**
 * This class should only be referenced by generated code! This class aggregates information across
 * multiple compilations.
 */
public interface BaseBottomSheetComposeDialogFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected fields from the component that implements this interface.
   */
  void injectBaseBottomSheetComposeDialogFragment(
      BaseBottomSheetComposeDialogFragment baseBottomSheetComposeDialogFragment);
}
