package de.sellato.myposterapp.canvas

import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.measurement.internal.zzfh

class CanvasHiltModule : zzfh {
    /**
     * The cast throws ClassCastException when zzph.zza holds something other than zzpk.
     */
    override fun zza(): Any? = (zzph.zza.get() as zzpk).zzb()
}
