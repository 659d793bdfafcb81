// Stand-in for the rating widget's listener: receives the player's rating in stars.
package rating;

public interface RateListener {
    void onRate(int rating);
}
