// Stand-in for Eneter Messaging (not available here): only what remote.RemoteConnection calls.
package eneter.messaging.messagingsystems.messagingsystembase;

public interface IMessagingSystemFactory {
    IDuplexOutputChannel createDuplexOutputChannel(String channelId) throws Exception;
}
