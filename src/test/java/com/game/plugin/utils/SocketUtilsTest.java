package com.game.plugin.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.newsclub.net.unix.AFUNIXServerSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocketUtilsTest {

    @Test
    public void aSendWithoutListenerIsDroppedAndLaterRecordsAreLengthKeyValueInLittleEndian() throws Exception {
        SocketUtils.getIns().send("uGold", 1);
        CountDownLatch done = new CountDownLatch(1);
        CachedThreadPool.getIns().executeSingle(done::countDown);
        done.await(5, TimeUnit.SECONDS);

        try (AFUNIXServerSocket server = AFUNIXServerSocket.bindOn(
                AFUNIXSocketAddress.inAbstractNamespace(SocketUtils.SOCKET_ADDRESS))) {
            SocketUtils.getIns().send("uGas", 1);
            SocketUtils.getIns().send("noAD", 0x01020304);
            try (Socket socket = server.accept()) {
                byte[] bytes = new byte[24];
                new DataInputStream(socket.getInputStream()).readFully(bytes);
                assertArrayEquals(new byte[]{
                        4, 0, 0, 0, 'u', 'G', 'a', 's', 1, 0, 0, 0,
                        4, 0, 0, 0, 'n', 'o', 'A', 'D', 4, 3, 2, 1}, bytes);
            }
        }
    }
}
