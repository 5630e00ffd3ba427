/*
 * Stand-in for the game's native listener, which is not part of this code: it listens on the
 * abstract Unix socket that SocketUtils sends to, decodes each record (the key's length as a
 * little-endian int, the key's bytes, the value as a little-endian int) and keeps what it
 * received, in order.
 */
package stubs;

import org.newsclub.net.unix.AFUNIXServerSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CrackListenerStub implements Closeable {
    private final AFUNIXServerSocket mServer;
    private final BlockingQueue<Map.Entry<String, Integer>> mReceived = new LinkedBlockingQueue<>();

    public CrackListenerStub(String address) throws IOException {
        mServer = AFUNIXServerSocket.bindOn(AFUNIXSocketAddress.inAbstractNamespace(address));
        startDaemon(this::acceptLoop);
    }

    private static void startDaemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "crack-listener");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket socket = mServer.accept();
                startDaemon(() -> read(socket));
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    private void read(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                byte[] key = new byte[Integer.reverseBytes(in.readInt())];
                in.readFully(key);
                int value = Integer.reverseBytes(in.readInt());
                mReceived.add(new AbstractMap.SimpleEntry<>(new String(key, StandardCharsets.UTF_8), value));
            }
        } catch (IOException ended) {
            // the sender went away
        }
    }

    /** The next record received, or null when none comes within the timeout. */
    public Map.Entry<String, Integer> next(long timeoutMillis) throws InterruptedException {
        return mReceived.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        mServer.close();
    }
}
