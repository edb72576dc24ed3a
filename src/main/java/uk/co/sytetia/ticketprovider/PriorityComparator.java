/*
 * Orders records by sequenceNo from highest to lowest, and Collections.sort keeps equal values in
 * their original order. Example: sequenceNo 5 against 3 returns -1, so 5 comes first.
 */
package uk.co.sytetia.ticketprovider;

import java.util.Comparator;

final class PriorityComparator implements Comparator {

    PriorityComparator(TicketCardParser parser) {
        //NOP
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CardRecord cr1 = (CardRecord)o1;
        CardRecord cr2 = (CardRecord)o2;
        int result;

        if (cr1.sequenceNo == cr2.sequenceNo)
            result = 0;
        else if (cr1.sequenceNo < cr2.sequenceNo)
            result = 1;
        else
            result = -1;

        return result;
    }
}
