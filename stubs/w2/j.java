// Stand-in for the Play Core app-update options: the update type (1 immediate, 0 flexible).
package w2;

public final class j {
    public final int type;

    public j(int type) {
        this.type = type;
    }

    public static j a() {
        return new j(1);
    }
}
