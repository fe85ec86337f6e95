/*
 * Holds two nullable values with value-based equality, hashing and a "(first, second)" string
 * form.
 */
package app.functional

import java.io.Serializable

class Pair(val first: Any?, val second: Any?): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        // Null components hash as 0, so for example Pair(null, null) hashes to 31 * 0 + 0 = 0.
        var result = if (first != null) first.hashCode() else 0
        result = 31 * result + if (second != null) second.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "($first, $second)"
    }

}
