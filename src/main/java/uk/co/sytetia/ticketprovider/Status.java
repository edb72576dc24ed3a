/*
 * States that a reader reports through IEventListener.onStatusChanged.
 */
package uk.co.sytetia.ticketprovider;

public enum Status {
    Discovered,
    CardRead,
    ConnectionLost,
    CardNotSupported,
    Error,
}
