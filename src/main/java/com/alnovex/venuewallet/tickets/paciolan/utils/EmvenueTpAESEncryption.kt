/*
 * Encrypts a string to bytes and back with the JCA "AES" cipher, generates random 128-bit AES
 * keys, and renders bytes as lowercase hex. The same SecretKey must be passed to encryptText and
 * decryptText.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

/**
 * This class use AES algorithm to encrypt
 * provided plain text with secret key which
 * is also provided by the user.
 *
 */
object EmvenueTpAESEncryption {
    @Throws(Exception::class)
    @JvmStatic
    fun encryptText(plainText: String, secKey: SecretKey): ByteArray {
        val cipher = Cipher.getInstance("AES")

        cipher.init(Cipher.ENCRYPT_MODE, secKey)

        // toByteArray() encodes as UTF-8 by default, which matches the UTF-8 decode in
        // decryptText, so non-ASCII text round-trips.
        val bytePlainText = plainText.toByteArray()
        return cipher.doFinal(bytePlainText)
    }

    @Throws(Exception::class)
    fun getSecretEncryptionKey(): SecretKey {
        // using KeyGenerator
        // Creating KeyGenerator
        val keyGenerator = KeyGenerator.getInstance("AES")
        // Initializing KeyGenerator with 128 bits key size
        keyGenerator.init(128)
        // Generating Key
        return keyGenerator.generateKey()
    }

    @Throws(Exception::class)
    @JvmStatic
    fun decryptText(byteCipherText: ByteArray, secKey: SecretKey): String {
        val cipher: Cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, secKey)
        // doFinal can throw, for example on a padding failure, when the bytes do not match this
        // key. @Throws exposes this to Java callers.
        val bytePlainText: ByteArray = cipher.doFinal(byteCipherText)

        return bytePlainText.toString(Charsets.UTF_8)
    }

    @JvmStatic
    fun bytesToHex(`in`: ByteArray): String {
        val stringBuffer = StringBuilder()
        for (i in `in`.indices) {
            // %02x writes each byte as two hex digits and treats a negative byte as unsigned. For
            // example, 0x0A and -1 become "0a" and "ff", so the result is always twice the array
            // length.
            stringBuffer.append(String.format("%02x", `in`[i]))
        }
        return stringBuffer.toString()
    }
}
