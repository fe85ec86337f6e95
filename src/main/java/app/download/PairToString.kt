/*
 * Formats an Int pair as "first,second", so (3, 7) becomes "3,7".
 */
package app.download

object PairToString : (Pair<Int, Int>) -> String {
    override fun invoke(it: Pair<Int, Int>) = "${it.first},${it.second}"
}
