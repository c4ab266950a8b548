package secrets

/**
 * Stand-in for the content key provider. The real key is the owner's secret and is not part of
 * the source: this stand-in holds NO key and decodes nothing; asking it for the key throws.
 */
object EncodedKeyProvider {
    fun encodedKey(): String = throw IllegalStateException("The content key is not part of the source")
}
