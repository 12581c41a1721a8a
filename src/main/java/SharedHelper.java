/**
 * An empty class: it declares no members beyond the default constructor.
 */
public class SharedHelper
{
}
