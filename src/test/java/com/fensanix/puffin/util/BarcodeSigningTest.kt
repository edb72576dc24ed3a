/*
 * Unit tests of the data carried by the three barcode types. The ticketer test rebuilds the HMAC
 * itself with javax.crypto and compares it with the barcode's fifth field. The init test parses
 * the mock's PEM key pair with BouncyCastle and verifies the fourth line's ECDSA signature over
 * the first three. The passenger test checks the time code at fixed millisecond instants. Other
 * times come from Joda DateTime.now, so key windows are relative to the test's clock.
 */
package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.InitBarcode
import com.fensanix.api.features.ticketing.tickets.PassengerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcodeKey
import data.mock.TicketsMock
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.bouncycastle.util.encoders.Base64
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.security.Signature
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The barcode rules: the ticketer HMAC, the "init" ECDSA record and the passenger time code. */
@RunWith(RobolectricTestRunner::class)
class BarcodeSigningTest {

    /**
     * validFrom sits five minutes in the past; the keys are copied into a new ArrayList.
     */
    private fun ticketer(keys: List<TicketerBarcodeKey>) = TicketerBarcode(
        userId = "user-1", ticketId = "ticket-1", validFrom = DateTime.now().minusMinutes(5),
        payload = "PAYLOAD", signature = "SIG", keys = ArrayList(keys)
    )

    @Test
    fun ticketerCodeIsSignedWithTheCurrentKey() {
        // The old key's window closes, and the current one's opens, at about the same instant a
        // day ago; now lies only inside the current window.
        val barcode = ticketer(listOf(
            TicketerBarcodeKey(DateTime.now().minusDays(3), DateTime.now().minusDays(1), "old-key"),
            TicketerBarcodeKey(DateTime.now().minusDays(1), DateTime.now().plusDays(1), "current-key")
        ))
        assertEquals("current-key", barcode.getCurrentKey()!!.key)

        // The data has seven comma-separated fields; only the payload, time, signature, HMAC and
        // validFrom positions are checked.
        val fields = barcode.generateQrData().split(",")
        assertEquals(7, fields.size)
        assertEquals("PAYLOAD", fields[0])
        assertEquals("SIG", fields[3])
        // the fifth field is HMAC-SHA1(key, "user,now,ticket") of the time in the second field
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("current-key".toByteArray(), "HmacSHA1")) }
        // The HMAC input takes the time exactly as written in the second field, so it matches
        // whatever instant the barcode was generated at.
        assertEquals(Base64.toBase64String(mac.doFinal("user-1,${fields[1]},ticket-1".toByteArray())), fields[4])
        assertEquals(BarcodeUtils.dateTimeToString(barcode.validFrom), fields[6])
    }

    @Test
    fun ticketerCodeHasNoKeyOutsideTheKeysWindows() {
        // A window that starts tomorrow does not cover now, so there is no key and getCurrentKey
        // gives null.
        val barcode = ticketer(listOf(TicketerBarcodeKey(DateTime.now().plusDays(1), DateTime.now().plusDays(2), "later")))
        assertNull(barcode.getCurrentKey())
    }

    @Test
    fun initRecordIsSignedWithTheTransientKey() {
        val barcode = TicketsMock.TICKET_INACTIVE.barcode as InitBarcode
        // activated and now are kept 90 s apart relative to each other.
        val activated = DateTime.now().minusSeconds(90)
        val now = activated.plusSeconds(90)
        val lines = String(barcode.generateBarcodeData(activated, now)).split("\n")
        // The data has at least four newline-separated lines: the static record, the signature, a
        // fixed third line and the signature checked below.
        assertEquals(barcode.staticRecord, lines[0])
        assertEquals(barcode.signature, lines[1])
        assertEquals("1,90,3600", lines[2])

        // the fourth line verifies against the transient key's public half over the first three
        val provider = BouncyCastleProvider()
        // The transient key is a PEM key pair; only its public half is needed to verify.
        val pair = JcaPEMKeyConverter().setProvider(provider)
            .getKeyPair(PEMParser(StringReader(barcode.transientKey)).readObject() as PEMKeyPair)
        val verifier = Signature.getInstance("SHA256withECDSA", provider).apply {
            initVerify(pair.public)
            // The signed bytes are the three lines, each ending in a newline, so the third line's
            // trailing newline is part of the message.
            update("${lines[0]}\n${lines[1]}\n${lines[2]}\n".toByteArray())
        }
        assertTrue(verifier.verify(Base64.decode(lines[3])))
    }

    @Test
    fun passengerCodeIsTheRfc6238TimeCode() {
        // RFC 6238 appendix B, SHA-1: key "12345678901234567890", 30 s steps
        val barcode = PassengerBarcode(body = "BODY", key = "12345678901234567890", interval = 30)
        // The argument is in milliseconds. 59 000 ms is 59 s, which gives step 59 / 30 = 1. 1 111
        // 111 109 s gives step 37 037 036, and 1 111 111 111 s gives step 37 037 037. Codes keep
        // eight digits with leading zeros, as in 07081804.
        assertEquals("BODY,94287082", barcode.generateQrData(59_000L))
        assertEquals("BODY,07081804", barcode.generateQrData(1_111_111_109_000L))
        assertEquals("BODY,14050471", barcode.generateQrData(1_111_111_111_000L))
        // 60 000 ms and 89 999 ms both fall in step 2 (60 / 30 = 2 and 89.999 / 30 = 2.99), so
        // they share one code.
        assertEquals(barcode.generateQrData(60_000L), barcode.generateQrData(89_999L))
    }
}
