// Stand-in for Eneter Messaging (not available here): only what remote.RemoteConnection needs.
package eneter.messaging.messagingsystems.messagingsystembase;

/** A connection to one service address that sends one text line and waits for the one-line answer. */
public interface IDuplexOutputChannel {
    String getChannelId();

    void openConnection() throws Exception;

    void closeConnection();

    String request(String line) throws Exception;
}
