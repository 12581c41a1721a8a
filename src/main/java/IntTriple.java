/**
 * Holds three int values with package access and no behaviour of its own.
 */
public class IntTriple {

	int firstValue, secondValue, thirdValue;

	IntTriple() {
	}

}
