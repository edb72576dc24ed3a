/*
 * Builds the bytes of a time-dependent barcode from an InitBarcode. The transient record is ASCII
 * "keyVersion,elapsedSeconds,validFor". The signature covers the static record, the static
 * signature and that record, each ending in a newline, signed with transientKey and
 * Base64-encoded. generateBarcodeData lays out the same three parts followed by that signature.
 * The record and the signature must use the same two dates, or the signed bytes will not match the
 * embedded ones.
 */
package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.InitBarcode
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import org.bouncycastle.util.encoders.Base64
import org.joda.time.DateTime

fun InitBarcode.generateTransientRecord(
    activationDate: DateTime,
    currentDate: DateTime = DateTime.now()
): ByteArray {
    // Both instants are cut to whole seconds before subtracting, so activation at 1000.9 s and now
    // at 1060.2 s gives 60. The count is negative if currentDate precedes activationDate.
    val transientRecord = "${transientKeyVersion},${(currentDate.toInstant().millis/1000) - (activationDate.toInstant().millis/1000)},${validFor}".toByteArray()

    return transientRecord
}

@Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
fun InitBarcode.generateTransientSignature(
    activationDate: DateTime,
    currentDate: DateTime = DateTime.now()
): ByteArray {
    val dynamicRecord = generateTransientRecord(activationDate, currentDate)
    val header = this.staticRecord.toByteArray()
    val staticSignature = this.signature.toByteArray()
    // The signed message is byte-for-byte the first three lines of generateBarcodeData's output,
    // trailing newline included.
    val signature = BarcodeUtils.signECDSA(
        transientKey,
        header + '\n'.toByte() + staticSignature + '\n'.toByte() + dynamicRecord + '\n'.toByte()
    )
    // Base64 output is ASCII with no newline characters, so it cannot break the newline-delimited
    // layout.
    val encodedSignature = Base64.encode(signature)

    return encodedSignature
}

@Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
fun InitBarcode.generateBarcodeData(
    activationDate: DateTime,
    currentDate: DateTime = DateTime.now()
): ByteArray {
    val header = this.staticRecord.toByteArray()
    val staticSignature = this.signature.toByteArray()
    val dynamicRecord = generateTransientRecord(activationDate, currentDate)
    // Both calls get the same explicit currentDate; letting each default to now separately could
    // put them on different sides of a second boundary.
    val dynamicSignature = generateTransientSignature(activationDate, currentDate)

    val barcode = header +
            '\n'.toByte() + staticSignature +
            '\n'.toByte() + dynamicRecord +
            '\n'.toByte() + dynamicSignature +
            '\n'.toByte()


    return barcode
}
