/*
 * Response contract exposing a nullable payload and nullable notices, while requirePayload returns
 * the payload as T rather than T?.
 */
package de.sellato.myposterapp.core.model.api

public interface AppApiResponse<out T> {
    public val payload: T?
    public val notices: Map<String, List<String>>?

    public fun requirePayload(): T
}
