/*
 * Decodes a card information record. It reads the fixed primary-block fields, keeps the 8-bit
 * sequence number at byte 5, and builds one EntitlementRecord per entry of the secondary block.
 */
package uk.co.sytetia.ticketprovider;

final class CardInfoRecord extends CardRecord {
    private int 	sequence;

    public CardInfoRecord(RecordInfo info, RawRecord[] records) {
        super(info, records);

        //Parse Primary Block
        try {
            // Bit 0 of primaryUsage marks a 24-bit field at bytes 22 to 24. It is read first, so a
            // block shorter than 25 bytes with that bit set throws before sequence is set.
            if ((primaryUsage & 0x01) != 0) {
                IsoDepCardChannel.readBits(primaryBlock, 22, 0, 24);
            }

            IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
            IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);	//Location ID
            sequence = IsoDepCardChannel.readBits(primaryBlock, 5, 0, 8);	//Sequence Number
            IsoDepCardChannel.readBits(primaryBlock, 6, 0, 16);	//Ticket Amount
            IsoDepCardChannel.readBits(primaryBlock, 8, 0, 16);	//Adjusted Price
            IsoDepCardChannel.readBits(primaryBlock, 10, 0, 16);	//Full Price
            IsoDepCardChannel.readBits(primaryBlock, 12, 0, 16);	//Currency
            IsoDepCardChannel.readBits(primaryBlock, 14, 0, 16);	//Payment Method reference
            IsoDepCardChannel.readBits(primaryBlock, 16, 0, 8);	//Ticket Category
            IsoDepCardChannel.readBits(primaryBlock, 17, 6, 14);	//Qualifying Text Field
            IsoDepCardChannel.readBits(primaryBlock, 19, 4, 4);	//Intermediate Text Field
            IsoDepCardChannel.readBits(primaryBlock, 20, 0, 4);	//Discount Code
            IsoDepCardChannel.readBits(primaryBlock, 20, 4, 12);	//TDI

            //Spool off the secondary records
            if (entryCount > 0) {
                // CardRecord sized entries to entryCount, so indexes 0 to entryCount - 1 are
                // valid. Each EntitlementRecord receives the whole secondary block and its own
                // index.
                for (int i = 0; i < entryCount; i++) {
                    entries[i] = new EntitlementRecord(secondaryBlock, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
