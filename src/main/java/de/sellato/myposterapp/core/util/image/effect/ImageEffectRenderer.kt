/*
 * Applies a preset color effect to a bitmap by rendering it through a GPUImage filter group in a
 * throwaway offscreen OpenGL ES 2.0 context. render picks the filter list for the effect, then
 * creates an EGL display, config, context and a pbuffer the size of the source, and makes them
 * current on the calling thread. It draws through the offscreen renderer and copies the pixels
 * into a new ARGB_8888 bitmap. Finally it frees the filter and image and tears down every EGL
 * object, so all GL state lives within one call on one thread.
 */
package de.sellato.myposterapp.core.util.image.effect

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.opengl.EGL14
import android.util.Log

import de.sellato.myposterapp.core.model.domain.image.ImageEffect

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * Renderer of custom ImageEffects based on GPUImageFilters.
 */
class ImageEffectRenderer(val context: Context) {
    /**
     * ORIGINAL returns the same source instance with no GL work. Every other effect returns a new
     * bitmap with the source's width and height.
     */
    fun render(source: Bitmap, imageEffect: ImageEffect): Bitmap {
        val filters = when (imageEffect) {
            ImageEffect.ORIGINAL -> return source

            ImageEffect.INSTANT -> {
                // GPUImageFilterGroup applies its filters in list order, so reordering entries
                // changes the look.
                listOf(
                    GPUImageHighlightShadowFilter(
                        0.3F,
                        0.65F,
                    ),
                    GPUImageSaturationFilter(
                        1.08F,
                    ),
                    GPUImageContrastFilter(1.1F),
                    GPUImageSharpenFilter(0.05F),
                )
            }

            ImageEffect.WARM -> {
                listOf(
                    GPUImageHighlightShadowFilter(
                        0.225F,
                        0.65F,
                    ),
                    GPUImageWhiteBalanceFilter(
                        7750F, 0F,
                    ),
                    GPUImageSaturationFilter(1.2F),
                    GPUImageContrastFilter(1.2F),
                )
            }

            ImageEffect.COLD -> {
                listOf(
                    GPUImageHighlightShadowFilter(
                        0.25F,
                        0.6F,
                    ),
                    GPUImageWhiteBalanceFilter(
                        4750F, 0F,
                    ),
                    GPUImageSaturationFilter(1.2F),
                    GPUImageContrastFilter(1.25F),
                )
            }

            ImageEffect.LIGHT -> {
                listOf(
                    GPUImageHighlightShadowFilter(
                        0.3F,
                        0.25F,
                    ),
                    GPUImageBrightnessFilter(0.05F),
                    GPUImageWhiteBalanceFilter(
                        6250F, 0F,
                    ),
                    GPUImageSaturationFilter(0.8F),
                    GPUImageContrastFilter(1.2F),
                    GPUImageSharpenFilter(0.1F),
                )
            }

            ImageEffect.DARK -> {
                listOf(
                    GPUImageHighlightShadowFilter(
                        0.15F,
                        0.5F,
                    ),
                    GPUImageWhiteBalanceFilter(
                        5000F, 0F,
                    ),
                    GPUImageSaturationFilter(1.25F),
                    GPUImageContrastFilter(1.25F),
                )
            }

            // Grayscale comes first, so the later shadow, brightness and contrast filters act on
            // gray values.
            ImageEffect.BLACK_WHITE -> {
                listOf(
                    GPUImageGrayscaleFilter(),
                    GPUImageHighlightShadowFilter(
                        0.55F,
                        0.4F,
                    ),
                    GPUImageBrightnessFilter(-0.075F),
                    GPUImageContrastFilter(1.35F),
                )
            }
        }

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0. Older
        // devices get an IllegalStateException before any EGL call.
        if (activityManager.deviceConfigurationInfo.reqGlEsVersion < 0x20000) {
            throw IllegalStateException("OpenGL ES 2.0 is not supported on this phone.")
        }

        val mainRenderer = GPUImageRenderer(GPUImageFilter())
        mainRenderer.setImageBitmap(source, false)
        val mainThreadId = Thread.currentThread().id
        val imageSize = android.util.Size(source.width, source.height)
        val scaleType = GPUImage.ScaleType.CENTER_CROP
        val filter = GPUImageFilterGroup(filters)
        mainRenderer.setFilter(filter)

        // This renderer does the actual drawing. NORMAL rotation without flips keeps the output
        // upright, and because the pbuffer matches the source size, CENTER_CROP trims nothing.
        val offscreenRenderer = GPUImageRenderer(filter)
        offscreenRenderer.setRotation(Rotation.NORMAL, false, false)
        offscreenRenderer.setScaleType(scaleType)

        var eglConfig: EGLConfig?
        val pBufferAttributes = intArrayOf(
            EGL14.EGL_WIDTH, source.width,
            EGL14.EGL_HEIGHT, source.height,
            EGL14.EGL_NONE,
        )

        // Setup EGL objects
        val version = IntArray(2)
        val egl = EGLContext.getEGL() as EGL10
        val eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(eglDisplay, version)

        val configAttributes = intArrayOf(
            EGL14.EGL_DEPTH_SIZE, 0,
            EGL14.EGL_STENCIL_SIZE, 0,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE,
        )

        val configsCount = IntArray(1)
        // The first call, with a null array, only fills configsCount; the second fetches that many
        // configs. If none match, configs is empty and configs[0] throws.
        egl.eglChooseConfig(eglDisplay, configAttributes, null, 0, configsCount)
        val configSize = configsCount[0]
        val configs = arrayOfNulls<EGLConfig>(configSize)
        egl.eglChooseConfig(eglDisplay, configAttributes, configs, configSize, configsCount)

        eglConfig = configs[0]

        val contextAttributes = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE,
        )

