/*
 * Robolectric tests for reading a ticket card. `IsoDepCardChannel` runs on a shadow `IsoDep` that
 * returns queued answers in order, and `TicketCardParser` turns the card's header and files into
 * typed records. Some tests feed the parser a lambda instead. It answers any command coded `0x5A`
 * with an empty array, and answers any other command with the `exampleCard` file named by the
 * first data byte. Further tests cover how the channel joins frames, which errors it throws, and
 * the bit reader.
 */
package uk.co.sytetia.ticketprovider

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowIsoDep
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class CardReadTest {
    /**
     * Builds a two-byte status word with a fixed first byte, for appending to each queued answer.
     */
    private fun status(sw2: Int) = byteArrayOf(0x91.toByte(), sw2.toByte())
    /**
     * The shadow hands out the answers in the order given, one for each `transceive`.
     */
    private fun channel(vararg answers: ByteArray) =
        IsoDepCardChannel(ShadowIsoDep.newInstance().also { shadowOf(it).setTransceiveResponseQueue(LinkedList(answers.asList())) })

    @Test
    fun readsCardThroughIsoDep() {
        val card = exampleCard()
        val files = (0..15).map { card.getValue(it) + status(0) }.toTypedArray()
        // The answers are queued in the order they are asked for. First come a two-frame answer
        // and a three-byte answer for `checkCardFormat`, then an empty answer. After that come the
        // header file `0x0F` and files 0 to 15, each with a zero status.
        val channel = channel(ByteArray(7) + status(0xAF), ByteArray(7) + status(0), byteArrayOf(0x16, 2, 0xA0.toByte()) + status(0),
            status(0), card.getValue(0x0F) + status(0), *files)
        assertTrue(channel.checkCardFormat())
        // Each record is compared through `describe`, which checks both the type and the fields.
        assertEquals(listOf(
            "TransactionRecord amount=250 counter=7",
            "BalanceRecord balance=1234 limit=5000",
            "TicketRecord issueDate=9000 extra=42 [FareRecord zone=3 expiry=20000 fareZone=5 count=10]",
            "ProductRecord [CodeRecord zone=2 expiry=25000]",
            "CardInfoRecord [EntitlementRecord zone=1 expiry=30000 price=150]"), TicketCardParser(channel).records.map(::describe))
    }

    @Test
    fun headerBoundsTheFilesAndDescriptorsRead() {
        val card = exampleCard().toMutableMap()
        // The header alone decides how many records come out.
        card[0x0F] = ByteArray(24).bits(136, 8, 16).bits(144, 8, 4) // 4 records: descriptors 1 to 3
        val asked = ArrayList<Int>()
        // `asked` records the file number of every read except the `0x5A` command.
        fun kinds() = TicketCardParser { code, data ->
            if (code == 0x5A.toByte()) ByteArray(0) else card.getValue(data[0].toInt()).also { asked += data[0].toInt() }
        }.records.map { it.javaClass.simpleName }
        assertEquals(listOf("TransactionRecord", "BalanceRecord", "TicketRecord"), kinds())
        // The header is read first, then all sixteen files in order, even though only three
        // records are built.
        assertEquals(listOf(0x0F) + (0..15), asked)
        // The result is dropped, so this relies on `bits` writing into the array the map holds.
        // The next `kinds()` call sees the change.
        card.getValue(0).bits(10, 1, 1) // layout flag: signed records, one descriptor fewer
        // With the flag set, one descriptor fewer is read, which leaves two records.
        assertEquals(listOf("TransactionRecord", "BalanceRecord"), kinds())
    }

    @Test
    fun readsAllFiveEntriesOfARecord() {
        val card = exampleCard().toMutableMap()
        // Five entries 120 bits apart, each with a 12-bit zone at bit 20 + 120·i. The last one
        // starts at bit 500 and ends at 512, inside the 616 bits of 77 bytes.
        card[2] = ByteArray(77).bits(6, 6, 62).apply { for (i in 0..4) bits(20 + 120 * i, 12, i + 1) } // the product's entries: five, zones 1 to 5
        val product = TicketCardParser { code, data -> if (code == 0x5A.toByte()) ByteArray(0) else card.getValue(data[0].toInt()) }
            .records.single { it is ProductRecord }
        // All five zones come back in order, so no entry is dropped.
        assertEquals(listOf(1, 2, 3, 4, 5), product.entries.map { it.zone })
    }

    @Test
    fun readsAModeTwoTicketWithOnlySubrecordA() {
        val card = exampleCard().toMutableMap()
        card[12] = ByteArray(32).bits(6, 6, 0x02).bits(12, 4, 2) // the ticket in mode 2, an empty sub-record A
        val ticket = TicketCardParser { code, data -> if (code == 0x5A.toByte()) ByteArray(0) else card.getValue(data[0].toInt()) }
            .records.single { it is TicketRecord }
        // Only the fare entry, zone 3, is read. The entry list holds nullable items.
        assertEquals(listOf(3), ticket.entries.map { it?.zone }) // the fare entry, read after the primary block
    }

    @Test
    fun channelJoinsMoreFramesAndRefusesDeniedOrForeignCards() {
        // A frame ending in status `0xAF` is joined with the next one: `[1,2]` then `[3]` gives
        // `[1,2,3]`.
        assertArrayEquals(byteArrayOf(1, 2, 3), channel(byteArrayOf(1, 2) + status(0xAF), byteArrayOf(3) + status(0)).transceive(0x60, null))
        // Status `0x9D` after a continued frame throws rather than returning the partial data.
        assertEquals("Permission denied",
            assertThrows(CardReadException::class.java) { channel(byteArrayOf(1) + status(0xAF), status(0x9D)).transceive(0x60, null) }.message)
        assertEquals("Invalid card format", assertThrows(CardReadException::class.java) {
            // A different third byte in the second answer makes `checkCardFormat` throw.
            channel(status(0), byteArrayOf(0x16, 2, 0xA1.toByte()) + status(0)).checkCardFormat()
        }.message)
    }

    @Test
    fun readsBitsAcrossBytes() {
        val b = byteArrayOf(0x12, 0x34, 0x56, 0x78, 0x9A.toByte())
        // Bits are read from the most significant end. In `0x12` (00010010), bits 2 to 4 are 010,
        // which is 2.
        assertEquals(2, IsoDepCardChannel.readBits(b, 0, 2, 3))          // inside one byte
        // Bits 6 and 7 of `0x12` are 10, and the top four bits of `0x34` are 0011. Together they
        // give 100011, which is 35.
        assertEquals(35, IsoDepCardChannel.readBits(b, 0, 6, 6))         // a byte's tail and the next one's head
        // The low nibble 4 of `0x34`, the whole of `0x56` and the high nibble 7 of `0x78` give
        // `0x4567`.
        assertEquals(0x4567, IsoDepCardChannel.readBits(b, 1, 4, 16))    // tail, a whole byte, head
        assertEquals(0x3456789A, IsoDepCardChannel.readBits(b, 1, 0, 32))
        // More than 32 bits cannot fit the result, so a length of 33 throws.
        assertThrows(IllegalArgumentException::class.java) { IsoDepCardChannel.readBits(b, 0, 0, 33) }
        // Copies two bytes starting at index 2.
        assertArrayEquals(byteArrayOf(0x56, 0x78), IsoDepCardChannel.copyBytes(b, 2, 2))
    }
}
