/*
 * Wraps a Throwable as a serializable failure value. Equality, hash and string all follow the
 * wrapped exception.
 */
package app.functional

import java.io.Serializable

class Failure(val exception: Throwable): Serializable {
    override fun equals(other: Any?): Boolean{
        return other is Failure && exception == other.exception
    }

    override fun hashCode(): Int{
        return exception.hashCode()
    }

    override fun toString(): String{
        return "Failure($exception)"
    }

}
