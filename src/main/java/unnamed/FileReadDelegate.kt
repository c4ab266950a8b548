/*
 * Forwards suspend file reads to PlatformFileReader and passes back its possibly null text.
 */
package unnamed

class FileReadDelegate(
    private val platformFileReader: PlatformFileReader
) {
    suspend fun read(path: String): String? = platformFileReader.read(path)
}
