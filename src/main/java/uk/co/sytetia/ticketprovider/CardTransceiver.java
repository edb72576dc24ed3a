/*
 * Sends one command code with optional data to a card and returns its reply.
 */
package uk.co.sytetia.ticketprovider;

interface CardTransceiver
{
    byte[] transceive(byte code, byte[] data) throws Exception;
}
