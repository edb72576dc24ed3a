/*
 * Decodes a product record when primaryMode is 1. The four low bits of primaryUsage choose which
 * optional parts follow the fixed fields ending at byte 26, and a running byteOffset walks past
 * each part present, in a fixed order. Whatever the mode, the secondary block is split into
 * CodeRecord entries.
 */
package uk.co.sytetia.ticketprovider;

final class ProductRecord extends CardRecord {
    private boolean	hasSpecial;
    private boolean	hasSubrecordA;
    private boolean	hasSubrecordB;
    private boolean hasOptionalBlock;
    private int 	tail;

    public ProductRecord(RecordInfo info, RawRecord[] records) {
        super(info, records);

        //Parse Primary Block
        try {
            if (primaryMode == 1) {
                hasSpecial = (primaryUsage & 0x01) != 0;
                hasSubrecordA = (primaryUsage & 0x02) != 0;
                hasSubrecordB = (primaryUsage & 0x04) != 0;
                hasOptionalBlock = (primaryUsage & 0x08) != 0;
                IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
                IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);	//Sequence Number
                IsoDepCardChannel.readBits(primaryBlock, 5, 0, 8);	//CAC Key
                IsoDepCardChannel.readBits(primaryBlock, 6, 2, 6);	//Issuer ID
                IsoDepCardChannel.readBits(primaryBlock, 7, 2, 14);	//Issuer Reference
                IsoDepCardChannel.readBits(primaryBlock, 9, 0, 5);	//Block Type
                IsoDepCardChannel.readBits(primaryBlock, 9, 5, 11);	//Block Length
                IsoDepCardChannel.readBits(primaryBlock, 11, 5, 3);	//Block Version
                IsoDepCardChannel.readBits(primaryBlock, 12, 0, 8);	//Remaining Restriction code
                IsoDepCardChannel.readBits(primaryBlock, 13, 0, 8);	//Date Restriction code
                IsoDepCardChannel.readBits(primaryBlock, 14, 0, 8);	//Permissions flags
                IsoDepCardChannel.readBits(primaryBlock, 15, 4, 4);	//Sector ID
                IsoDepCardChannel.readBits(primaryBlock, 16, 0, 16);
                IsoDepCardChannel.readBits(primaryBlock, 18, 0, 4);
                IsoDepCardChannel.readBits(primaryBlock, 18, 4, 12);
                IsoDepCardChannel.copyBytes(primaryBlock, 20, 4);
                IsoDepCardChannel.readBits(primaryBlock, 24, 0, 8);	//Mapping
                IsoDepCardChannel.readBits(primaryBlock, 25, 0, 16);	//Action Limit

                //Offset the position in the record dependent on the state of the Boolean variables
                int byteOffset = 27;

                // Without the optional block, the first variable part starts at byte 27; with it,
                // that block covers bytes 27 to 32 and the next part starts at 33.
                if (hasOptionalBlock) {
                    tail = IsoDepCardChannel.readBits(primaryBlock, 27, 4, 4);
                    IsoDepCardChannel.readBits(primaryBlock, 28, 0, 8);
                    IsoDepCardChannel.readBits(primaryBlock, 29, 0, 8);
                    IsoDepCardChannel.readBits(primaryBlock, 30, 0, 16);
                    IsoDepCardChannel.readBits(primaryBlock, 32, 4, 4);
                    byteOffset = 33;
                }

                // Each sub-record is length-prefixed: the byte after its first byte holds a length
                // L, and the part spans 2 + L bytes. Example: byteOffset 27 with primaryBlock[28]
                // = 4 covers bytes 27 to 32 and moves byteOffset to 33. The order is B, then A,
                // then special; reordering would misplace every later part.
                if (hasSubrecordB) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                if (hasSubrecordA) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                // The special part comes last, so byteOffset is not advanced after it.
                if (hasSpecial) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                }
            }

            //Spool off the secondary records
            if (entryCount > 0) {
                // This runs for any primaryMode, since entries depend only on the secondary block
                // flags that CardRecord read.
                for (int i = 0; i < entryCount; i++) {
                    entries[i] = new CodeRecord(secondaryBlock, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
