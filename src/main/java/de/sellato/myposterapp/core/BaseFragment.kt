/*
 * Base fragment giving screens access to the app's modules plus three kinds of state keyed by a
 * per-instance id. The id is restored from the saved bundle or freshly generated in onCreate. It
 * keys AppState persistence (saveState/getSavedState) and the in-memory state retainer
 * (retainState/getRetainedState). Interactors restore their state in onStart and save it in
 * onStop. When the view is destroyed, adapters are detached and the state consumer's last state is
 * cleared.
 */
package de.sellato.myposterapp.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.util.extension.createStateRetainerFragment
import de.sellato.myposterapp.core.util.extension.stateRetainer
import de.sellato.myposterapp.core.util.extension.requireViewRoot
import de.sellato.myposterapp.core.util.extension.descendants
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import java.util.UUID

open class BaseFragment : Fragment() {
    val app get() = requireActivity().application as SellatoApp
    val appModule get() = app.appModule
    val initialDataManager get() = appModule.dataModule.initialDataManager
    val translations get() = appModule.domainModule.translations
    val tracking get() = appModule.domainModule.tracking

    private val appState: AppState get() = appModule.storageModule.appState

    open val interactors: List<Interactor> by lazy { emptyList<Interactor>() }
    open val stateConsumer: StateConsumer<*>? get() = null
    lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the id keeps saved and retained entries reachable after recreation; otherwise
        // a new UUID starts a fresh key.
        id = savedInstanceState?.getString(KEY_FRAGMENT_ID) ?: UUID.randomUUID().toString()
        this.createStateRetainerFragment()
    }

    override fun onStart() {
        super.onStart()
        interactors.forEach(Interactor::restoreState)
    }

    override fun onStop() {
        super.onStop()
        interactors.forEach(Interactor::saveState)
    }

    override fun onDestroyView() {
        // This runs while the fragment's view still exists. It walks every descendant and nulls
        // RecyclerView and ViewPager adapters, so the views no longer reference them.
        this.removeRecyclerViewAdapters()
        super.onDestroyView()
        // The consumer's last state is dropped once the view is gone, so a new view does not start
        // from it.
        stateConsumer?.clearLastState()
    }

    private fun removeRecyclerViewAdapters() {
        this.requireViewRoot().descendants().forEach { view ->
            when (view) {
                is RecyclerView -> view.adapter = null
                is ViewPager2 -> view.adapter = null
                is ViewPager -> view.adapter = null
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FRAGMENT_ID, id)
    }

    fun saveState(state: Any) {
        appState.persistState(id, state)
    }

    fun <T> getSavedState(klass: Class<T>) =
        appState.getState(id, klass)

    /**
     * The value is stored under this fragment's id; nothing is stored when no retainer fragment is
     * found.
     */
    fun <S> retainState(stateConsumer: S) {
        stateRetainer?.put(id, stateConsumer)
    }

    /**
     * The result is cast to S without a type check, so the caller must ask for the type that was
     * stored.
     */
    fun <S> getRetainedState() =
        (stateRetainer?.get(id)) as S

    companion object {
        private const val KEY_FRAGMENT_ID = "KEY_FRAGMENT_ID"
    }
}
