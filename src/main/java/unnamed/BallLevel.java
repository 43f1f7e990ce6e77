package unnamed;

/**
 * One level of the ball: the range [start, end) it covers, its level number and its ratio.
 */
public class BallLevel {
    public double start;
    public double end;
    public int level;
    public double ratio;

    public BallLevel(double start, double end, int level, double ratio) {
        this.start = start;
        this.end = end;
        this.level = level;
        this.ratio = ratio;
    }
}
