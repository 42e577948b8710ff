package appwarp;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

import org.json.JSONObject;

/**
 * Runs a two-player race room through the multiplayer client: connects under the player's id,
 * waits for the second player, passes updates both ways and settles the result.
 */
public class WarpController implements ConnectionRequestListener {

	public static final int GAME_LOOSE = 5, GAME_WIN = 6, ENEMY_LEFT = 7;
	static final int STOPPED = 0, CONNECTING = 1, WAITING = 2, STARTED = 3, FINISHED = 4;

	private static WarpController instance;
	private WarpClient warpClient;
	private WarpListener warpListener;
	private int state = STOPPED;
	private String opponent;

	WarpController() {
		warpClient = WarpClient.getInstance();
		warpClient.addConnectionRequestListener(this);
		warpClient.addNotificationListener(new NotificationListener(this));
	}

	public static WarpController getInstance() {
		if (instance == null) instance = new WarpController();
		return instance;
	}

	/**
	 * A listener set after the room has changed is told where it stands.
	 */
	public synchronized void setListener(WarpListener listener) {
		warpListener = listener;
		if (state == WAITING) listener.onWaitingStarted("Waiting for opponent");
		if (state == STARTED) listener.onGameStarted(opponent);
	}

	/**
	 * Connects under the player's id; the screen that waits for the room sets itself as the
	 * listener afterwards.
	 */
	public synchronized void startApp(String localUser) {
		state = CONNECTING;
		warpListener = null;
		warpClient.connectWithUserName(localUser);
	}

	public void sendGameUpdate(String message) {
		if (state == STARTED) warpClient.sendUpdatePeers(message);
	}

	/**
	 * Ends the race with this player's result (GAME_WIN or GAME_LOOSE); the opponent is told the
	 * other one.
	 */
	public synchronized void updateResult(int code) {
		if (state != STARTED) return;
		state = FINISHED;
		warpClient.sendUpdatePeers(new JSONObject().put("result", code).toString());
		warpListener.onGameFinished(code, false);
	}

	public void handleLeave() {
		state = STOPPED;
		warpClient.leaveRoom();
	}

	@Override
	public synchronized void onConnectDone(byte result) {
		if (state == STOPPED) return;
		if (result == WarpClient.SUCCESS) {
			state = WAITING;
			if (warpListener != null) warpListener.onWaitingStarted("Waiting for opponent");
		} else {
			state = STOPPED;
			if (warpListener != null) warpListener.onError("Connection failed");
		}
	}

	synchronized void onUserJoinedRoom(String userName) {
		if (state != WAITING) return;
		state = STARTED;
		opponent = userName;
		if (warpListener != null) warpListener.onGameStarted(userName);
	}

	synchronized void onUserLeftRoom(String userName) {
		if (state != STARTED) return;
		state = FINISHED;
		warpListener.onGameFinished(ENEMY_LEFT, true);
	}

	synchronized void onUpdatePeersReceived(String message) {
		if (state != STARTED) return;
		JSONObject data = new JSONObject(message);
		if (data.has("result")) {
			state = FINISHED;
			warpListener.onGameFinished(data.getInt("result") == GAME_WIN ? GAME_LOOSE : GAME_WIN, true);
		} else {
			warpListener.onGameUpdateReceived(message);
		}
	}
}
