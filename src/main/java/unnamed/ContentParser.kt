package unnamed

/**
 * Turns the bytes of an encrypted content file into its text.
 */
object ContentParser {
    /**
     * Returns the decrypted text; nothing beyond decryption happens here.
     */
    fun parse(bytes: ByteArray): String = AesGcmDecryptor.decrypt(bytes)
}
