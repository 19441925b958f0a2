// Stand-in for the Play Core ReviewInfo type.
package a3;

public abstract class a_2 {
}
