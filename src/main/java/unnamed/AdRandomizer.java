/*
 * Chooses between two ad variant codes at random, weighted by a configured percentage.
 */
package unnamed;

public class AdRandomizer {

    public static double clickRate;

    public static int pickAdVariant() {
        clickRate = AppConfig.appConfig.getXxlWrongClickRatio() / (double)100;

        double randomNumber = Math.random();
        AppLog.d("FeedAdSinglePresenter", "AdRandom randomNumber = " + randomNumber + " rate = "+ clickRate);

        // A ratio of 30 gives a clickRate of 0.3, so draws in [0, 0.3] return 111, about 30% of
        // calls.
        if (randomNumber >= 0 && randomNumber <= clickRate) {
            return 111;
        } else {
            return 112;
        }
    }

}
