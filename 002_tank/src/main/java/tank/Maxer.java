package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * An enemy at the screen centre that, once its energy is zero or less, puts a single MyItem at its
 * position into bullet slot 0. myPaint draws a red disc with a jittering spiked edge, a white
 * inner flicker and a grey polygon.
 */
final class Maxer
    extends Enemy
{
    boolean item_FLG;

    Maxer()
    {
        super (WIDTH >> 1,HEIGHT >> 1,20);
        max_y = 46;
        max_x = 46;
        size_y = 50;
        size_x = 50;
        score = 1000;
        bulletReady (1,0);
        item_FLG = true;
    }
    void  iMove()
    {
        if (energy <= 0)
        {
            // item_FLG limits the drop to once, although iMove keeps seeing energy <= 0 on later
            // frames.
            if (item_FLG)
            {
                bullet[0] = new MyItem (x,y,6);
                item_FLG = false;
            }
        }
    }
    void  myPaint (Graphics g)
    {
        int zx[] = {-25,-6,0,6,25,9,-9};
        int zy[] = {0,0,7,0,0,25,25};

        g.setColor (Color.red);
        Useful.fillOval (g,x,y,20,20);

        int xx;
        for (xx = -19;xx <= 19;xx++)
        {
            // Line heights peak as 28 - |xx| and are jittered by a signed remainder of -3..3, so
            // the outline changes on every paint.
            int yy = 28 - Math.abs (xx) +
                rand.nextInt() % 4;
            g.drawLine (x - xx,y,x - xx,y - yy);
        }

        g.setColor (Color.white);
        Useful.fillOval (g,x,y,7,7);

        for (xx = -11;xx <= 11;xx++)
        {
            int yy = 10 - Math.abs (xx) +
                rand.nextInt() % 3;
            g.drawLine (x - xx,y,x - xx,y - yy);
        }
        g.setColor (Color.lightGray);

        getShape (zx,zy,x,y);
        g.fillPolygon (zx,zy,zx.length);
    }
}
