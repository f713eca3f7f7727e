/*
 * Declares the single method that injects a FrameDetailFragment's fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame;

public interface FrameDetailFragment_GeneratedInjector {
    void injectFrameDetailFragment(FrameDetailFragment frameDetailFragment);
}
