package appwarp;

/**
 * What WarpController tells the screen that listens to it. Codes for onGameFinished are
 * WarpController.GAME_LOOSE, GAME_WIN and ENEMY_LEFT.
 */
public interface WarpListener {

	public void onWaitingStarted(String message);

	public void onError(String message);

	public void onGameStarted(String message);

	public void onGameFinished(int code, boolean isRemote);

	public void onGameUpdateReceived(String message);
}
