/*
 * Produces the QR text for a ticket. It selects the key whose validity window contains the present
 * moment and computes an HMAC-SHA1 over "userId,time,ticketId". It then joins the payload, the hex
 * time, the server signature, that HMAC and the hex validFrom with commas.
 */
package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.TicketerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcodeKey
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.util.encoders.Base64
import org.joda.time.DateTime

/**
 * Both bounds are exclusive; when windows overlap the first listed key wins, and the result is
 * null when none is current.
 */
fun TicketerBarcode.getCurrentKey(): TicketerBarcodeKey? = keys
    .firstOrNull {
        it.start.isBeforeNow && it.end.isAfterNow
    }

@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
fun TicketerBarcode.generateQrClientSignature(currentDateTimeString: String): String {
    val messageToBeHashed = "${this.userId},$currentDateTimeString,${this.ticketId}"
    // This line throws NullPointerException when no key is current.
    val currentKey = this.getCurrentKey()!!.key

    // The key string's UTF-8 bytes are used directly as the HMAC secret.
    val secretKey = SecretKeySpec(currentKey.toByteArray(), "HmacSHA1")

    val mac = Mac.getInstance("HmacSHA1")
    mac.init(secretKey)

    val hash = mac.doFinal(messageToBeHashed.toByteArray())
    return Base64.toBase64String(hash)
}

@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
fun TicketerBarcode.generateQrData(): String {

    // The same time string goes into the HMAC message and the output, so a reader can recompute
    // the HMAC from the QR text.
    val currentDateTimeString = BarcodeUtils.dateTimeToString(DateTime())
    val startDateTimeString = BarcodeUtils.dateTimeToString(validFrom)
    val secondaryCode = generateQrClientSignature(currentDateTimeString)

    return "$payload,$currentDateTimeString,0,$signature," +
            "$secondaryCode,1,$startDateTimeString"
}
