/*
 * Runs one of three deferred actions chosen by classId, casting target to the object that action
 * needs. Value 0 dispatches Reconnected to a RegisterEventHandler's store. Value 1 updates a
 * CanvasConfiguratorStore through setState. Any other value clears a PhotowallCategoryStore's
 * price range. If classId and target don't match, the cast throws.
 */
package de.sellato.myposterapp.feature.account.register

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStoreExternalSyntheticLambda7
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStoreExternalSyntheticLambda8
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStoreUpdateSelectedElement1
import de.sellato.myposterapp.feature.productinfo.category.photowall.PhotowallCategoryStore

// Shared callback that runs one of several deferred store updates, picked by classId.
public class RegisterEventHandlerExternalSyntheticLambda0(
  public val classId: Int,
  public val target: Any?,
) : Function0<Unit> {

  override fun invoke() {
    when (classId) {
      0 -> {
        val handler = target as RegisterEventHandler
        handler.store.dispatch(RegisterStore.Action.Reconnected)
      }
      1 -> {
        // The cast allows null here, and a null target makes this case do nothing, unlike the
        // other two cases.
        val store = target as CanvasConfiguratorStore?
        if (store != null) {
          val stateLambda = CanvasConfiguratorStoreExternalSyntheticLambda7()
          val storeLambda = CanvasConfiguratorStoreExternalSyntheticLambda8(store)
          store.setState(CanvasConfiguratorStoreUpdateSelectedElement1(stateLambda, storeLambda, null))
        }
      }
      else -> {
        // Every classId other than 0 or 1, for example 2, lands in this branch.
        val store = target as PhotowallCategoryStore
        store.dispatch(PhotowallCategoryStore.Action.ClearPriceRange)
      }
    }
  }
}
