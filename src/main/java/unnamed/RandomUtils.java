/*
 * Static helpers that return random numbers or digits, with fixed fallbacks if an exception is
 * thrown.
 */
package unnamed;

import android.util.Log;

import java.util.Random;

public class RandomUtils {

    public static int randomNumber99(){
        try {
            // Math.random() is in [0,1), so this truncates to 1..99; e.g. 0.5 gives 50.
            int num = (int)((Math.random() * (99)) + 1);
            Log.e("RandomUtils", "random num = " + num);
            return num;
        } catch (Exception e) {
            return 11;
        }
    }

    public static int randomNumber999(){
        try {
            // Same scheme, giving 1..999.
            int num = (int)((Math.random() * (999)) + 1);
            Log.e("RandomUtils", "random num = " + num);
            return num;
        } catch (Exception e) {
            return 123;
        }
    }

    public static String randomDigit(){
        String num = "1";
        try {
            int[] nums = new int[] {1, 3, 4};
            // Index 0..2 picks 1, 3 or 4; "1" remains if this throws.
            int i = new Random().nextInt(3);
            num = String.valueOf(nums[i]);
        } catch (Exception e) {
        }
        return num;
    }

}
