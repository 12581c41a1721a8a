/**
 * Something that reports its size; all three names give the same count.
 */
public interface Sized {
	int getSize(byte dummy);

	int getCount();

	int getLimit();
}
