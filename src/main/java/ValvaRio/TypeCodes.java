/*
 * Codes of the Redis types: string 1, list 2, set 3, hash 4, zset 5, others 0.
 */
package ValvaRio;

import java.util.Arrays;
import java.util.List;

final class TypeCodes {
	static final int STRING = 1, LIST = 2, SET = 3, HASH = 4, ZSET = 5;
	private static final List<String> NAMES = Arrays.asList("string", "list", "set", "hash", "zset");

	static int fromName(String name) {
		return NAMES.indexOf(String.valueOf(name).trim().toLowerCase()) + 1;
	}
}
