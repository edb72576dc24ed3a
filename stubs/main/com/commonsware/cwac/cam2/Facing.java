/*
 * Stand-in for cwac-cam2's Facing (com.commonsware.cwac:cam2 is not served): which camera to open.
 */
package com.commonsware.cwac.cam2;

public enum Facing {
    FRONT,
    BACK
}