        val eglContext = egl.eglCreateContext(
            eglDisplay,
            eglConfig,
            EGL10.EGL_NO_CONTEXT,
            contextAttributes,
        )
        // The pbuffer is an offscreen surface the size of the source, so drawing needs no window.
        var eglSurface = egl.eglCreatePbufferSurface(
            eglDisplay,
            eglConfig,
            pBufferAttributes,
        )

        // The context must be bound to this thread before any GL call below, including the
        // renderer callbacks.
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
        var gl = eglContext.gl as GL10

        var result: Bitmap? = null
        if (Thread.currentThread().id != mainThreadId) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.")
        } else {
            // These callbacks create the filters' GL objects and set the viewport to the image
            // size, as a GLSurfaceView would.
            offscreenRenderer.onSurfaceCreated(gl, eglConfig)
            offscreenRenderer.onSurfaceChanged(gl, imageSize.width, imageSize.height)
        }

        offscreenRenderer.setImageBitmap(source, false)

        if (Thread.currentThread().id != mainThreadId) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.")
        } else {
            // The frame is drawn before the read-back; adjustBitmap then fills the new ARGB_8888
            // bitmap from the bound surface's pixels.
            offscreenRenderer.onDrawFrame(gl)
            offscreenRenderer.onDrawFrame(gl)
            result = Bitmap.createBitmap(
                imageSize.width,
                imageSize.height,
                Bitmap.Config.ARGB_8888,
            )
            GPUImageNativeLibrary.adjustBitmap(result)
        }

        // deleteImage queues its texture deletion for a later draw, so frames are drawn while the
        // context is still current.
        filter.destroy()
        offscreenRenderer.deleteImage()

        offscreenRenderer.onDrawFrame(gl)
        offscreenRenderer.onDrawFrame(gl)

        // The context is unbound first, then the surface and context are destroyed and the display
        // is terminated, so no EGL object outlives the call.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
        egl.eglDestroySurface(eglDisplay, eglSurface)
        egl.eglDestroyContext(eglDisplay, eglContext)
        egl.eglTerminate(eglDisplay)

        mainRenderer.setFilter(filter)
        mainRenderer.setImageBitmap(source, false)

        // result stays null only when a thread check failed, and then !! throws a
        // NullPointerException.
        return result!!
    }
}
