// Stand-in for the ads SDK's initialisation-complete listener.
package init;

public interface ShowAdCallback {
    void onInitialized();
}
