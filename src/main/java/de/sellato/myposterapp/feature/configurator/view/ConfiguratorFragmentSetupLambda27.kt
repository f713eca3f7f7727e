/*
 * Routes one untyped argument by classId, either to the configurator's app bar offset handler or
 * to the photowall store as an action.
 */
package de.sellato.myposterapp.feature.configurator.view

import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryStore

/** One-argument callback shared by [ConfiguratorFragment] (classId 0) and [PhotowallCategoryStore] (any other id). */
class ConfiguratorFragmentSetupLambda27(
    val classId: Int,
    val target: Any?
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val i = this.classId
        if (i == 0) {
            // For id 0, target must be a ConfiguratorFragment rather than the setup object, even
            // though the handler sits on ConfiguratorFragmentSetup.
            return ConfiguratorFragmentSetup.onAppBarOffsetChanged(this.target as ConfiguratorFragment, obj as AppBarLayout)
        }
        (this.target as PhotowallCategoryStore).dispatch(PhotowallCategoryStore.Action.RemoveElementCount(obj as Int))
        return Unit
    }
}
