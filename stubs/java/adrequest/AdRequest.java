// Stand-in: the ads SDK's ad request under the second name the game uses.
package adrequest;

public class AdRequest extends ads.AdRequest {
    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends ads.AdRequest.Builder {
    }
}
