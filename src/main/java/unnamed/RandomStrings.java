/*
 * Builds random strings of letters and digits from a shared SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * @description: 随机字符串
 */
public class RandomStrings {
    public static SecureRandom random = new SecureRandom();

    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Letter and digit have even odds, so each letter has a 1/104 chance and each digit a
            // 1/20 chance; a length of 0 or less gives an empty string.
            boolean isChar = (random.nextInt(2) % 2 == 0);
            if (isChar) { // 输出字母还是数字
                // 65 and 97 are the codes of 'A' and 'a'.
                int choice = (random.nextInt(2) % 2 == 0) ? 65 : 97; //取得大写字母还是小写字母
                sb.append((char) (choice + random.nextInt(26)));
            } else { // 数字
                sb.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sb.toString();
    }
}
