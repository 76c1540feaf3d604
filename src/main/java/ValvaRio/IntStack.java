/*
 * Growable stack of ints backed by an array that starts with 16 slots.
 */
package ValvaRio;

class IntStack {
	private int[] items;
	private int capacity;
	private int count;

	public IntStack() {
		items = new int[16];
		capacity = 16;
		count = 0;
	}

	public void clear() {
		count = 0;
	}

	public void push(int value) {
		items[count++] = value;
		// The array grows right after the push that fills it, so the next push always has room; at
		// 16 items the capacity becomes 32.
		if (count == capacity) {
			capacity *= 2;
			int[] grown = new int[capacity];
			System.arraycopy(items, 0, grown, 0, count);
			items = grown;
		}
	}

	/**
	 * There is no empty check, so pop and peek require size() > 0; clear only resets the count.
	 */
	public int pop() {
		return items[--count];
	}

	public int peek() {
		return items[count - 1];
	}

	public int size() {
		return count;
	}
}
