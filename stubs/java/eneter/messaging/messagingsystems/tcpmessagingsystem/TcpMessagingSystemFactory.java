// Stand-in for Eneter Messaging (not available here): a plain TCP channel for "tcp://host:port/"
// addresses, one UTF-8 JSON line per call and one line back (the protocol of stubs/server).
package eneter.messaging.messagingsystems.tcpmessagingsystem;

import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.messagingsystembase.IMessagingSystemFactory;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class TcpMessagingSystemFactory implements IMessagingSystemFactory {

    @Override
    public IDuplexOutputChannel createDuplexOutputChannel(String channelId) throws Exception {
        URI uri = new URI(channelId);
        if (!"tcp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getPort() <= 0) {
            throw new IllegalArgumentException("Expected tcp://host:port/, got " + channelId);
        }
        return new TcpChannel(channelId, uri.getHost(), uri.getPort());
    }

    private static final class TcpChannel implements IDuplexOutputChannel {
        private final String channelId;
        private final String host;
        private final int port;
        private Socket socket;
        private BufferedReader in;
        private Writer out;

        TcpChannel(String channelId, String host, int port) {
            this.channelId = channelId;
            this.host = host;
            this.port = port;
        }

        @Override
        public String getChannelId() {
            return channelId;
        }

        @Override
        public synchronized void openConnection() throws IOException {
            if (socket != null) {
                return;
            }
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), 10000);
                s.setSoTimeout(30000);
                in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                s.close();
                throw e;
            }
            socket = s;
        }

        @Override
        public synchronized void closeConnection() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
                socket = null;
            }
        }

        @Override
        public synchronized String request(String line) throws IOException {
            if (socket == null) {
                throw new IOException("The channel " + channelId + " is not connected.");
            }
            out.write(line + "\n");
            out.flush();
            String answer = in.readLine();
            if (answer == null) {
                throw new EOFException("The service closed the connection " + channelId + ".");
            }
            return answer;
        }
    }
}
