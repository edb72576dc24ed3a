/*
 * Shared fixtures and a runnable example. bits writes MSB-first fields into byte arrays, and
 * exampleCard builds a header, a layout file of descriptors and links, and record and entry files.
 * describe turns a parsed record into one line that tests compare. The example parses that card,
 * then loads the built-in ticket data into TicketsDB and looks up one ticket.
 */
package uk.co.sytetia.ticketprovider

import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.sytetia.ticketprovider.data.JsonTicketParser
import uk.co.sytetia.ticketprovider.data.StringTicketUpdater
import uk.co.sytetia.ticketprovider.data.TicketsDB

/** Writes [v] as [n] bits from bit [at] on, the first bit the byte's highest, as the card lays out its fields. */
fun ByteArray.bits(at: Int, n: Int, v: Int) = apply {
    // Bit n-1-i of v goes to position at+i, and bits of v above n are dropped. Bits are only ORed
    // in, so fields must be written onto zeros: bits(136, 8, 16) sets byte 17 to 0x10.
    for (i in 0 until n) if ((v shr (n - 1 - i)) and 1 == 1)
        this[(at + i) / 8] = (this[(at + i) / 8].toInt() or (0x80 ushr ((at + i) % 8))).toByte()
}

/** A card's files by number (0x0F the header, 0 the layout): descriptor k's record is file 15-k, its entries file 7-k. */
fun exampleCard(): Map<Int, ByteArray> {
    val files = (0..15).associateWith { ByteArray(32) }.toMutableMap() // blank unless set below
    // Byte 17 holds the file count and byte 18 the record count; 9 records allow descriptors 1 to
    // 8, of which only 1 to 6 are set.
    files[0x0F] = ByteArray(24).bits(136, 8, 16).bits(144, 8, 9) // 16 files, 9 records
    // The 440 bits hold 40-bit descriptors from bit 16, so descriptor 8 ends at bit 336, where the
    // 4-bit link slots begin.
    val layout = ByteArray(55).also { files[0] = it }
    fun record(k: Int, length: Int, seq: Int, mode: Int, usage: Int, entry: ByteArray?, fields: ByteArray.() -> Unit) {
        val d = 16 + 40 * (k - 1)
        layout.bits(d, 14, k).bits(d + 14, 5, length).bits(d + 24, 1, if (entry != null) 1 else 0).bits(d + 26, 14, seq)
        // A record with entries links to k + 8, so its entries land in file 7 - k; for example,
        // descriptor 3 links to 11 and uses file 4. The linked slot also points to itself.
        val link = if (entry != null) k + 8 else k
        layout.bits(336 + 4 * (k - 1), 4, link).bits(336 + 4 * (link - 1), 4, link)
        entry?.let { files[15 - link] = it }
        // Usage takes 6 bits at bit 6 and mode takes 4 bits at bit 12, ahead of the caller's
        // fields.
        files[15 - k] = ByteArray(32).bits(6, 6, usage).bits(12, 4, mode).apply(fields)
    }
    fun entry(zone: Int, expiry: Int) = ByteArray(32).bits(6, 6, 32).bits(20, 12, zone).bits(32, 24, expiry) // one entry
    record(1, 0x10, 5, 0, 0, null) { bits(24, 16, 250).bits(130, 14, 7) }      // transaction: amount, counter
    record(2, 0x0E, 4, 0, 0, null) { bits(24, 16, 1234).bits(90, 14, 5000) }   // balance: balance, limit
    record(3, 0x16, 3, 1, 0x10, entry(3, 20000).bits(96, 6, 5).bits(122, 14, 10)) { bits(104, 24, 9000).bits(208, 16, 42) } // ticket: issue date, extra; fare entry
    record(4, 0x02, 1, 0, 0, entry(1, 30000).bits(96, 16, 150)) {}             // card info, entitlement price 150
    record(5, 0x17, 2, 1, 0, entry(2, 25000)) {}                               // product, code entry
    record(6, 0x05, 9, 0, 0, null) {}                                          // no record has length field 5
    return files
}

/** One line per record: its kind, its values and its entries'. */
internal fun describe(r: CardRecord): String = r.javaClass.simpleName + when (r) {
    is TransactionRecord -> " amount=${r.amount} counter=${r.counter}"
    is BalanceRecord -> " balance=${r.balance} limit=${r.limit}"
    is TicketRecord -> " issueDate=${r.issueDate} extra=${r.extra}"
    else -> ""
} + (r.entries ?: emptyArray()).joinToString("") { e ->
    " [${e.javaClass.simpleName} zone=${e.zone} expiry=${e.expiry}" + when (e) {
        is FareRecord -> " fareZone=${e.fareZone} count=${e.count}]"
        is EntitlementRecord -> " price=${e.price}]"
        else -> "]"
    }
}

/** Run with `mvn test -Dtest=TicketProviderExample -Dsurefire.failIfNoSpecifiedTests=false`. */
@RunWith(RobolectricTestRunner::class)
class TicketProviderExample {
    @Test
    fun run() {
        val card = exampleCard()
        // Code 0x5A gets an empty answer; for any other command, the first data byte names the
        // file returned.
        val parser = TicketCardParser { code, data -> if (code == 0x5A.toByte()) ByteArray(0) else card.getValue(data[0].toInt()) }
        parser.records.forEach { println(describe(it)) }

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val db = TicketsDB.getInstance(context)
        // Only sections newer than the stored times come back, so on an up-to-date database both
        // lets below do nothing.
        val fresh = StringTicketUpdater(JsonTicketParser(), context).getTickets(db.getUpdateTimes())
        fresh["tickets"]?.let { db.updateTickets(it.Tickets, it.UpdateTime) }
        fresh["entitlements"]?.let { db.updateEntitlements(it.Tickets, it.UpdateTime) }
        // When no ticket matches, the result is null, which the string shows as null.
        println("ticket 137/22/5/1701: " + db.getTicket(137, 22, 5, 1701)?.joinToString(" | "))
    }
}
