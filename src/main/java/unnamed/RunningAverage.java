/*
 * Sums float values and counts them, halving both at Integer.MAX_VALUE so the count cannot
 * overflow.
 */
package unnamed;

public class RunningAverage {
    private float sum;
    private int count;

    public void addValue(float value) {
        sum += value;
        count++;
        if (count == Integer.MAX_VALUE) {
            sum /= 2;
            count /= 2;
        }
    }
}
