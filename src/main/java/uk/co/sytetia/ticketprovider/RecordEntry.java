/*
 * Builds one record from a raw byte buffer at a position set by its index, taking a zone and an
 * expiry through BitReader while the constructor runs.
 */
package uk.co.sytetia.ticketprovider;

/**
 * Records are 15 bytes apart, starting at byte 2; record 3 starts at byte 47.
 */
class RecordEntry {
    int index;
    public int zone;
    public int expiry;

    public RecordEntry(byte[] rawData, int recordIndex)
    {
        index = recordIndex;
        // A short buffer leaves later fields at zero instead of failing construction.
        try {
            BitReader.readBits(rawData, index * 15 + 2, 0, 4);
            // For record 1 the zone read starts at byte 17, at bit offset 4, and takes 12 bits.
            zone = BitReader.readBits(rawData, index * 15 + 2, 4, 12);
            expiry = BitReader.readBits(rawData, index * 15 + 4, 0, 24);
            BitReader.readBits(rawData, index * 15 + 7, 0, 32);
            BitReader.readBits(rawData, index * 15 + 11, 0, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
