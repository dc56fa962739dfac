package tank;

import java.awt.Color;
import java.awt.Graphics;

//-------- まきびしの弾 -----------------------------------------------------------
class Makibishi
    extends Bullet
{
    /**
     * Diamond vertices as offsets. The constructor moves them to the spawn point and move shifts
     * them by each step's speed, so the polygon follows the bullet without being rebuilt.
     */
    int shape_x[] = {-4,0,4,0};
    int shape_y[] = {0,-6,0,6};

    Makibishi (int x,int y,double rad,int spd)
    {
        super (x,y,rad,spd);

        max_x = 6;
        max_y = 10;
        size_x  = 8;
        size_y  =  12;
        damage = 8;
        // getShape offsets the template by the spawn position once.
        getShape (shape_x,shape_y,x,y);
    }
    void move()
    {
        super.move();
        for (int i = 0;i < 4;i++)
        {
            shape_x[i] += spd_x;
            shape_y[i] += spd_y;
        }
    }
    void myPaint (Graphics g)
    {
        g.setColor (Color.red);
        g.fillPolygon (shape_x,shape_y,4);
    }
}
