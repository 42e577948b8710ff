package com.shephertz.app42.gaming.multiplayer.client.listener;

/**
 * Stand-in for the multiplayer cloud SDK (see WarpClient): results of sent chat messages.
 */
public interface ChatRequestListener {

	public void onSendChatDone(byte result);

	public void onSendPrivateChatDone(byte result);
}
