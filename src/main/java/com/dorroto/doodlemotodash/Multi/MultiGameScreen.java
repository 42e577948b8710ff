package com.dorroto.doodlemotodash.Multi;

import appwarp.NotificationListener;
import appwarp.WarpController;
import appwarp.WarpListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Screens.GameScreen;
import com.dorroto.doodlemotodash.Screens.ModeMenu;

import org.json.JSONObject;

/**
 * The race against a second player, whose bus MultiWorldRenderer draws as a ghost from the updates
 * it sends. Upgrades do not apply and both players get the same terrain. The first to 500 m wins,
 * and so does the player whose opponent loses all riders or leaves; the result goes back to the
 * lobby, and a winner scores one point for each rider that survived.
 */
public class MultiGameScreen extends GameScreen implements WarpListener {

	public static final int FINISH = 500;
	public static final String LEADERBOARD = "multiplayer";

	LobyScreen loby;
	MultiWorldRenderer multiRenderer;
	PolygonSpriteBatch terrainBatch = new PolygonSpriteBatch();

	public MultiGameScreen(MotoGame game, LobyScreen loby) {
		super(game, 1, true, 1, 1, 1);
		this.loby = loby;
		multiRenderer = new MultiWorldRenderer(world);
		WarpController.getInstance().setListener(this);
	}

	@Override
	protected void drawWorld() {
		multiRenderer.render();
		terrainBatch.setProjectionMatrix(MultiWorldRenderer.cam.combined);
		terrainBatch.begin();
		for (PolygonSprite sprite : psArray) {
			sprite.draw(terrainBatch);
		}
		terrainBatch.end();
		drawMesh(MultiWorldRenderer.cam.combined);
	}

	@Override
	protected void drawHud() {
		super.drawHud();
		batcher.begin();
		AssetsM.gamefont.drawWrapped(batcher, "vs " + NotificationListener.opponentUserName + "   First to " + FINISH + " m wins", 0, 400, 800, HAlignment.CENTER);
		batcher.end();
	}

	@Override
	protected void checkEnd() {
		if (gameOver) return;
		if (distance() >= FINISH) {
			gameOver = true;
			WarpController.getInstance().updateResult(WarpController.GAME_WIN);
		} else if (ridersLeft == 0) {
			gameOver = true;
			WarpController.getInstance().updateResult(WarpController.GAME_LOOSE);
		}
	}

	@Override
	protected void leave() {
		WarpController.getInstance().handleLeave();
		game.setScreen(new ModeMenu(game));
	}

	@Override
	public void hide() {
		super.hide();
		terrainBatch.dispose();
		multiRenderer.dispose();
	}

	@Override
	public void onGameFinished(final int code, final boolean isRemote) {
		gameOver = true;
		if (code != WarpController.GAME_LOOSE) {
			MotoGame.actionResolver.submitScoreGPGS(LEADERBOARD, ridersLeft);
		}
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				loby.onGameFinished(code, isRemote);
			}
		});
	}

	@Override
	public void onGameUpdateReceived(String message) {
		JSONObject data = new JSONObject(message);
		// The opponent sends its bus's centre, and the renderer draws the 6 x 2.5 ghost from its corner.
		// Centred where the bus is drawn, 0.45 above its centre, the corner is 3 left and 0.8 below.
		multiRenderer.updateEnemyLocation((float) data.getDouble("x") - 3, (float) data.getDouble("y") - 0.8f, (float) data.getDouble("angle"),
				(float) data.getDouble("body1x"), (float) data.getDouble("body1y"), (float) data.getDouble("body2x"),
				(float) data.getDouble("body2y"), (float) data.getDouble("body3x"), (float) data.getDouble("body3y"), data.getString("name"));
	}

	@Override
	public void onWaitingStarted(String message) {
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onGameStarted(String message) {
	}
}
