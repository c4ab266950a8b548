/*
 * Reads a tutorial asset on the IO dispatcher and hands the raw bytes of its ".enc" counterpart to
 * ContentParser.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetJsonLoader(private val context: Context) : PlatformFileReader {
    override suspend fun read(path: String): String? = withContext(Dispatchers.IO) {
        // For "data/places.json" this yields "places", so "places.enc" is opened.
        val fileName = path.substringAfterLast('/').removeSuffix(".json")
        val encryptedBytes = context.assets.open("$fileName.enc")
            .use { it.readBytes() }
        ContentParser.parse(encryptedBytes)
    }
}
