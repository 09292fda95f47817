/*
 * A mutable pair of public int coordinates with a readable string form; the no-argument
 * constructor leaves both coordinates at 0.
 */
package danger.ui;

/** A point: h across, v down. */
public class Point
{
    public int h;
    public int v;

    public Point() { }

    public Point(int inH, int inV)
    {
        h = inH;
        v = inV;
    }

    public String toString()
    {
        return "Point(" + h + "," + v + ")";
    }
}
