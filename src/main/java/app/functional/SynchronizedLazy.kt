/*
 * Computes its value once, on first access, through double-checked locking on the volatile _value,
 * then drops the initializer.
 */
package app.functional

import callback.VoidCallback
import java.io.Serializable

class SynchronizedLazy(initializer: VoidCallback): LazyValue, Serializable{
    // Cleared once the value has been computed
    var initializer: VoidCallback? = initializer
    @Volatile var _value: Any? = UninitializedValue
    val lock: Any = this

    override val value: Any?
        get(){
            val current = _value
            // This is the lock-free fast path: once a result is stored, @Volatile makes it visible
            // to every reader thread.
            if(current !== UninitializedValue) return current
            synchronized(lock){
                var result = _value
                // The value is rechecked under the lock because another thread may have computed
                // it while this one waited. If invoke throws, _value stays unset and the next read
                // retries.
                if(result === UninitializedValue){
                    result = initializer!!.invoke()
                    _value = result
                    initializer = null
                }
                return result
            }
        }

    override fun toString(): String{
        return if(_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
    }

}
