// Stand-in for the Play services OnCompleteListener.
package v2;

public interface d_2 {
    void b(i_2 task);
}
