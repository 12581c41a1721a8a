/**
 * Something that reports its size; all five names give the same count.
 */
public interface Sized {
	/**
	 * Only this one takes the dummy byte; it gives the same count as the others.
	 */
	int getSize(byte dummy);

	int getCount();

	int getLimit();

	int getCapacity();

	int getExtent();
}
