/*
 * Walks the fixed ticket header from byte 0, keeping the flags, whether the extended layout is
 * used, and the major and minor version bytes at offsets 17 and 18. The flags decide where the
 * trailing 16-bit field is read, so the header length differs between the two layouts. Any read
 * failure is printed and leaves the remaining fields at their defaults.
 */
package uk.co.sytetia.ticketprovider;

final class TicketHeader {

    private boolean extended;
    private int flags;
    public int majorVersion;
    public int minorVersion;

    public TicketHeader(byte[] rawData)
    {
        try {
            BitReader.readBits(rawData, 0, 0, 6);
            flags = BitReader.readBits(rawData, 0, 6, 6); // flags

            // Only flag bit 0x02 matters here; for example flags 6 gives 6 & 2 = 2, so the
            // extended layout is used.
            if ((flags & 0x02) == 0x02)
                extended = true;
            else
                extended = false;

            BitReader.readBits(rawData, 1, 4, 4);
            BitReader.readBits(rawData, 2, 0, 24);
            BitReader.readBits(rawData, 5, 0, 16);
            BitReader.readBits(rawData, 7, 0, 28);
            BitReader.readBits(rawData, 10, 4, 4);
            BitReader.readBits(rawData, 11, 0, 8);
            BitReader.readBits(rawData, 12, 0, 8);
            BitReader.readBits(rawData, 13, 0, 8);
            BitReader.readBits(rawData, 14, 0, 2);
            BitReader.readBits(rawData, 14, 2, 14);
            BitReader.readBits(rawData, 16, 0, 8);
            majorVersion = BitReader.readBits(rawData, 17, 0, 8);
            minorVersion = BitReader.readBits(rawData, 18, 0, 8);
            BitReader.readBits(rawData, 19, 0, 8);

            if (!extended) {
                BitReader.readBits(rawData, 22, 0, 16);
            }
            else {
                BitReader.copyBytes(rawData, 20, 10);
                BitReader.readBits(rawData, 30, 0, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
