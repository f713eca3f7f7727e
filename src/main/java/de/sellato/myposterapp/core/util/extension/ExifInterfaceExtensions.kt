package de.sellato.myposterapp.core.util.extension

import androidx.exifinterface.media.ExifInterface

fun ExifInterface.isSizeFlipped(): Boolean {
    // 90 and 270 degree rotations, mirrored or not (transpose, transverse), swap width and height;
    // a missing tag reads as normal.
    return when (getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> true
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
        else -> false
    }
}
