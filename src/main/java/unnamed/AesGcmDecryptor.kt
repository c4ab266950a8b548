/*
 * Decrypts byte arrays laid out as a 12-byte nonce followed by the AES-GCM ciphertext and tag, and
 * returns the plaintext decoded as a UTF-8 string. The key is built once, when the object is first
 * used, from EncodedKeyProvider.
 */
package unnamed

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import secrets.EncodedKeyProvider

internal object AesGcmDecryptor {
    /**
     * Each comma-separated integer is XORed with 0xAA and narrowed to a byte. A non-numeric entry
     * throws NumberFormatException here.
     */
    private val keyBytes = EncodedKeyProvider.encodedKey()
        .split(',')
        .map { (it.toInt() xor 0xAA).toByte() }
        .toByteArray()

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decrypt(ciphertext: ByteArray): String {

        val nonceSize = 12
        // Input shorter than 12 bytes makes copyOfRange throw.
        val nonce = ciphertext.copyOfRange(0, nonceSize)
        val actualCipherText = ciphertext.copyOfRange(nonceSize, ciphertext.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(keyBytes, "AES")
        // This uses a 128-bit tag. If the tag check fails, doFinal throws AEADBadTagException, a
        // BadPaddingException.
        val gcmSpec = GCMParameterSpec(128, nonce)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec)

        val plainText = cipher.doFinal(actualCipherText)
        return plainText.decodeToString()
    }
}
