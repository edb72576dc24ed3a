/*
 * Forwards bit reads and byte copies unchanged to the card channel's static methods, handing back
 * their results and any exceptions.
 */
package uk.co.sytetia.ticketprovider;

/** The bit and byte readers the record parsers share; the card channel holds their code. */
final class BitReader {

    /**
     * No instances are made; the class only holds static forwarding methods.
     */
    private BitReader() {}

    static int readBits(byte[] byte_array, int first_byte, int first_bit, int number_of_bits) throws Exception {
        return IsoDepCardChannel.readBits(byte_array, first_byte, first_bit, number_of_bits);
    }

    static byte[] copyBytes(byte[] source, int first_byte, int number_of_bytes) throws Exception {
        return IsoDepCardChannel.copyBytes(source, first_byte, number_of_bytes);
    }
}
