/*
 * A heavy bullet launched 2 faster than the requested speed, with damage 12 and energy 9. It is
 * drawn as a flashing core with three dots circling it.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class FireBazooka extends Bullet {
    int xx_base[] = {22};
    int yy_base[] = {0};
    int xx[] = new int[1];
    int yy[] = new int[1];
    double rad;

    FireBazooka (int xx,int yy,double rr,int speed) {
        super(xx, yy, rr,speed+2);
        size_y = 30;
        size_x = 30;
        max_y = 30;
        max_x = 30;
        damage = 12;
        energy = 9;
    }
    void move () {
        super.move();
        // rad grows by cnt*0.3 on each move, so the spin speeds up. copyBody is applied with the
        // base point (22, 0) before each rotate.
        rad += cnt*0.3;
        copyBody (xx,xx_base);
        copyBody (yy,yy_base);
        rotate (xx,yy,rad);
    }
    void myPaint (Graphics g) {
        if (0 == (cnt%2)) g.setColor (Color.red);
        else g.setColor (Color.black); 
        Useful.fillOval (g,x,y,15,15);
        g.setColor (Color.white);
        Useful.fillOval (g,x-6,y-6,3,3);
        g.setColor (Color.red);
        // Draws three dots of diameter 2, 4 and 6, each placed from the spinning point, which is
        // then turned a further 0.7 radians for the next dot.
        for (int i = 1;i < 4;i++ ) {
            getShape (xx,yy,x,y);
            Useful.fillOval (g,xx[0],yy[0],i*2,i*2);
            getShape (xx,yy,-x,-y);
            rotate (xx,yy,0.7);
        }
    }
}
