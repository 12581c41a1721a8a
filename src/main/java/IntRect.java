/**
 * Plain edge coordinates. The no-argument constructor leaves all four at 0.
 */
public class IntRect
{
    int left;
    int top;
    int right;
    int bottom;

    IntRect() {
	/* empty */
    }
}
