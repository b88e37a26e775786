// Stand-in for Eneter Messaging (not available here): only what remote.RemoteConnection calls.
package eneter.messaging.diagnostic;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Writes errors of the messaging stand-in to java.util.logging. */
public final class EneterTrace {
    private static final Logger LOG = Logger.getLogger("eneter.messaging");

    private EneterTrace() {
    }

    public static void error(String message, Exception err) {
        LOG.log(Level.SEVERE, message, err);
    }
}
