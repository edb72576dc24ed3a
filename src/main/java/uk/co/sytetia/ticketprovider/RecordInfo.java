/*
 * Unpacks one 5-byte record descriptor. For a non-empty descriptor, it walks the card header's
 * link table from the descriptor's own block number to list the blocks that hold the record's
 * data. CardRecord uses chain[0] and chain[1] to pick the primary and secondary blocks.
 */
package uk.co.sytetia.ticketprovider;

final class RecordInfo {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    int 	id;
    int 	lengthField;
    int 	countField;
    int 	chainLength;
    int 	size;
    int 	terminator;
    int[]	chain;
    boolean	linked;
    int 	hasLinks;
    int 	hasExtra;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    RecordInfo(int[] links, byte[] block, int blockNumber)
    {
        int	index = 0;
        chainLength = 0;

        try {
            // Parse the bit fields of the 5-byte record descriptor
            IsoDepCardChannel.readBits(block, 0, 0, 1);

            // The fields are packed back to back from the most significant bit: id 14 bits,
            // lengthField 5, countField 5, hasLinks 1, hasExtra 1 and size 14, filling all 40
            // bits.
            id = IsoDepCardChannel.readBits(block, 0, 0, 14);

            lengthField = IsoDepCardChannel.readBits(block, 1, 6, 5);

            countField = IsoDepCardChannel.readBits(block, 2, 3, 5);

            hasLinks = IsoDepCardChannel.readBits(block, 3, 0, 1);

            hasExtra = IsoDepCardChannel.readBits(block, 3, 1, 1);

            size = IsoDepCardChannel.readBits(block, 3, 2, 14);

            // chain holds the block numbers visited along the link table: chain[0] is the primary block, chain[1] the secondary block
            chain = new int[17];

            // A descriptor whose bytes sum to zero is treated as empty
            if ((block[0] + block[1] + block[2] + block[3] + block[4]) != 0) {
                linked = true;
                chainLength = 1;

                // Follow the link table from this block, recording each block visited, until a terminator is reached
                // or the chain array is full (a link table that loops back on itself never reaches a terminator)
                while (index < chain.length) {

                    // Example: starting at block 3 with links[3] = 5 and links[5] = 14 gives chain
                    // 3, 5, chainLength 2 and terminator 2. A link of 0 moves to block 0, whose
                    // links entry is 0, so the chain ends with terminator 1.
                    chain[index] = blockNumber;

                    // A block linking to itself ends the chain
                    if (links[blockNumber] == blockNumber) {
                        terminator = 1;
                        break;
                    }

                    if (links[blockNumber] == 14) {
                        terminator = 2;
                        break;
                    }

                    if (links[blockNumber] == 15) {
                        terminator = 3;
                        break;
                    }

                    // Stops before index would pass the last slot, leaving terminator 0 when no
                    // end marker was met within 17 blocks.
                    if (index + 1 >= chain.length)
                        break;

                    // Set offset value for next loop iteration
                    blockNumber = links[blockNumber];

                    index++;

                    chainLength++;
                }
            } else {
                linked = false;
                chainLength = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
