package app.ui

import android.content.res.Configuration
import android.view.View

object UiUtils {
    fun configuration(view: View): Configuration = view.resources.configuration

    /** The text in the first configured language, else in English, else none. */
    fun localize(configuration: Configuration, texts: Map<String, String>) =
        texts[configuration.locales[0].language] ?: texts["en"] ?: ""
}
