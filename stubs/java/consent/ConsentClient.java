// Stand-in for the consent SDK's client: runs update tasks in place and keeps whether an update
// has been recorded.
package consent;

import java.util.concurrent.Executor;

public final class ConsentClient {
    public final Executor executor = Runnable::run;
    public volatile boolean updated;
}
