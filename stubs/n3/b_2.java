// Stand-in for the Firebase encoders' EncodingException.
package n3;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
