/*
 * Base for all record types. It resolves a RecordInfo's chain to the primary and optional
 * secondary raw blocks, copies the descriptor fields, and reads the common header bits of each
 * block. Subclass constructors run after this, parse the rest of primaryBlock, and fill entries
 * from secondaryBlock when entryCount is above zero.
 */
package uk.co.sytetia.ticketprovider;

class CardRecord {
    private int 	secondaryFlags;
    private int 	hasSecondBlock;
    public byte[]	primaryBlock;
    public byte[] 	secondaryBlock;
    public int 	flagsA;
    public int 	classId;
    public int 	typeId;
    public int 	primaryUsage;
    public int 	primaryMode;
    public int 	sequenceNo;
    public int 	entryCount;
    public RecordEntry[] entries;

    public CardRecord(RecordInfo info, RawRecord[] records) {
        // An unlinked descriptor leaves every field at its default, including null blocks and null
        // entries.
        if (!info.linked)
            return;

        typeId = info.id;
        classId = info.lengthField;
        flagsA = info.countField;
        hasSecondBlock = info.hasLinks;
        sequenceNo = info.size;

        // Block number n maps to raw record 15 - n, so chain[0] = 1 selects records[14].
        if (info.chainLength > 0)
            primaryBlock = records[15 - info.chain[0]].data;
        else
            primaryBlock = null;

        if (hasSecondBlock == 1)
            secondaryBlock = records[15 - info.chain[1]].data;
        else
            secondaryBlock = null;

        //Parse Primary Block
        try {
            //Offset 0
            if (primaryBlock != null) {
                IsoDepCardChannel.readBits(primaryBlock, 0, 0, 6);
                primaryUsage = IsoDepCardChannel.readBits(primaryBlock, 0, 6, 6);
                primaryMode = IsoDepCardChannel.readBits(primaryBlock, 1, 4, 4);
            }

            if (secondaryBlock != null) {
                IsoDepCardChannel.readBits(secondaryBlock, 0, 0, 6);
                secondaryFlags = IsoDepCardChannel.readBits(secondaryBlock, 0, 6, 6);
                IsoDepCardChannel.readBits(secondaryBlock, 1, 4, 4);

                // The mask keeps bits 1 to 5 of the six flag bits and counts a run of set bits
                // from the top. For example, 0x31 & 0x3E = 48 gives 2 entries, while a pattern
                // with a gap, such as 40, gives 0.
                switch (secondaryFlags & 0x3E) {
                    case 32:
                        entryCount = 1;
                        break;
                    case 48:
                        entryCount = 2;
                        break;
                    case 56:
                        entryCount = 3;
                        break;
                    case 60:
                        entryCount = 4;
                        break;
                    case 62:
                        entryCount = 5;
                        break;
                    default:
                        entryCount = 0;
                        break;
                }

                //Prepare to spool off the secondary records later
                if (entryCount > 0)
                    entries = new RecordEntry[entryCount];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final RecordEntry getBestEntry() {
        RecordEntry result = null;

        // && binds tighter than ||, so an entry wins if it has a later expiry, or the same expiry
        // and a higher zone; on a full tie the earlier entry stays. entries must be non-null.
        for (RecordEntry entry : entries)
            if ((result == null) || (entry.expiry == result.expiry) && (entry.zone > result.zone) || (entry.expiry > result.expiry))
                result = entry;

        return result;
    }
}
