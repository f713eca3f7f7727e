/*
 * Declares the one method through which a component injects a FramesFragment.
 */
package de.sellato.myposterapp.framesoverview;

public interface FramesFragment_GeneratedInjector {
  void injectFramesFragment(FramesFragment framesFragment);
}
