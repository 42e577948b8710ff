package appwarp;

import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

/**
 * Takes the room notifications of the multiplayer client and hands them to WarpController. It
 * remembers who joined, so the race screen can name its opponent.
 */
public class NotificationListener implements NotifyListener {

	public static String opponentUserName = "";
	static String joinedUserName = "";
	WarpController callBack;

	public NotificationListener(WarpController callBack) {
		this.callBack = callBack;
	}

	/**
	 * Makes the player who joined the room the opponent the race screen shows.
	 */
	public static void setOpponentUserName() {
		opponentUserName = joinedUserName;
	}

	@Override
	public void onUserJoinedRoom(String userName) {
		joinedUserName = userName;
		callBack.onUserJoinedRoom(userName);
	}

	@Override
	public void onUserLeftRoom(String userName) {
		callBack.onUserLeftRoom(userName);
	}

	@Override
	public void onUpdatePeersReceived(String message) {
		callBack.onUpdatePeersReceived(message);
	}
}
