/*
 * Validates a metadata input buffer, then hands it to the subclass's two-argument decode;
 * subclasses also supply a float getter and setter.
 */
package com.google.common.primitives;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import java.nio.ByteBuffer;

public abstract class IntsMethodsForWeb {
    public abstract void setValue(Object container, float value);
    public abstract float getValue(Object container);

    public Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer data = inputBuffer.data;
        data.getClass();
        boolean z = false;
        // Only a buffer at position zero, backed by an accessible array at offset zero, passes;
        // any other buffer makes checkArgument throw before decoding.
        if (data.position() == 0 && data.hasArray() && data.arrayOffset() == 0) {
            z = true;
        }
        Assertions.checkArgument(z);
        return decode(inputBuffer, data);
    }

    public abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer);
}
