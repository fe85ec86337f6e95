/*
 * Computes its value on first read and caches it, as SynchronizedLazy does, but with no lock or
 * volatile field, so reads from several threads are not coordinated.
 */
package app.functional

import callback.VoidCallback
import java.io.Serializable

class UnsafeLazy(initializer: VoidCallback): LazyValue, Serializable{
    // Cleared once the value has been computed
    var initializer: VoidCallback? = initializer
    var _value: Any? = UninitializedValue

    override val value: Any?
        get(){
            // If the initializer throws, both _value and initializer stay unchanged, so the next
            // read calls it again.
            if(_value === UninitializedValue){
                _value = initializer!!.invoke()
                initializer = null
            }
            return _value
        }

    override fun toString(): String{
        return if(_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
    }

}
