/*
 * Wraps one block's reply bytes, storing the given array reference rather than a copy.
 */
package uk.co.sytetia.ticketprovider;

final class RawRecord {

    public byte[] data;

    public RawRecord(byte[] record) {
        this.data = record;
    }
}
