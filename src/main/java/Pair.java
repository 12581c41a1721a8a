/**
 * Holds two object references and compares pairs by value, field by field, with null equal only to
 * null. The hash adds first's hash to 31 times second's, and its several duplicate methods return
 * the same strings, hashes and equality results as toString, hashCode and equals. The fields are
 * public and mutable, so a pair must not change while it is a key in a hashed collection.
 */
public class Pair {
	public Object first;
	public Object second;

	public String formatPair() {
		return first + ", " + second;
	}

	/**
	 * String concatenation prints a null field as "null", so Pair(1, null) gives "1, null".
	 */
	@Override
	public String toString() {
		return first + ", " + second;
	}

	/**
	 * The instanceof test also accepts subclasses of Pair and rejects null.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null || object instanceof Pair == false)
			return false;
		Pair other = (Pair) object;
		if (first == null) {
			if (other.first != null)
				return false;
		} else if (!first.equals(other.first))
			return false;
		if (second == null) {
			if (other.second != null)
				return false;
		} else if (!second.equals(other.second))
			return false;
		return true;
	}

	/**
	 * A null field adds nothing. For first "a" (hash 97) and second "b" (hash 98) the result is 97
	 * + 31 * 98 = 3135, and swapping the two fields gives a different hash.
	 */
	@Override
	public int hashCode() {
		int i = 0;
		if (first != null)
			i += first.hashCode();
		if (second != null)
			i += 31 * second.hashCode();
		return i;
	}

	public boolean matchesPair(Object object) {
		if (object == null || object instanceof Pair == false)
			return false;
		Pair other = (Pair) object;
		if (first == null) {
			if (other.first != null)
				return false;
		} else if (!first.equals(other.first))
			return false;
		if (second == null) {
			if (other.second != null)
				return false;
		} else if (!second.equals(other.second))
			return false;
		return true;
	}

	public int computePairHash() {
		int i = 0;
		if (first != null)
			i += first.hashCode();
		if (second != null)
			i += 31 * second.hashCode();
		return i;
	}

	public int computeHash() {
		int i = 0;
		if (first != null)
			i += first.hashCode();
		if (second != null)
			i += 31 * second.hashCode();
		return i;
	}

	public String pairToString() {
		return first + ", " + second;
	}

	public int hashPair() {
		int i = 0;
		if (first != null)
			i += first.hashCode();
		if (second != null)
			i += 31 * second.hashCode();
		return i;
	}

	public Pair(Object firstValue, Object secondValue) {
		first = firstValue;
		second = secondValue;
	}

	public String describePair() {
		return first + ", " + second;
	}

	public String toDisplayString() {
		return first + ", " + second;
	}

	public int pairHashCode() {
		int i = 0;
		if (first != null)
			i += first.hashCode();
		if (second != null)
			i += 31 * second.hashCode();
		return i;
	}
}
