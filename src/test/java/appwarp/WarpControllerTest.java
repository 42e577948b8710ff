/*
 * Tests WarpController over a real socket, with the test playing the second player through
 * Opponent. A static listener turns each callback into a string in a shared queue. Each test first
 * calls race(), which starts the app as ann, expects the waiting and started events and the JOIN
 * line, then checks one path: updates both ways, a local result, a remote result or the opponent
 * disconnecting. After each test, handleLeave and closing Bob's socket reset the shared singleton
 * before the next race.
 */
package appwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's WarpController against the multiplayer stand-in, with the test as the second player.
 */
public class WarpControllerTest {

	/**
	 * Static because the listener is built once per class, so race() clears it and each test sees
	 * only its own events.
	 */
	static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	static WarpListener recorder;
	Opponent bob;

	@BeforeClass
	public static void freePort() throws Exception {
		Opponent.useFreePort();
		recorder = new WarpListener() {
			public void onWaitingStarted(String message) {
				events.add("waiting");
			}

			public void onError(String message) {
				events.add("error");
			}

			public void onGameStarted(String message) {
				events.add("started " + message);
			}

			public void onGameFinished(int code, boolean isRemote) {
				events.add("finished " + code + " " + isRemote);
			}

			public void onGameUpdateReceived(String message) {
				events.add("update " + message);
			}
		};
	}

	/**
	 * Gives null after five seconds without an event, so a missing callback fails the following
	 * assertEquals instead of hanging the test.
	 */
	static String next() throws InterruptedException {
		return events.poll(5, TimeUnit.SECONDS);
	}

	/** The game connects and waits; the test joins its room as Bob. */
	void race() throws Exception {
		events.clear();
		WarpController.getInstance().startApp("ann");
		Thread.sleep(100);
		WarpController.getInstance().setListener(recorder);
		assertEquals("waiting", next());
		bob = new Opponent("bob");
		assertEquals("started bob", next());
		assertEquals("JOIN ann", bob.fromGame.readLine());
		NotificationListener.setOpponentUserName();
		assertEquals("bob", NotificationListener.opponentUserName);
	}

	@After
	public void leave() throws Exception {
		WarpController.getInstance().handleLeave();
		if (bob != null) bob.socket.close();
	}

	@Test
	public void secondPlayerStartsTheRaceAndUpdatesGoBothWays() throws Exception {
		race();
		WarpController.getInstance().sendGameUpdate("{\"x\":1}");
		assertEquals("UPD {\"x\":1}", bob.fromGame.readLine());
		bob.toGame.println("UPD {\"x\":2}");
		assertEquals("update {\"x\":2}", next());
	}

	@Test
	public void reachingTheFinishWinsAndTellsTheOpponentWhoThenLeavesQuietly() throws Exception {
		race();
		WarpController.getInstance().updateResult(WarpController.GAME_WIN);
		assertEquals("finished 6 false", next());
		assertEquals("UPD {\"result\":6}", bob.fromGame.readLine());
		bob.socket.close();
		// A null poll within half a second shows that Bob closing the socket after the game
		// finished raises no further finish or error event.
		assertNull(events.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void theOpponentsResultDecidesOurs() throws Exception {
		race();
		bob.toGame.println("UPD {\"result\":6}");
		assertEquals("finished 5 true", next());
	}

	@Test
	public void theOpponentLeavingWins() throws Exception {
		race();
		bob.socket.close();
		assertEquals("finished 7 true", next());
	}
}
