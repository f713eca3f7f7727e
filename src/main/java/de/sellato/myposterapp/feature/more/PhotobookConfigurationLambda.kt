/*
 * Wraps one function as both an Rx mapping function and a Tasks success listener.
 */
package de.sellato.myposterapp.feature.more

import com.google.android.gms.tasks.OnSuccessListener
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import io.reactivex.functions.Function

class PhotobookConfigurationLambda(private val function: Function1<Any?, PhotobookConfiguration>) :
    Function<Any?, PhotobookConfiguration>, OnSuccessListener<Any?> {
    override fun apply(input: Any?): PhotobookConfiguration {
        return function.invoke(input)
    }

    /**
     * As a listener, the produced PhotobookConfiguration is discarded; only apply returns it.
     */
    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }
}
