/*
 * Adapts ActivateFetchedRemoteConfig to a Tasks success listener by passing the result straight to
 * it.
 */
package de.sellato.myposterapp.feature.more

import com.google.android.gms.tasks.OnSuccessListener

class FunctionOnSuccessListener(private val function: ActivateFetchedRemoteConfig) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        function.invoke(result)
    }
}
