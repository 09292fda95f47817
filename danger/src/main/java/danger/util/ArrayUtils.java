/*
 * Rounds requested array capacities onto a fixed ladder of byte sizes: 16, 48, 112, 240, 496,
 * 1008, 2032 and 4080, each one 16 less than a power of two. Above that ladder, sizes become a
 * multiple of 8192 minus 16.
 */
package danger.util;

public final class ArrayUtils {
	public static final int idealByteArrayLength(int need) {
		if (need < 241) {
			if (need < 49) {
				if (need < 17) return 16;
				else return 48;
			} else {
				if (need < 113) return 112;
				else return 240;
			}
		} else if (need < 4081) {
			if (need < 1009) {
				if (need < 497) return 496;
				else return 1008;
			} else {
				if (need < 2033) return 2032;
				else return 4080;
			}
		} else {
			need += 16;
			// For example, need 5000 becomes 5016, which rounds up to 8192, so the method returns
			// 8176.
			need = (need + 8192 - 1) & ~(8192-1);
			return need - 16;
		}
	}
	
	public static final int idealCharArrayLength(int need) {
		// Sizes are converted to bytes and back; 10 chars become 20 bytes, which maps to 48, so
		// the result is 24.
		return idealByteArrayLength(need*2)>>1;
	}

	public static final int idealShortArrayLength(int need) {
		return idealByteArrayLength(need*2)>>1;
	}

	public static final int idealIntArrayLength(int need) {
		return idealByteArrayLength(need*4)>>2;
	}

	public static final int idealLongArrayLength(int need) {
		return idealByteArrayLength(need*8)>>3;
	}

	public static final int idealObjectArrayLength(int need) {
		return idealByteArrayLength(need*4)>>2;
	}

	/**
	 * Returns the largest ladder size that does not exceed runway; runway 10000 becomes 10016,
	 * which masks down to 8192, so the result is 8176.
	 */
	public static final int lowerIdealByteArrayLength(int runway) {
		if (runway < 240) {
			if (runway < 48) {
				if (runway < 16) return 0;
				else return 16;
			} else {
				if (runway < 112) return 48;
				else return 112;
			}
		} else if (runway < 4080) {
			if (runway < 1008) {
				if (runway < 496) return 240;
				else return 496;
			} else {
				if (runway < 2032) return 1008;
				else return 2032;
			}
		} else if (runway < 8176) {
			return 4080;
		} else {
			runway += 16;
			return (runway &~ (8192-1)) - 16;
		}
	}
	
	private ArrayUtils() { }
}
