package de.sellato.myposterapp.core.di

import com.google.android.gms.internal.measurement.zzmz
import com.google.android.gms.internal.measurement.zznc
import com.google.android.gms.measurement.internal.zzfh

class AndroidModule : zzfh {
    override fun zza(): Any {
        // The cast throws if the held value is null or not a zznc.
        return (zzmz.zza.get() as zznc).zzap()
    }
}
