package app.download.model

/**
 * A topic of tutorials. Its tutorials lie under content/packageName, its image is
 * topics/packageName.png, and title holds its titles by language ("en", "ru", ...).
 */
class Topic(val packageName: String, val id: Int, val title: Map<String, String>) {
    val image get() = packageName
}
