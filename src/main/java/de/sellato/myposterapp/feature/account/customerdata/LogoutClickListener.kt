/*
 * Runs the logout steps through the handler's dependencies when a dialog button is pressed; the
 * dialog and button index arguments are ignored.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.content.DialogInterface

// Logs the customer out, drops reordered articles and opens the login screen
class LogoutClickListener(private val handler: CustomerDataEventHandler) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        handler.customerDataStorage.clear()
        handler.appApiClient.logout()
        // Only articles listed as reordered are removed, and any other items in the order stay.
        handler.orderManager.removeItems(handler.orderManager.order.reorderedArticles)
        val directions = CustomerDataFragmentDirections.actionCustomerDataFragmentToLoginFragment()
        handler.router.fragment.navigate(directions)
    }
}
