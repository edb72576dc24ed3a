/*
 * Decodes a transaction record from a fixed primary-block layout. It keeps the 16-bit amount at
 * bytes 3 to 4, the sequence byte at 5 and a 14-bit session counter from byte 16. The layout runs
 * to byte 28, so the block needs at least 29 bytes.
 */
package uk.co.sytetia.ticketprovider;

final class TransactionRecord extends CardRecord {
    private int		sequence;
    public int 	amount;
    public int 	counter;

    public TransactionRecord(RecordInfo info, RawRecord[] records) {
        super(info, records);

        //Parse Primary Block
        try {
            IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
            amount = IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);
            sequence = IsoDepCardChannel.readBits(primaryBlock, 5, 0, 8);
            IsoDepCardChannel.readBits(primaryBlock, 6, 0, 1);	//Get/Set
            IsoDepCardChannel.readBits(primaryBlock, 6, 1, 1);	//Restricted Balance Record
            IsoDepCardChannel.readBits(primaryBlock, 6, 2, 6);	//Negative Limit
            IsoDepCardChannel.readBits(primaryBlock, 7, 0, 32);	//Last Transaction ID
            IsoDepCardChannel.readBits(primaryBlock, 11, 0, 8);	//Destination Code
            IsoDepCardChannel.readBits(primaryBlock, 12, 0, 32);	//Agent ID and Location
            IsoDepCardChannel.readBits(primaryBlock, 16, 0, 1);	//Lock Reference Type
            IsoDepCardChannel.readBits(primaryBlock, 16, 1, 1);	//Hotlist Flag
            // Two one-bit flags take the top of byte 16, so counter is its six low bits followed
            // by all of byte 17.
            counter = IsoDepCardChannel.readBits(primaryBlock, 16, 2, 14);	//Session Counter
            IsoDepCardChannel.readBits(primaryBlock, 18, 0, 4);	//Journey Leg Number
            IsoDepCardChannel.readBits(primaryBlock, 18, 4, 12);	//TDI
            IsoDepCardChannel.readBits(primaryBlock, 20, 0, 4);	//Source Indicator
            IsoDepCardChannel.readBits(primaryBlock, 20, 4, 12);	//NFC Transaction Target Indicator (TTI)
            IsoDepCardChannel.readBits(primaryBlock, 22, 0, 4);	//NFC Transaction Result Indicator (TRI)
            IsoDepCardChannel.readBits(primaryBlock, 22, 4, 4);	//NFC Interface Code Indicator (IC)
            IsoDepCardChannel.readBits(primaryBlock, 23, 0, 16);	//Time Stamp
            IsoDepCardChannel.readBits(primaryBlock, 25, 0, 16);	//Time Stamp
            IsoDepCardChannel.readBits(primaryBlock, 27, 0, 8);	//Direction and Mode
            IsoDepCardChannel.readBits(primaryBlock, 28, 0, 8);	//Device Status and Info
        } catch (Exception e) {
            // Fields are read in layout order, so a failure partway through keeps earlier fields
            // such as amount and leaves later ones, such as counter, at zero.
            e.printStackTrace();
        }
    }
}
