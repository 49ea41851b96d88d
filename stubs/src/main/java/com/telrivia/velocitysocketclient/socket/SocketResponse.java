/*
 * Stand-in for the com.telrivia.velocitysocketclient library: the answer to a socket request.
 */
package com.telrivia.velocitysocketclient.socket;

public final class SocketResponse {

    private static final SocketResponse EMPTY = new SocketResponse();

    private SocketResponse() {
    }

    public static SocketResponse empty() {
        return EMPTY;
    }
}
