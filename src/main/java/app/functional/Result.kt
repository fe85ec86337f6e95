/*
 * Wraps a value that is either a plain success or a Failure. Equality, hashing and toString follow
 * the wrapped value.
 */
package app.functional

import java.io.Serializable

class Result(val value: Any?): Serializable {
    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable?{
            // Takes the raw wrapped value, not a Result. It returns the Failure's exception, or
            // null for anything else, including null.
            return if(value is Failure) value.exception else null
        }
    }

    override fun equals(other: Any?): Boolean{
        return other is Result && value == other.value
    }

    override fun hashCode(): Int{
        return if(value != null) value.hashCode() else 0
    }

    override fun toString(): String{
        return if(value is Failure) value.toString() else "Success($value)"
    }
}
