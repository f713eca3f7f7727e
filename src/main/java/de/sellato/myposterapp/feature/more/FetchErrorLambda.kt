package de.sellato.myposterapp.feature.more

import com.google.android.gms.tasks.OnFailureListener
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.toast
import io.reactivex.SingleSource

// target is a mapping function when used as an Rx function, or the handler when used as a failure listener
class FetchErrorLambda(private val target: Any) : io.reactivex.functions.Function<Any?, SingleSource<*>>, OnFailureListener {
    /**
     * Valid only when target is a Function1; otherwise this throws ClassCastException.
     */
    override fun apply(input: Any?): SingleSource<*> {
        @Suppress("UNCHECKED_CAST")
        return (target as Function1<Any?, SingleSource<*>>).invoke(
            input
        )
    }

    /**
     * Valid only when target is a MoreEventHandler; the exception is dropped and a fixed message
     * is shown instead.
     */
    override fun onFailure(exception: Exception) {
        val moreEventHandler = (target as MoreEventHandler)
        toast(
            context = moreEventHandler.fragment.requireContext(),
            message = moreEventHandler.fragment.getString(R.string.update_firebase_remote_config_error_message)
        )
    }
}
