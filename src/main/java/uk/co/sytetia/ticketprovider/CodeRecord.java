/*
 * Decodes one fixed-size record from raw ticket bytes, reading three one-byte fields from byte
 * index*15+12 onward and keeping only the last as code.
 */
package uk.co.sytetia.ticketprovider;

final class CodeRecord extends RecordEntry {
    private int code;
    public CodeRecord(byte[] rawData, int recordIndex) {
        super(rawData, recordIndex);
        try {
            BitReader.readBits(rawData, index * 15 + 12, 0, 8);
            BitReader.readBits(rawData, index * 15 + 13, 0, 8);
            code = BitReader.readBits(rawData, index * 15 + 14, 0, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
