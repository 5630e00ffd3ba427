/*
 * Stand-in for the native half of android.net.LocalSocketImpl, which Robolectric does not run:
 * a client LocalSocket connects to a Unix socket in the abstract namespace through junixsocket
 * and carries real bytes. Registered for every run in robolectric.properties.
 */
package stubs;

import android.net.LocalSocketAddress;

import org.newsclub.net.unix.AFUNIXSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;

@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class ShadowLocalSocketImpl {
    private AFUNIXSocket mSocket;

    @Implementation
    public void create(int sockType) throws IOException {
        mSocket = AFUNIXSocket.newInstance();
    }

    @Implementation
    protected void connect(LocalSocketAddress address, int timeout) throws IOException {
        mSocket.connect(AFUNIXSocketAddress.inAbstractNamespace(address.getName()));
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return mSocket.getOutputStream();
    }

    @Implementation
    public void close() throws IOException {
        if (mSocket != null) {
            mSocket.close();
        }
    }
}
