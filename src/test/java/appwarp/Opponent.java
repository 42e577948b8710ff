package appwarp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The second player of a multiplayer room, played by a test on the stand-in's socket.
 */
public class Opponent {

	static int port;
	public final Socket socket;
	public final BufferedReader fromGame;
	public final PrintWriter toGame;

	/** Points the multiplayer stand-in at a free port of this machine. */
	public static void useFreePort() throws IOException {
		ServerSocket probe = new ServerSocket(0);
		port = probe.getLocalPort();
		probe.close();
		System.setProperty("warp.port", "" + port);
	}

	/** Joins the room a game waits in. */
	public Opponent(String name) throws IOException {
		socket = new Socket("localhost", port);
		socket.setSoTimeout(20000);
		fromGame = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		toGame = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
		toGame.println("JOIN " + name);
	}

	/** The next line with the game's result, skipping its updates. */
	public String result() throws IOException {
		for (String line; (line = fromGame.readLine()) != null;) {
			if (line.contains("result")) return line;
		}
		return null;
	}
}
