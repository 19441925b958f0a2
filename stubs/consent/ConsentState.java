// Stand-in for Firebase Analytics' consent states; the order matters (0 granted, 1 denied).
package consent;

public enum ConsentState {
    GRANTED,
    DENIED
}
