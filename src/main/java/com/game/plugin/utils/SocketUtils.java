/*
 * Sends name/value records from this process over an Android local stream socket in the abstract
 * namespace, named after the process id. setApplication must run first, because it fixes the
 * address and allocates the reusable 1024-byte little-endian buffer. Each send is handed to
 * CachedThreadPool, reconnects lazily through startListener, and writes one record into the shared
 * buffer before sending it.
 */
package com.game.plugin.utils;

import android.app.Application;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketUtils {
    private static SocketUtils mIns = new SocketUtils();
    private Application mApplication;
    /**
     * Set to true after a successful connect, and startListener returns early while it is set. A
     * failed write clears it, so the next send reconnects.
     */
    boolean connect;
    public static String SOCKET_ADDRESS = "";
    private ByteBuffer mBuffer;
    LocalSocket localSocketSender;

    public static SocketUtils getIns() {
        return mIns;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
        // The address is "cc:" followed by the pid; pid 1234 gives "cc:1234".
        SOCKET_ADDRESS = "cc:" +  android.os.Process.myPid();
        this.mBuffer = ByteBuffer.allocate(1024);
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void startListener() {
        if (connect)
            return;
        try {
            // Any old socket is closed before a new one is opened, so a reconnect does not leave
            // the previous descriptor open.
            if (localSocketSender != null)
                localSocketSender.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                localSocketSender = new LocalSocket(LocalSocket.SOCKET_STREAM);
            LoggerUtils.i("SOCKET_ADDRESS",SOCKET_ADDRESS);
            localSocketSender.connect(new LocalSocketAddress(SOCKET_ADDRESS, LocalSocketAddress.Namespace.ABSTRACT));
            connect = true;
        } catch (IOException e) {
            e.printStackTrace();
            connect = false;
        }
    }

    /**
     * Record layout, little-endian: a 4-byte name length, the name bytes in the platform default
     * charset, then a 4-byte value. Name "hp" with value 100 gives 02 00 00 00, 68 70, 64 00 00
     * 00, ten bytes in all.
     */
    public void send(final String name, final int value) {
        CachedThreadPool.getIns().executeSingle(new Runnable() {
            @Override
            public void run() {
                try {
                    startListener();
                    if (connect) {
                        LoggerUtils.i("TAG", "connect", connect, name);
                        OutputStream sender = localSocketSender.getOutputStream();
                        byte[] nameBytes = name.getBytes();
                        mBuffer.putInt(nameBytes.length);
                        mBuffer.put(nameBytes);
                        mBuffer.putInt(value);

                        // After the puts, position() equals the record length. The buffer is
                        // rewound to copy exactly those bytes out, then cleared after the write so
                        // the next record starts at zero.
                        byte[] bytes = new byte[mBuffer.position()];
                        ((Buffer) mBuffer).position(0);
                        mBuffer.get(bytes);
                        sender.write(bytes);
                        sender.flush();
                        ((Buffer) mBuffer).clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the connection is marked lost and the buffer is cleared, so a
                    // partly built record is not carried into the next send.
                    connect = false;
                    ((Buffer) mBuffer).clear();
                }
            }
        });
    }
}
