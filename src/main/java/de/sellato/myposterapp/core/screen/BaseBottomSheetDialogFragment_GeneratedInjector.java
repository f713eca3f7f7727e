package de.sellato.myposterapp.core.screen;

/**
 * This class should only be referenced by generated code! This class aggregates information across
 * multiple compilations.
 */
public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  /**
   * Fills the given bottom-sheet fragment's injected fields from the implementing component.
   */
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
