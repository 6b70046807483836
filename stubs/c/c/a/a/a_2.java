/* Stand-in for a library type that the app only names as a field type. */
package c.c.a.a;

public class a_2 {
}
