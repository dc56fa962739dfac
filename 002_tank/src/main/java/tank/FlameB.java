/*
 * A bullet that waits in place, dealing no damage, for wait ticks. It then launches along rad with
 * damage 15, and its speed grows by 2 every tick.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class FlameB extends Bullet {
    int wait;
    int BSpd;
    double rad;
    FlameB (int xx,int yy,double rr,int speed,int wait) {
        super(xx, yy,rr,speed);
        size_y = 28;
        size_x = 28;
        max_y = 30;
        max_x = 30;
        BSpd = speed;
        rad = rr;
        this.wait = wait;

        damage = 15;
        spd_y = spd_x = 0;

        no_damage_FLG = true;
    }
    void move () {
        super.move() ;
        if (cnt < wait) return;
        // once released, keeps accelerating every frame
        getSpd (rad,BSpd);
        BSpd += 2;
        no_damage_FLG = false;
    } 
    void myPaint (Graphics g) {
        // White on the exact release tick and red otherwise. The trailing dot, two speed steps
        // behind, appears only after release.
        if (cnt == wait) g.setColor (Color.white);
        else g.setColor (Color.red);
        Useful.fillOval (g,x,y,12,12);
        Useful.drawOval (g,x,y,15,15);
        if (cnt > wait) Useful.fillOval (g,x-2*spd_x,y-2*spd_y,6,6);
    }
}
