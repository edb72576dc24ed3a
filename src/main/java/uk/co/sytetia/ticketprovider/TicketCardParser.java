/*
 * Reads a card through a CardTransceiver and turns it into a list of CardRecord objects. It sends
 * a command with a fixed 3-byte parameter, reads a header block and the numbered raw blocks, and
 * decodes the layout from block 0. It then builds a record from each linked descriptor according
 * to its lengthField, skipping other values. Transaction and balance records come first, in
 * descriptor order, followed by card info, ticket and product records sorted by descending
 * sequenceNo.
 */
package uk.co.sytetia.ticketprovider;

import java.util.ArrayList;
import java.util.Collections;

final class TicketCardParser {

    private TicketHeader		header;
    private RawRecord[]			rawRecords;
    private CardHeader			layout;
    public ArrayList<CardRecord> records;

    /**
     * Any transceive failure propagates out of the constructor, while parse errors inside record
     * constructors are caught there and do not.
     */
    public TicketCardParser(CardTransceiver transceiver) throws Exception {
        transceiver.transceive((byte)0x5A, new byte[] {0x16, 0x02, (byte)0xA0});

        //Read Header
        byte[] headerResponse = transceiver.transceive((byte)0xBD, new byte[] {0x0F, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
        header = new TicketHeader(headerResponse);

        //Load block data
        rawRecords = new RawRecord[header.majorVersion];

        // header.majorVersion sets how many blocks are read, numbered from 0; CardRecord later
        // indexes them as 15 - block number.
        for (int i = 0; i < header.majorVersion; i++) {
            byte[] recordRequest = new byte[] {(byte)i, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            byte[] recordResponse = transceiver.transceive((byte)0xBD, recordRequest);
            rawRecords[i] = new RawRecord(recordResponse);
        }

        //Parse layout
        layout = new CardHeader(rawRecords[0].data, header.minorVersion);

        // Example: minorVersion 9 with hasRecords true gives 8, which is below the 10 slots of
        // recordInfos, so descriptors 1 to 7 are parsed.
        int numRecords = header.minorVersion;

        //Has Records
        if (layout.hasRecords)
            numRecords--;

        if (layout.recordInfos == null)
            numRecords = 0;
        else if (numRecords > layout.recordInfos.length)
            numRecords = layout.recordInfos.length;

        //Parse Data
        records = new ArrayList<>();

        //Spool off and parse the transaction and balance records
        for (int i = 1; i < numRecords; i++) {
            if (layout.recordInfos[i] != null && layout.recordInfos[i].linked) {
                if (layout.recordInfos[i].lengthField == 0x10) {
                    records.add(new TransactionRecord(layout.recordInfos[i], rawRecords));
                } else if (layout.recordInfos[i].lengthField == 0xE) {
                    records.add(new BalanceRecord(layout.recordInfos[i], rawRecords));
                }
            }
        }

        //Spool off and parse the rest
        ArrayList<CardRecord> temp = new ArrayList<>();

        for (int i = 1; i < numRecords; i++)
            if (layout.recordInfos[i] != null && layout.recordInfos[i].linked) {
                if (layout.recordInfos[i].lengthField == 2) {
                    temp.add(new CardInfoRecord(layout.recordInfos[i], rawRecords));
                } else if (layout.recordInfos[i].lengthField == 0x16) {
                    temp.add(new TicketRecord(layout.recordInfos[i], rawRecords));
                } else if (layout.recordInfos[i].lengthField == 0x17) {
                    temp.add(new ProductRecord(layout.recordInfos[i], rawRecords));
                }
            }

        Collections.sort(temp, new PriorityComparator(this));
        records.addAll(temp);
    }

}
