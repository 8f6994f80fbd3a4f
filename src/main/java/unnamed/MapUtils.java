package unnamed;

import java.util.Map;

public class MapUtils {
	
	/**
	 * <p>Returns true if the given Map is not empty.
	 * (Just calls <code>!isEmpty(Map map)</code> under the hood)</p>
	 *
	 * @param map  the Map to check, may be null
	 * @return true if the Map is not empty.
     *
	 */
	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * <p>Returns true if the given Map is null or empty.</p>
	 *
	 * @param map  the Map to check, may be null
	 * @return <tt>true</tt> if the Map is null or empty
     *
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		// A null map counts as empty, so isNotEmpty(null) is false.
		return map == null || map.isEmpty();
	}


}
