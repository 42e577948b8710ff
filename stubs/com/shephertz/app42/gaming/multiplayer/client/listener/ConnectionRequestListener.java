package com.shephertz.app42.gaming.multiplayer.client.listener;

/**
 * Stand-in for the multiplayer cloud SDK (see WarpClient): the result of connecting, a WarpClient
 * result code.
 */
public interface ConnectionRequestListener {

	public void onConnectDone(byte result);
}
