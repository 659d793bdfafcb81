// Stand-in for the consent SDK's consent-info-update success listener.
package listeners;

public interface SuccessListener {
    void onSuccess();
}
