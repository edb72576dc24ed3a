/*
 * Decodes a ticket record from state that CardRecord provides. primaryMode selects one of two byte
 * layouts for primaryBlock, and bits in primaryUsage say which optional fields follow its fixed
 * header. Each of the entryCount secondary entries becomes a FareRecord. Only validity, issueDate
 * and extra are kept, and most other readBits and copyBytes results are discarded, so those calls
 * mainly step through the layout. An exception thrown during parsing is printed and swallowed, so
 * the object can end up holding only the fields decoded before the failure.
 */
package uk.co.sytetia.ticketprovider;

final class TicketRecord extends CardRecord {
    /**
     * Presence flags decoded from primaryUsage; all of them stay false when primaryMode is neither
     * 1 nor 2.
     */
    private boolean	hasSecondary;
    private boolean	hasSubrecordA;
    private boolean	hasSubrecordB;
    private boolean	hasOptionalByte;
    private boolean	hasFinalField;
    private boolean hasFixedBlock;
    /**
     * Holds the 16 bits read at byte 5, or 0 if no known mode matched.
     */
    private int		validity;
    public int 	issueDate;
    /**
     * Only assigned when usage bit 0x10 is set; otherwise it keeps its default of 0.
     */
    public int 	extra;

    public TicketRecord(RecordInfo info, RawRecord[] records) {
        // primaryMode, primaryUsage, primaryBlock, secondaryBlock, entryCount and entries are not
        // declared here, so they must be usable as soon as super returns.
        super(info, records);

        //Parse Primary Block
        try {
            if (primaryMode == 1) {
                hasFinalField = (primaryUsage & 0x01) != 0;
                hasSubrecordA = (primaryUsage & 0x02) != 0;
                hasSubrecordB = (primaryUsage & 0x04) != 0;
                hasOptionalByte = (primaryUsage & 0x08) != 0;
                hasSecondary = (primaryUsage & 0x10) != 0;
                // Layout 1 has no fixed five-byte block, so usage bit 0x20 is ignored here.
                hasFixedBlock = false;
                IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
                IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);	//Sequence Number
                validity = IsoDepCardChannel.readBits(primaryBlock, 5, 0, 16);
                IsoDepCardChannel.readBits(primaryBlock, 7, 2, 6);	//CAC Key
                IsoDepCardChannel.readBits(primaryBlock, 8, 0, 14);	//Issuer ID
                IsoDepCardChannel.readBits(primaryBlock, 9, 6, 11);	//Issuer Reference
                IsoDepCardChannel.readBits(primaryBlock, 11, 2, 6);	//Block Type
                IsoDepCardChannel.readBits(primaryBlock, 12, 0, 3);	//Block Length
                IsoDepCardChannel.readBits(primaryBlock, 12, 3, 5);	//Block Version
                issueDate = IsoDepCardChannel.readBits(primaryBlock, 13, 0, 24);	//IssueDate
                IsoDepCardChannel.readBits(primaryBlock, 16, 0, 8);	//Remaining Restriction code
                IsoDepCardChannel.readBits(primaryBlock, 17, 0, 8);	//Date Restriction Code
                IsoDepCardChannel.readBits(primaryBlock, 18, 0, 8);	//Product count and flags
                IsoDepCardChannel.readBits(primaryBlock, 19, 0, 8);	//Permissions flags
                IsoDepCardChannel.readBits(primaryBlock, 20, 0, 8);	//Mapping
                IsoDepCardChannel.readBits(primaryBlock, 21, 4, 4);	//Sector ID
                // In layout 1, bytes 22 to 25 hold a 16-bit value followed by a 4-bit and a 12-bit
                // field, so the fixed header ends at byte 26.
                IsoDepCardChannel.readBits(primaryBlock, 22, 0, 16);
                IsoDepCardChannel.readBits(primaryBlock, 24, 0, 4);
                IsoDepCardChannel.readBits(primaryBlock, 24, 4, 12);

                int byteOffset = 26;

                // The optional fields are packed back to back, so each one present moves
                // byteOffset forward. For example, with 0x10 and 0x02 set and a sub-record length
                // byte of 4, the offset goes 26, then 28, then 34.
                if (hasSecondary) {
                    extra = IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 16);
                    byteOffset = 28;
                }

                if (hasSubrecordA) {
                    // A sub-record has a two-byte header whose second byte gives the body length,
                    // so it occupies 2 plus that many bytes.
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                if (hasSubrecordB) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                if (hasOptionalByte) {
                    IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 8);
                    byteOffset++;
                }

                // This is the last field in the layout, so byteOffset is not advanced after it.
                if (hasFinalField) {
                    IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 24);
                }
            } else if (primaryMode == 2) {
                hasFinalField = (primaryUsage & 0x01) != 0;
                hasSubrecordA = (primaryUsage & 0x02) != 0;
                hasSubrecordB = (primaryUsage & 0x04) != 0;
                // Layout 2 also honours bit 0x20, which marks a fixed five-byte block.
                hasFixedBlock = (primaryUsage & 0x20) != 0;
                hasOptionalByte = (primaryUsage & 0x08) != 0;
                hasSecondary = (primaryUsage & 0x10) != 0;
                IsoDepCardChannel.readBits(primaryBlock, 2, 0, 8);	//Sector Number
                IsoDepCardChannel.readBits(primaryBlock, 3, 0, 16);	//Sequence Number
                validity = IsoDepCardChannel.readBits(primaryBlock, 5, 0, 16);
                IsoDepCardChannel.readBits(primaryBlock, 7, 2, 6);	//CAC Key
                IsoDepCardChannel.readBits(primaryBlock, 8, 0, 14);	//Issuer ID
                IsoDepCardChannel.readBits(primaryBlock, 9, 6, 11);	//Issuer Reference
                IsoDepCardChannel.readBits(primaryBlock, 11, 2, 6);	//Block Type
                IsoDepCardChannel.readBits(primaryBlock, 12, 0, 3);	//Block Length
                IsoDepCardChannel.readBits(primaryBlock, 12, 3, 5);	//Block Version
                issueDate = IsoDepCardChannel.readBits(primaryBlock, 13, 0, 24);	//IssueDate
                IsoDepCardChannel.readBits(primaryBlock, 16, 0, 8);	//Remaining Restriction code
                IsoDepCardChannel.readBits(primaryBlock, 17, 0, 8);	//Date Restriction Code
                IsoDepCardChannel.readBits(primaryBlock, 18, 0, 8);	//Product count and flags
                IsoDepCardChannel.readBits(primaryBlock, 19, 0, 8);	//Permissions flags
                IsoDepCardChannel.readBits(primaryBlock, 20, 0, 8);	//Mapping
                IsoDepCardChannel.readBits(primaryBlock, 21, 4, 4);	//Sector ID
                // Layout 2 reads 32 bits here instead of 16, which moves the next fields and the
                // start of the optional area two bytes later, to 28.
                IsoDepCardChannel.readBits(primaryBlock, 22, 0, 32);
                IsoDepCardChannel.readBits(primaryBlock, 26, 0, 4);
                IsoDepCardChannel.readBits(primaryBlock, 26, 4, 12);

                int byteOffset = 28;

                if (hasSecondary) {
                    extra = IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 16);
                    byteOffset = 30;
                }

                // Layout 2 orders the optional fields differently from layout 1: the single byte
                // and the fixed block come before the two sub-records.
                if (hasOptionalByte) {
                    IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 8);
                    byteOffset++;
                }

                // This block has no length header and always takes 5 bytes.
                if (hasFixedBlock) {
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 5);
                    byteOffset += 5;
                }

                if (hasSubrecordA) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                if (hasSubrecordB) {
                    int subRecordLength = primaryBlock[byteOffset + 1];
                    IsoDepCardChannel.copyBytes(primaryBlock, byteOffset, 2 + subRecordLength);
                    byteOffset += 2 + subRecordLength;
                }

                if (hasFinalField) {
                    IsoDepCardChannel.readBits(primaryBlock, byteOffset, 0, 24);
                }
            }

            //Spool off the secondary records
            if (entryCount > 0) {
                // This loop runs whatever primaryMode is, so entries must have at least entryCount
                // slots. Each FareRecord is given its index i into secondaryBlock.
                for (int i = 0; i < entryCount; i++) {
                    entries[i] = new FareRecord(secondaryBlock, i);
                }
            }
        } catch (Exception e) {
            // A failure at any point leaves the remaining fields and entries at their defaults,
            // and the constructor still returns normally.
            e.printStackTrace();
        }
    }
}
