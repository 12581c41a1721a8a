/**
 * Something that reports both an id and an ordinal as ints.
 */
public interface Typed {
   int getId();

   int getOrdinal();
}
