/*
 * Decodes a balance-type record from the primary block that CardRecord resolved. It keeps the
 * 16-bit balance at bytes 3 to 4, the ticket code at byte 5 and a 14-bit limit.
 */
package uk.co.sytetia.ticketprovider;

final class BalanceRecord extends CardRecord {

    public int		balance;
    private int		ticketCode;
    public int 	limit;

    public BalanceRecord(RecordInfo info, RawRecord[] records) {
        super(info, records);

        //Parse Primary Block
        try {
            IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
            balance = IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);
            ticketCode = IsoDepCardChannel.readBits(primaryBlock, 5, 0, 8);
            IsoDepCardChannel.readBits(primaryBlock, 6, 0, 1);	//Get/Set
            IsoDepCardChannel.readBits(primaryBlock, 6, 1, 1);	//Restricted Balance Record
            IsoDepCardChannel.readBits(primaryBlock, 6, 2, 6);	//Negative Limit
            IsoDepCardChannel.readBits(primaryBlock, 7, 0, 32);	//Last Transaction ID
            IsoDepCardChannel.readBits(primaryBlock, 11, 0, 1);	//Lock Reference Type
            IsoDepCardChannel.readBits(primaryBlock, 11, 1, 1);	//Hotlist Flag
            // The limit starts two bits into byte 11, after the two one-bit flags. It takes the
            // six low bits of byte 11 followed by all of byte 12.
            this.limit = IsoDepCardChannel.readBits(primaryBlock, 11, 2, 14);	//Max Balance Limit
            IsoDepCardChannel.readBits(primaryBlock, 13, 4, 4);	//Issuer ID
            IsoDepCardChannel.readBits(primaryBlock, 14, 0, 4);	//Profile Selected
            IsoDepCardChannel.readBits(primaryBlock, 14, 4, 12);	//TDI
            IsoDepCardChannel.readBits(primaryBlock, 16, 0, 16);	//Time Stamp
            IsoDepCardChannel.readBits(primaryBlock, 18, 0, 8);	//Balance Function
            IsoDepCardChannel.readBits(primaryBlock, 19, 0, 8);	//Auxilary Data
        } catch (Exception e) {
            // A null primaryBlock or a block too short for a field makes readBits throw. Fields
            // read before the failure keep their values, and the rest stay zero.
            e.printStackTrace();
        }
    }
}
