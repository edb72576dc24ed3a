/*
 * Signs records with ECDSA, turns data into black-and-white barcode bitmaps, and encodes
 * timestamps as hex. signECDSA parses a PEM key pair with BouncyCastle, signs with SHA256withECDSA
 * and returns the raw signature bytes. As a side effect it replaces the JVM-wide "BC" provider at
 * position 1 on every call. The two generators run the same pipeline: encode to a BitMatrix, copy
 * each module into an RGB_565 pixel array, then write it to a Bitmap. They differ in where sizing
 * happens: the QR writer scales while encoding, while the Aztec path scales the finished bitmap.
 * dateTimeToString turns a DateTime into hex seconds counted from a fixed epoch.
 */
package com.fensanix.puffin.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.aztec.encoder.Encoder
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.IOException
import java.io.StringReader
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Security
import java.security.Signature
import java.security.SignatureException
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.joda.time.DateTime
import org.joda.time.Seconds

object BarcodeUtils {

    // Sign a record with an ECDSA key.
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
    fun signECDSA(key: String, data: ByteArray): ByteArray {
        // insertProviderAt does nothing when a provider with the same name is already installed,
        // so the old one is removed first to make this instance land at position 1.
        Security.removeProvider("BC")
        val provider = BouncyCastleProvider()
        Security.insertProviderAt(provider, 1)
        val sr = StringReader(key)
        val pemParser = PEMParser(sr)
        // The cast only succeeds when the PEM holds a key pair; any other PEM object, or null from
        // an empty reader, makes this line throw.
        val keyPair = pemParser.readObject() as PEMKeyPair
        val converter =
            JcaPEMKeyConverter().setProvider(provider)
        val privateKey = converter.getKeyPair(keyPair).private
        val signature = Signature.getInstance("SHA256withECDSA", provider)
        signature.initSign(privateKey)
        signature.update(data)
        // The result is a DER-encoded ECDSA signature, so its length varies slightly from one call
        // to the next.
        return signature.sign()
    }

    // Create a QR code.
    @JvmStatic
    @Throws(WriterException::class)
    fun generateQrCode(data: String, qrCodeSizePx: Int): Bitmap {
        val bitMatrixWidth: Int
        val bitMatrixHeight: Int

        val barcodeWriter = QRCodeWriter()
        val hints: MutableMap<EncodeHintType, Any> = HashMap()
        // Level Q tolerates roughly a quarter of the codewords being damaged, and margin 0 leaves
        // no quiet zone in the bitmap.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.Q
        hints[EncodeHintType.MARGIN] = 0
        // The writer scales modules up to fit qrCodeSizePx square; if the code needs more modules
        // than that, the matrix comes back larger than requested.
        val bitMatrix: BitMatrix =
            barcodeWriter.encode(data, BarcodeFormat.QR_CODE, qrCodeSizePx, qrCodeSizePx, hints)

        bitMatrixWidth = bitMatrix.width
        bitMatrixHeight = bitMatrix.height

        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, and pure black and
        // white are stored exactly in it.
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.RGB_565)
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        for (y in 0 until bitMatrixHeight) {
            val offset = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                // Row-major layout: in a 200-wide matrix, module (3, 2) lands at index 2*200+3 =
                // 403.
                pixels[offset + x] =
                    if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        return bitmap
    }

    // Create an aztec code.
    @JvmStatic
    @Throws(WriterException::class)
    fun generateAztecCode(data: ByteArray, qrCodeSizePx: Int): Bitmap {
        val bitMatrix: BitMatrix
        val bitMatrixWidth: Int
        val bitMatrixHeight: Int

        // The Aztec encoder has no size hint, so the matrix has one pixel per module and is scaled
        // afterwards.
        bitMatrix = Encoder.encode(data).matrix

        bitMatrixWidth = bitMatrix.width
        bitMatrixHeight = bitMatrix.height

        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.RGB_565)
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        for (y in 0 until bitMatrixHeight) {
            val offset = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                pixels[offset + x] =
                    if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        // With filter off, scaling uses nearest-neighbour and keeps module edges sharp; a
        // 23-module code at 460 px gives 20 px per module, while non-integer ratios give uneven
        // module widths.
        return Bitmap.createScaledBitmap(bitmap, qrCodeSizePx, qrCodeSizePx, false)
    }

    /**
     * A dateTime 255 seconds after the epoch yields "ff"; one before it yields a negative count
     * printed in two's complement, so -1 becomes "ffffffff".
     */
    fun dateTimeToString(dateTime: DateTime): String {
        return Integer.toHexString(
            Seconds.secondsBetween(
                DateTime("2010-01-01T00:00:00+00:00"),
                dateTime
            ).seconds
        )
    }
}
