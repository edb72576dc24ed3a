/*
 * Builds ticket barcode content. createQrCode renders any string into a square black-and-white QR
 * bitmap. buildSignedPayload produces a comma-separated string carrying validity times as hex
 * seconds since a fixed epoch. It also carries an HMAC-SHA1 signature over the device id, the hex
 * start time and the serial number. The start time inside the signature is the same hex string
 * that appears in the payload.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class TicketCodeHelper {

    /**
     * Creates a bitmap containing a square barcode.
     *
     * @param size The size of the barcode.
     * @param payload The payload to put in the barcode.
     * @return A bitmap containing the barcode encoding the payload.
     * @throws WriterException if the payload cannot be encoded.
     */
    public static Bitmap createQrCode(int size, String payload) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        HashMap<EncodeHintType, ErrorCorrectionLevel> hints = new HashMap<>();
        // Level Q lets the code still scan with roughly a quarter of it damaged or covered, at the
        // cost of a denser pattern.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        // The writer can return a matrix larger than size when the payload needs more modules, so
        // the bitmap takes its dimensions from the matrix rather than from size.
        BitMatrix bitMatrix = writer.encode(payload, BarcodeFormat.QR_CODE, size, size, hints);
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width*height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major fill, where index y*width+x matches the stride passed to setPixels, so
                // a single bulk call writes the whole image.
                pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, width ,0 ,0 ,width, height);
        return bitmap;
    }

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";


    public static String buildSignedPayload(String identifier, String preCode, String deviceId,
                                            String serialNumber, DateTime validFrom, DateTime validUntil, String secret) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        String hexValidFrom = toHexTimestamp(validFrom);
        String hexValidUntil = toHexTimestamp(validUntil);
        // The signature input uses the hex start time; the end time is appended in hex but is not
        // part of the signed data.
        final String code =  signHmac(deviceId, hexValidFrom, serialNumber, secret);
        // Seven fields in fixed order: identifier, hex start, literal 0, preCode, signature,
        // literal 1, hex end.
        StringBuilder b = new StringBuilder();
        b.append(identifier);
        b.append(",");
        b.append(hexValidFrom);
        b.append(",");
        b.append("0");
        b.append(",");
        b.append(preCode);
        b.append(",");
        b.append(code);
        b.append(",");
        b.append("1");
        b.append(",");
        b.append(hexValidUntil);
        return b.toString();

    }

    public static String toHexTimestamp(DateTime dateTime) {
        DateTime zeroTimeAt = new DateTime("2010-01-01T00:00:00+00:00");
        // Whole seconds since 2010-01-01 UTC as lowercase hex without padding; e.g.
        // 2010-01-01T01:00Z gives 3600, i.e. "e10". A time before that epoch is negative and comes
        // out in two's-complement form, e.g. "ffffffff" for one second earlier.
        return Integer.toHexString(Seconds.secondsBetween(zeroTimeAt, dateTime).getSeconds());
    }

    public static String signHmac(String device_id, String timestamp, String sessionToken, String secret)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        // getBytes without a charset uses the platform default, which is UTF-8 on Android.
        // buildSignedPayload passes the serial number into the sessionToken slot.
        String data = device_id + "," + timestamp + "," + sessionToken;
        SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(), HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);
        // Flag 2 is Base64.NO_WRAP, keeping the signature on one line without a trailing newline
        // so it sits cleanly between the payload's commas.
        return Base64.encodeToString(mac.doFinal(data.getBytes()), 2);
    }
}
