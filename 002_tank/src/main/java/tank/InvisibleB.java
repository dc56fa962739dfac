/*
 * A Block placed at x, y, adding nothing to what Block does.
 */
package tank;

final class InvisibleB extends Block
{
    InvisibleB (int x,int y)
    {
        super (x,y);
    }
}
