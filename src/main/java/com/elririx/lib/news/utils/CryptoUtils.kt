package com.elririx.lib.news.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

// Public key of the content service, for the device ids it receives
private const val RSA_PUBLIC_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqTDcCaxLRKtCRkVXt8xw0hdlVaosIvdnk8aIkTRqY66zJj9XIIG4xwIqXzxjcg8pm" +
    "moG7Z/MhaLqwJEUhQ8zSiCB3oBfrKVqbvMbIzKc9Vx4/cS1G4jkAtBSYFPgpt3nxZZHWSu5rZKfVLcgGx6bGhkmbwG4hwaGV2tb4nH8wlQIDAQAB"

/**
 * RSA (PKCS#1) encrypted, URL-safe Base64; null for empty text or on failure.
 */
fun String.encryptWithRsa(): String? {
    // Empty text gives null rather than a ciphertext.
    if (isEmpty()) return null
    return try {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)))
        // PKCS#1 padding limits the input to the key size minus 11 bytes. Longer text fails here
        // and comes back as null.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The text is encoded as UTF-8. The output uses the URL-safe alphabet with no padding and
        // no line breaks, so it can go straight into a query string.
        Base64.encodeToString(cipher.doFinal(toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    } catch (e: Exception) {
        // Every failure, whether a bad key or too long an input, shows up only as null.
        null
    }
}

/**
 * Lower-case hex MD5.
 */
fun String.generateMd5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
