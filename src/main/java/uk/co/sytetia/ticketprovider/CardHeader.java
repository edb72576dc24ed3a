/*
 * Decodes the layout block (raw record 0) into eight 5-byte record descriptors, a table of 4-bit
 * block links and a header flags field. Each descriptor is paired with the shared link table to
 * build a RecordInfo, which follows the link chain to find the blocks holding that record's data.
 * TicketCardParser then reads recordInfos and hasRecords to decide which records to parse.
 */
package uk.co.sytetia.ticketprovider;

final class CardHeader {

    // -------------------------------------------------------------------------
    // Private Fields
    // -------------------------------------------------------------------------

    private byte[][]		blocks;
    private int[]		links;
    /**
     * Six bits taken from the low two bits of byte 0 and the high four bits of byte 1.
     */
    private int 			flags;

    // -------------------------------------------------------------------------
    // Public Fields
    // -------------------------------------------------------------------------

    public RecordInfo[]	recordInfos;
    /**
     * Set when exactly one of flag bits 1 and 2 is on; it stays false if parsing fails before that
     * point.
     */
    public boolean			hasRecords;

    // -------------------------------------------------------------------------
    // CardHeader Constructor
    // -------------------------------------------------------------------------

    public CardHeader(byte[] data, int numberOfRecords)
    {
        int	records = numberOfRecords;

        // At least eight slots are kept because descriptors 1 to 8 are always written below. Index
        // 0 of blocks and recordInfos is not filled, so descriptor numbers index the arrays
        // directly.
        if (records < 8)
            records = 8;

        blocks = new byte[records + 1][5];
        // links is indexed by block number; only entries 1 to 13 are filled, so any other index
        // reads 0.
        links = new int[64];

        try {
            // Parse record header bits (First 12 bits of the Card Header record)
            IsoDepCardChannel.readBits(data, 0, 0, 6);	//Offset and flags
            flags = IsoDepCardChannel.readBits(data, 0, 6, 6);	//Signed Records [6:2|4] and Store Used

            // For example, flags 0x0B gives 0x0B & 6 = 2, so hasRecords is true; 0x06 gives 6 and
            // 0x00 gives 0, both false.
            hasRecords = ((flags & 6) == 2) || ((flags & 6) == 4);

            IsoDepCardChannel.readBits(data, 1, 4, 4);	//Version

            // Copy the eight 5-byte record descriptors that follow the header bits
            blocks[1] = IsoDepCardChannel.copyBytes(data, 2, 5);

            blocks[2] = IsoDepCardChannel.copyBytes(data, 7, 5);

            blocks[3] = IsoDepCardChannel.copyBytes(data, 12, 5);

            blocks[4] = IsoDepCardChannel.copyBytes(data, 17, 5);

            blocks[5] = IsoDepCardChannel.copyBytes(data, 22, 5);

            blocks[6] = IsoDepCardChannel.copyBytes(data, 27, 5);

            blocks[7] = IsoDepCardChannel.copyBytes(data, 32, 5);

            blocks[8] = IsoDepCardChannel.copyBytes(data, 37, 5);

            // Links are packed two per byte, high nibble first: byte 42 holds the links of blocks
            // 1 and 2, and so on up to the high nibble of byte 48 for block 13.
            links[1] = IsoDepCardChannel.readBits(data, 42, 0, 4);
            links[2] = IsoDepCardChannel.readBits(data, 42, 4, 4);
            links[3] = IsoDepCardChannel.readBits(data, 43, 0, 4);
            links[4] = IsoDepCardChannel.readBits(data, 43, 4, 4);
            links[5] = IsoDepCardChannel.readBits(data, 44, 0, 4);
            links[6] = IsoDepCardChannel.readBits(data, 44, 4, 4);
            links[7] = IsoDepCardChannel.readBits(data, 45, 0, 4);
            links[8] = IsoDepCardChannel.readBits(data, 45, 4, 4);
            links[9] = IsoDepCardChannel.readBits(data, 46, 0, 4);
            links[10] = IsoDepCardChannel.readBits(data, 46, 4, 4);
            links[11] = IsoDepCardChannel.readBits(data, 47, 0, 4);
            links[12] = IsoDepCardChannel.readBits(data, 47, 4, 4);
            links[13] = IsoDepCardChannel.readBits(data, 48, 0, 4);
            IsoDepCardChannel.readBits(data, 48, 4, 4);
            IsoDepCardChannel.readBits(data, 49, 0, 8);
            IsoDepCardChannel.readBits(data, 50, 0, 4);
            IsoDepCardChannel.readBits(data, 50, 4, 4);
            IsoDepCardChannel.copyBytes(data, 51, 4);

            // Generate array of RecordInfo objects describing card header before parsing records outside class
            recordInfos = new RecordInfo[records + 1];
            // Each RecordInfo gets its own copy of the descriptor bytes but shares the links
            // array, so the link table is filled before any RecordInfo is built.
            recordInfos[1] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 2, 5), 1);
            recordInfos[2] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 7, 5), 2);
            recordInfos[3] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 12, 5), 3);
            recordInfos[4] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 17, 5), 4);
            recordInfos[5] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 22, 5), 5);
            recordInfos[6] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 27, 5), 6);
            recordInfos[7] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 32, 5), 7);
            recordInfos[8] = new RecordInfo(links, IsoDepCardChannel.copyBytes(data, 37, 5), 8);
        } catch (Exception e) {
            // On failure the fields set so far are kept, and recordInfos stays null if the
            // exception came earlier; TicketCardParser treats a null recordInfos as having no
            // records.
            e.printStackTrace();
        }
    }
}
