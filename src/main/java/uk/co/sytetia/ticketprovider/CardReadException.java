/*
 * Checked exception raised when a card reply has an unexpected status or format.
 */
package uk.co.sytetia.ticketprovider;

public class CardReadException extends Exception {

    public CardReadException(String message) {
        super(message);
    }
}
