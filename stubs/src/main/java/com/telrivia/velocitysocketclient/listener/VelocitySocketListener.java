/*
 * Stand-in for the com.telrivia.velocitysocketclient library: receives what other servers send to
 * this listener's class over the socket.
 */
package com.telrivia.velocitysocketclient.listener;

import com.telrivia.velocitysocketclient.socket.SocketResponse;

public abstract class VelocitySocketListener {

    public abstract void onReceive(String[] messages);

    public abstract SocketResponse onRequest(String... messages);

    public abstract void onResponse(SocketResponse socketResponse);
}
