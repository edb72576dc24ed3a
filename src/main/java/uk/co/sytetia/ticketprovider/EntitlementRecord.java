/*
 * Decodes an entitlement record from raw ticket bytes, a 16-bit price and a 3-bit category, with
 * record n starting at byte n*15+12.
 */
package uk.co.sytetia.ticketprovider;

final class EntitlementRecord extends RecordEntry {

    public int price;
    private int category;

    public EntitlementRecord(byte[] rawData, int recordIndex)
    {
        super(rawData, recordIndex);
        try {
            price = BitReader.readBits(rawData, index * 15 + 12, 0, 16);
            BitReader.readBits(rawData, index * 15 + 14, 0, 4);
            BitReader.readBits(rawData, index * 15 + 15, 0, 5);
            category = BitReader.readBits(rawData, index * 15 + 16, 5, 3);
        } catch (Exception e) {
            // On a read failure any field not yet set stays 0.
            e.printStackTrace();
        }
    }
}
