// Stand-in for the media library player's internal listener that renderers report to.
package P;

public final class x_2 {
    public final D_2 a;

    public x_2(D_2 player) {
        this.a = player;
    }
}
