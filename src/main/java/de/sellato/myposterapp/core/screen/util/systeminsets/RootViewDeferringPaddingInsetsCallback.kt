/*
 * Applies window insets to a view as its bottom padding, on top of the shared deferring base
 * callback. getDefaultInsetBottom returns the starting bottom padding, and applyInsets replaces
 * only that side. applyToView creates the callback and registers it on the root view for both
 * plain insets and insets animation, then requests insets. When a bottom navigation container is
 * given but not yet laid out, registration waits for a completed layout of that container.
 */
package de.sellato.myposterapp.core.screen.util.systeminsets

import android.view.View
import android.view.View.OnLayoutChangeListener

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import de.sellato.myposterapp.core.ui.util.requestApplyInsetsWhenAttached

internal class RootViewDeferringPaddingInsetsCallback(
    @WindowInsetsCompat.Type.InsetsType persistentInsetTypes: Int,
    @WindowInsetsCompat.Type.InsetsType deferredInsetTypes: Int,
    rootView: View,
    bottomNavigationContainer: View?
) : BaseRootViewDeferringInsetsCallback(persistentInsetTypes, deferredInsetTypes, rootView, bottomNavigationContainer) {
    /**
     * Works for any view, since padding does not depend on the type of layout params.
     */
    override fun getDefaultInsetBottom(view: View) = view.paddingBottom

    override fun applyInsets(
        view: View,
        bottomInset: Int
    ) {
        // setPadding keeps the left, top and right values as they are and triggers a relayout by
        // itself, so no layout params need to be reassigned.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    }

    companion object {
        fun applyToView(
            rootView: View,
            bottomNavigationContainer: View? = null,
            @WindowInsetsCompat.Type.InsetsType persistentInsetTypes: Int = WindowInsetsCompat.Type.systemBars(),
            @WindowInsetsCompat.Type.InsetsType deferredInsetTypes: Int = WindowInsetsCompat.Type.ime()
        ) {
            // A null container skips deferral: the safe call gives null, not false. Only an
            // existing container without a finished layout waits.
            if (bottomNavigationContainer?.isLaidOut() == false) {
                bottomNavigationContainer.addOnLayoutChangeListener(
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // One-shot per layout pass; it is re-attached below only while the
                            // container is still not laid out.
                            view.removeOnLayoutChangeListener(this)

                            // The laid-out flag is set only after layout listeners have run, so
                            // the check is made once the current layout has finished.
                            view.post {
                                // Example: during the container's first layout this check would
                                // still see false, but after the post it sees true and proceeds.
                                if (bottomNavigationContainer?.isLaidOut() == false) {
                                    // Here this refers to the enclosing listener object, not the
                                    // lambda, so the same listener is re-registered.
                                    bottomNavigationContainer.addOnLayoutChangeListener(this)
                                } else {
                                    RootViewDeferringPaddingInsetsCallback(
                                        persistentInsetTypes = persistentInsetTypes,
                                        deferredInsetTypes = deferredInsetTypes,
                                        rootView = rootView,
                                        bottomNavigationContainer = bottomNavigationContainer
                                    ).apply {
                                        // The callback is attached in both roles so that insets
                                        // applied at rest and during animations reach the same
                                        // instance.
                                        ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
                                        ViewCompat.setWindowInsetsAnimationCallback(rootView, this)
                                        rootView.requestApplyInsetsWhenAttached()
                                    }
                                }
                            }
                        }
                    }
                )
            } else {
                // Immediate registration, used when no container is passed or it already has a
                // layout.
                RootViewDeferringPaddingInsetsCallback(
                    persistentInsetTypes = persistentInsetTypes,
                    deferredInsetTypes = deferredInsetTypes,
                    rootView = rootView,
                    bottomNavigationContainer = bottomNavigationContainer
                ).apply {
                    ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
                    ViewCompat.setWindowInsetsAnimationCallback(rootView, this)
                    rootView.requestApplyInsetsWhenAttached()
                }
            }
        }
    }
}
