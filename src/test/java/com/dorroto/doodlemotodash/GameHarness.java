package com.dorroto.doodlemotodash;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorroto.doodlemotodash.desktop.DesktopActionResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.lwjgl.input.Mouse;

/**
 * Runs the real game in a window (under Xvfb in CI) with its home folder in a temporary folder,
 * and acts on the render thread as a player would: clicks go through the screen's input
 * processor.
 */
public abstract class GameHarness {

	protected static MotoGame game;
	protected static Services services;
	protected static File home;
	protected static App app;
	protected static Screen firstScreen;

	/** The desktop application, which a test can wait to end. */
	protected static class App extends LwjglApplication {
		App(MotoGame game, LwjglApplicationConfiguration config) {
			super(game, config);
		}

		public void join() throws InterruptedException {
			mainLoopThread.join(30000);
		}
	}

	/** The services stand-in, noting what it was asked to do. */
	public static class Services extends DesktopActionResolver {
		public final List<String> calls = new CopyOnWriteArrayList<String>();

		@Override
		protected void say(String line) {
			calls.add(line);
			super.say(line);
		}
	}

	@BeforeClass
	public static void startGame() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		start();
	}

	/** Starts the game and waits for the mode menu. */
	protected static void start() throws Exception {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		services = new Services();
		game = new MotoGame(services);
		// as in a new JVM: the last application's GL has no context on the new window's thread
		Gdx.gl = null;
		app = new App(game, config);
		firstScreen = onRender(() -> game.getScreen());
		waitFor(() -> game.getScreen() != null && game.getScreen().getClass().getSimpleName().equals("ModeMenu"), 30);
	}

	protected static <T> T onRender(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		while (Gdx.app == null) Thread.sleep(20);
		Gdx.app.postRunnable(future);
		return future.get(30, TimeUnit.SECONDS);
	}

	protected static void run(Runnable task) throws Exception {
		onRender(() -> {
			task.run();
			return null;
		});
	}

	protected static void waitFor(Callable<Boolean> condition, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onRender(condition)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			Thread.sleep(30);
		}
	}

	protected static Screen screen() {
		return game.getScreen();
	}

	/** Waits until the current screen is of the given class, and for one frame of it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Screen> T screen(Class<T> type) throws Exception {
		waitFor(() -> type.isInstance(game.getScreen()), 30);
		onRender(() -> null);
		return (T) game.getScreen();
	}

	/** A touch and release at a point of the window, y from the top. */
	protected static void touch(int x, int y) throws Exception {
		run(() -> {
			Mouse.setCursorPosition(x, Gdx.graphics.getHeight() - 1 - y);
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, y, 0, 0);
			input.touchUp(x, y, 0, 0);
		});
	}

	protected static void click(Actor actor) throws Exception {
		Vector2 point = onRender(() -> actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		touch((int) point.x, (int) point.y);
	}

	protected static void key(int keycode) throws Exception {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** The visible text button with this text, or null. */
	protected static TextButton button(Stage stage, String text) throws Exception {
		return onRender(() -> find(stage.getRoot(), text));
	}

	protected static TextButton find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
			if (actor instanceof Group) {
				TextButton found = find((Group) actor, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static void clickButton(Stage stage, String text) throws Exception {
		waitFor(() -> find(stage.getRoot(), text) != null, 10);
		click(button(stage, text));
	}

	/** Answers a dialog and waits for it to be gone. */
	protected static void answer(Stage stage, String text) throws Exception {
		clickButton(stage, text);
		waitFor(() -> find(stage.getRoot(), text) == null, 5);
	}

	protected static boolean called(String prefix) {
		for (String call : services.calls) {
			if (call.startsWith(prefix)) return true;
		}
		return false;
	}
}
