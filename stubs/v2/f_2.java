// Stand-in for the Play services OnSuccessListener.
package v2;

public interface f_2 {
    void d(Object result);
}
