// Stand-in for Eneter Messaging (not available here): only what remote.RemoteConnection calls.
package eneter.messaging.endpoints.rpc;

import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;

/** A client whose proxy sends each call of service interface T over the attached channel. */
public interface IRpcClient<T> {
    T getProxy();

    /** Opens the channel; the proxy works until the channel is detached. */
    void attachDuplexOutputChannel(IDuplexOutputChannel channel) throws Exception;

    /** Closes and forgets the channel; later calls on the proxy throw. */
    void detachDuplexOutputChannel();
}
