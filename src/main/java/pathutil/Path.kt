/*
 * Joins path parts with File.separator, for example ("a", "b") gives "a/b".
 */
package pathutil

import java.io.File

fun joinPath(vararg parts: String): String = parts.joinToString(File.separator)
