// Stand-in for the ads SDK's ad request (the local ads need no targeting).
package ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
