/*
 * Subclasses parse payloads in handle and push results to the relay, exposed only as an
 * Observable.
 */
package garnevan.api.websocket.handlers

import com.google.gson.JsonElement
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

abstract class SubscriptionHandler<T> {

    protected val relay: PublishRelay<T> = PublishRelay.create()
    val observable: Observable<T> = relay

    abstract fun handle(element: JsonElement?)

}
