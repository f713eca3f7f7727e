// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the AR fragment. It
// holds an ArSceneView and on resume creates and configures an ARCore session as the subclass asks;
// where ARCore is not installed or its native library can't load (as here) the session exception goes to
// handleSessionException.
// Nothing is rendered.
package com.google.ar.sceneform.ux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.sceneform.ArSceneView

abstract class BaseArFragment : Fragment() {
    lateinit var arSceneView: ArSceneView
        private set
    val transformationSystem = TransformationSystem()
    val planeDiscoveryController = PlaneDiscoveryController(null)

    abstract fun getAdditionalPermissions(): Array<String>

    protected abstract fun getSessionConfiguration(session: Session): Config

    protected abstract fun getSessionFeatures(): Set<Session.Feature>

    protected abstract fun handleSessionException(sessionException: UnavailableException)

    abstract fun isArRequired(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arSceneView = ArSceneView(inflater.context)
        return arSceneView
    }

    override fun onResume() {
        super.onResume()
        if (arSceneView.session != null) return
        try {
            val session = Session(requireContext(), getSessionFeatures())
            session.configure(getSessionConfiguration(session))
            arSceneView.session = session
        } catch (e: UnavailableException) {
            handleSessionException(e)
        } catch (e: UnsatisfiedLinkError) { // ARCore's native library runs on a device only
            handleSessionException(UnavailableDeviceNotCompatibleException(e.message))
        }
    }

    override fun onDestroy() {
        if (::arSceneView.isInitialized) arSceneView.session?.close()
        super.onDestroy()
    }
}
