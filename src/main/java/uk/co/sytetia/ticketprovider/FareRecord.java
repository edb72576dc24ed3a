/*
 * Decodes a fare record from raw ticket bytes; record n starts at byte n*15+12, so record 2 starts
 * at byte 42.
 */
package uk.co.sytetia.ticketprovider;

final class FareRecord extends RecordEntry {
    public int fareZone;
    public int count;
    private int subType;
    public FareRecord(byte[] rawData, int recordIndex)
    {
        super(rawData, recordIndex);
        try {
            fareZone = BitReader.readBits(rawData, index * 15 + 12, 0, 6);
            // These six bits follow the six-bit zone in the same byte, so subType crosses into the
            // next byte.
            subType = BitReader.readBits(rawData, index * 15 + 12, 6, 6);
            BitReader.readBits(rawData, index * 15 + 13, 4, 14);
            count = BitReader.readBits(rawData, index * 15 + 15, 2, 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
