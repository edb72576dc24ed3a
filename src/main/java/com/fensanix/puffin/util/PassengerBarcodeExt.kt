/*
 * Produces the barcode's QR payload by appending a time-based code to its body.
 */
package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.PassengerBarcode
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The passenger barcode's QR data: its body, then an eight-digit time-based code (RFC 6238,
 * HMAC-SHA1 over the count of `interval`-second steps since the epoch) that a reader holding the
 * same key checks, so a copied screenshot stops working after one step.
 */
fun PassengerBarcode.generateQrData(currentTimeMillis: Long): String {
    // An interval below 1 is treated as 1 second, which avoids division by zero; for example,
    // 90,000 ms with an interval of 30 gives step 3.
    val step = currentTimeMillis / 1000 / interval.coerceAtLeast(1)
    val mac = Mac.getInstance("HmacSHA1")
    mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
    val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
    // The last byte's low four bits pick an offset from 0 to 15; SHA-1's 20-byte output always has
    // four bytes from there.
    val offset = hash.last().toInt() and 0x0f
    val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
        ((hash[offset + 1].toInt() and 0xff) shl 16) or
        ((hash[offset + 2].toInt() and 0xff) shl 8) or
        (hash[offset + 3].toInt() and 0xff)
    val code = (binary % 100_000_000).toString().padStart(8, '0')
    return "$body,$code"
}
