package com.shephertz.app42.gaming.multiplayer.client;

import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the multiplayer cloud SDK's client, which no registry serves. It makes a room of
 * two games on this machine: the first to connect listens on the room's port and waits, the next
 * connects to it. Each side sends "JOIN name" and then "UPD message" lines; a closed connection
 * means the other player left. Host and port come from the settings warp.host (default
 * localhost) and warp.port (default 12346).
 */
public class WarpClient {

	public static final byte SUCCESS = 0, CONNECTION_ERROR = 5;

	private static WarpClient instance;
	private final String host = System.getProperty("warp.host", "localhost");
	private final int port = Integer.getInteger("warp.port", 12346);
	private ConnectionRequestListener connectionListener;
	private NotifyListener notifyListener;
	private ServerSocket server;
	private Socket socket;
	private PrintWriter out;

	public static WarpClient getInstance() {
		if (instance == null) instance = new WarpClient();
		return instance;
	}

	public void addConnectionRequestListener(ConnectionRequestListener listener) {
		connectionListener = listener;
	}

	public void addNotificationListener(NotifyListener listener) {
		notifyListener = listener;
	}

	public void connectWithUserName(final String userName) {
		leaveRoom();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket peer;
				try {
					try {
						peer = new Socket(host, port);
						connectionListener.onConnectDone(SUCCESS);
					} catch (ConnectException nobodyWaiting) {
						ServerSocket room;
						synchronized (WarpClient.this) {
							room = server = new ServerSocket(port, 1, InetAddress.getByName(host));
						}
						connectionListener.onConnectDone(SUCCESS);
						peer = room.accept();
						room.close();
					}
				} catch (IOException e) {
					connectionListener.onConnectDone(CONNECTION_ERROR);
					return;
				}
				play(peer, userName);
			}
		}, "WarpClient").start();
	}

	void play(Socket peer, String userName) {
		String opponent = "";
		try {
			synchronized (this) {
				socket = peer;
				out = new PrintWriter(new OutputStreamWriter(peer.getOutputStream(), "UTF-8"), true);
				out.println("JOIN " + userName);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("JOIN ")) notifyListener.onUserJoinedRoom(opponent = line.substring(5));
				else if (line.startsWith("UPD ")) notifyListener.onUpdatePeersReceived(line.substring(4));
			}
		} catch (IOException closed) {
		}
		// a room this player left itself sends no notice
		if (peer == socket) notifyListener.onUserLeftRoom(opponent);
	}

	public synchronized void sendUpdatePeers(String message) {
		if (out != null) out.println("UPD " + message);
	}

	public synchronized void leaveRoom() {
		try {
			if (server != null) server.close();
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
		server = null;
		socket = null;
		out = null;
	}
}
