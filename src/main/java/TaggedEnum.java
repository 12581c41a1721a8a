/**
 * A constant that carries a tag number.
 */
public interface TaggedEnum {
	int getTag();

	/**
	 * getTag and getTagValue both stand for the carried tag number.
	 */
	int getTagValue();
}
