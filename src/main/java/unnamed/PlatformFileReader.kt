package unnamed

/**
 * Reads the text of a content file on the platform; [read] names the file by its path.
 */
interface PlatformFileReader {
    /**
     * The result is nullable, so every caller must handle a file with no text.
     */
    suspend fun read(path: String): String?
}
