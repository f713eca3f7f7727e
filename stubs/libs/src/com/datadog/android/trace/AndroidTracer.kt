// Stand-in for Datadog's OpenTracing tracer (com.datadog.android.trace.AndroidTracer of
// dd-sdk-android-trace 2.x; the served 3.13.1 no longer has it). Spans are made by OpenTracing's
// no-op tracer and are not sent anywhere.
package com.datadog.android.trace

import io.opentracing.Tracer
import io.opentracing.noop.NoopTracerFactory

class AndroidTracer private constructor(delegate: Tracer) : Tracer by delegate {

    class Builder {
        fun build(): AndroidTracer = AndroidTracer(NoopTracerFactory.create())
    }
}
