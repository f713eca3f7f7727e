/*
 * One object can serve as an activity-result callback or as a Tasks success listener, with target
 * cast to what each role needs.
 */
package de.sellato.myposterapp.feature.more

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewFragment

class PhotoClustersPermissionLambda(private val target: Any) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {
    /**
     * Target must be a PhotoClustersOverviewFragment and result a Map, or the casts throw.
     */
    override fun onActivityResult(result: Any?) {
        return PhotoClustersOverviewFragment.handlePermissionResult(target as PhotoClustersOverviewFragment, result as Map<*, *>)
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        return (target as Function1<Any?, Unit>).invoke(result)
    }
}
