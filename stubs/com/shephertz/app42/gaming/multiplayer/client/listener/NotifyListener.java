package com.shephertz.app42.gaming.multiplayer.client.listener;

/**
 * Stand-in for the multiplayer cloud SDK (see WarpClient): what happens in the player's room.
 */
public interface NotifyListener {

	public void onUserJoinedRoom(String userName);

	public void onUserLeftRoom(String userName);

	public void onUpdatePeersReceived(String message);
}
