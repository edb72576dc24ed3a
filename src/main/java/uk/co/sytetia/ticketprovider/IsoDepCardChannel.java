/*
 * Talks to the card over Android's IsoDep by wrapping each one-byte command code in an ISO 7816-4
 * style APDU and unwrapping the status trailers. It also supplies the bit and byte extraction
 * helpers that every record parser uses. transceive gathers multi-frame replies until a final
 * status and turns other statuses into CardReadException. checkCardFormat is the only method here
 * that calls connect.
 */
package uk.co.sytetia.ticketprovider;

import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class	IsoDepCardChannel implements CardTransceiver {
    private IsoDep	isoDep;

    public IsoDepCardChannel(IsoDep isoDep) { this.isoDep = isoDep;}

    private byte[] sendCommand(byte code_byte) throws IOException, CardReadException {
        return transceive(code_byte, null);
    }

    final boolean checkCardFormat() throws IOException, CardReadException {
        boolean result = false;

        try {
            isoDep.connect();
        } catch (IOException e) {
            Log.d("", String.valueOf(e.getMessage()));
        }

        // When connect failed and the tag is not connected, no command is sent and the result is
        // false.
        if (isoDep.isConnected()) {
            byte[] response = transceive((byte)0x60, null);
            ByteArrayInputStream bs = new ByteArrayInputStream(response);
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.read();
            bs.close();
            // Only a reply of at least three bytes is checked: matching 0x16 0x02 0xA0 gives true,
            // a mismatch throws, and a shorter reply leaves the result false.
            response = sendCommand((byte)0x6A);
            if (response.length >= 3) {
                if (response[0] != 0x16 || response[1] != 0x02 || response[2] != (byte)0xA0)
                    throw new CardReadException("Invalid card format");
                result = true;
            }
        }

        return result;
    }

    @Override
    public final byte[] transceive(byte code, byte[] data) throws IOException, CardReadException {
        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();

        byte[] response = isoDep.transceive(buildApdu(code, data));

        // Each frame ends with two status bytes, and the first must be 0x91; otherwise the loop
        // exits and Invalid response is thrown. A reply shorter than two bytes throws
        // ArrayIndexOutOfBoundsException here.
        while(response[response.length - 2] == (byte)0x91) {
            responseStream.write(response, 0, response.length - 2);

            switch (response[response.length - 1]) {
                case 0:
                    return responseStream.toByteArray();
                // Status 0xAF asks for another frame: command 0xAF is sent with no data, and the
                // next frame's payload is appended to what has been gathered.
                case (byte)0xAF:
                    response = isoDep.transceive(buildApdu((byte)0xAF, null));
                    break;
                case (byte)0x9D:
                    throw new CardReadException("Permission denied");
                default:
                    throw new CardReadException("Unknown status code: " + Integer.toHexString(response[response.length - 1] & 0xFF));
            }
        }

        throw new CardReadException("Invalid response");
    }

    /**
     * Example: code 0xBD with seven data bytes gives 90 BD 00 00 07, the seven bytes, then 00,
     * thirteen bytes in all. With null data it gives 90, the code, 00 00 00.
     */
    private static byte[] buildApdu(byte code_byte, byte[] data) throws IOException {
        ByteArrayOutputStream	os = new ByteArrayOutputStream();
        os.write((byte)0x90);
        os.write(code_byte);
        os.write(0);
        os.write(0);

        if (data != null) {
            os.write((byte)data.length);
            os.write(data);
        }

        os.write(0);

        return os.toByteArray();
    }

    /**
     * Reads number_of_bits bits starting at bit first_bit of byte first_byte, counting from the
     * most significant end, and returns them right-aligned. Example: readBits(d, 0, 6, 6) takes
     * d[0] & 3, moves to byte 1, then appends the top four bits of d[1]. A 32-bit field fills the
     * int, so a set top bit yields a negative result.
     */
    public static int	readBits(byte[] byte_array, int first_byte, int first_bit, int number_of_bits) throws Exception
    {
        int	result = 0;

        if ((number_of_bits <= 0) || (number_of_bits > 32))
            throw new IllegalArgumentException();

        if (first_bit > 0)
        {
            int	bits_left = 8 - first_bit;
            int	bits_wanted = (number_of_bits < bits_left) ? number_of_bits : bits_left;
            int	discard = bits_left - bits_wanted;

            // For a field inside one byte, such as first_bit 1 with one bit: bits_left is 7,
            // discard is 6, mask is 64, and the result is (b & 64) >> 6.
            int	mask = ((255 >> (8 - bits_wanted)) << discard);
            result = (byte_array[first_byte] & mask) >> discard;
            number_of_bits -= bits_wanted;

            if ((first_bit + bits_wanted) == 8)
                first_byte++;
        }

        if (number_of_bits > 0) {
            while (number_of_bits >= 8) {
                result = (result << 8) | (byte_array[first_byte] & 0xFF);
                first_byte++;
                number_of_bits -= 8;
            }

            if (number_of_bits > 0) {
                int	discard = 8 - number_of_bits;
                result = (result << number_of_bits) | ((byte_array[first_byte] & ((255 >> discard) << discard)) >> discard);
            }
        }

        return result;
    }

    /**
     * Returns a new array of number_of_bytes bytes starting at first_byte; a range that runs past
     * the end makes write throw IndexOutOfBoundsException.
     */
    public static byte[]	copyBytes(byte[] source, int first_byte, int number_of_bytes) throws Exception
    {
        ByteArrayOutputStream	result = new ByteArrayOutputStream();

        if (source.length < number_of_bytes)
            throw new IllegalArgumentException();

        result.write(source, first_byte, number_of_bytes);

        return result.toByteArray();
    }
}
