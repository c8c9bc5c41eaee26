/*
 * Keeps a connected flag. connect and close flip it and call AppApplication only on a real change
 * of state. send records a message in sent only while connected.
 */
package modulebase.net.source.socket;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.activity.AppApplication;

/**
 * The app's message socket: it keeps the connection state and the messages
 * queued for sending, and reports connect and close to the application.
 */
public class SocketManager {
    private final AppApplication app;
    private String param;
    private boolean connected;
    public final List<String> sent = new ArrayList<>();

    public SocketManager(AppApplication app) {
        this.app = app;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void connect() {
        // A second connect does nothing, so onSocketConnected fires once per connection.
        if (connected) return;
        connected = true;
        app.onSocketConnected();
    }

    public void send(String content) {
        // Content sent while not connected is dropped, not kept for later.
        if (connected) sent.add(content);
    }

    public void close() {
        if (!connected) return;
        connected = false;
        app.onSocketClosed();
    }
}
