package app.content

/** The loading screen's own states, each with its title, text and progress or icon. */
sealed class ContentVisibility {
    object Checking : ContentVisibility()
    object Error : ContentVisibility()
    class TooMuchUpdates(val dataSize: Float) : ContentVisibility()
    class NeedDownload(val dataSize: Float) : ContentVisibility()
    object Downloading : ContentVisibility()
    object Unpacking : ContentVisibility()
}
