/*
 * Hashes a password to text, with %02x writing each byte as two hex digits, so a result is always
 * 64 characters and a byte of -1 shows as "ff".
 */
package garnevan.util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Lowercase hex SHA-256 of the password's UTF-8 bytes, or null when the platform has no SHA-256.
 */
object PasswordDigest {

    fun digest(password: String): String? = try {
        MessageDigest.getInstance("SHA-256")
                .digest(password.toByteArray(StandardCharsets.UTF_8))
                .joinToString("") { String.format("%02x", it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
