/*
 * Declares an empty public class with no fields or methods.
 */
package vim.lab.holder;

public class Placeholder {
}
