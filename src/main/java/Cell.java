/**
 * A decoded layout cell.
 */
public class Cell {
}
