/*
 * A flame bullet whose look is rebuilt on every paint. With big_FLG set it travels 3 faster, is 60
 * instead of 20 in size, deals triple damage and has energy 11 instead of 3. myPaint makes random
 * streak lines, rotates them by the firing angle with getNowShape, and draws them together with a
 * pink oval in XOR mode.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Fire extends Bullet {
    int size,xx1[],xx2[],yy1[],yy2[];
    int x1_elem,x2_elem;
    double rad;

    Fire (int xx,int yy,double rr,int speed) {
        super(xx, yy, rr,speed);
        energy = 3;

        // big_FLG is read right after the superclass constructor, so it must be set by then.
        if (big_FLG) {
            speed += 3;
            getSpd (rr,speed);
        }
        rad = rr;
        if (big_FLG) {
            size_y = 60;
            size_x = 60;
            max_y = 60;
            max_x = 60;
        } else {
            size_y = 20;
            size_x = 20;
            max_y = 20;
            max_x = 20;
        }

        // Damage is 5, or 6 with the player's power_FLG, and is tripled when big: 15 or 18.
        damage = 5;
        if (Tank.mine.power_FLG) damage += 1;
        if (big_FLG) {
            damage *= 3;
            energy = 11;
            size = 30;
        } else size = 10;

        xx1 = new int[size];
        xx2 = new int[size];
        yy1 = new int[size];
        yy2 = new int[size];

        // Spread limits for the random streak ends: 3 and 5 for size 10, or 9 and 15 for size 30.
        x1_elem = size*3/10;
        x2_elem = size*5/10;

    }
    void myPaint (Graphics g) {
        int ii = 0;
        if (0 == (cnt%2)) ii = 0;
        else ii = 1;
        for (int i = 0;i < size;i++) {
            // For size 10, the inner ends fall at -5..-1 and the outer ends at -14..-6, because %
            // keeps the sign. Rows are 2 apart (y -10..8) and shift by 2 on odd cnt, which makes
            // the streaks ripple.
            xx1[i] = rand.nextInt()%x1_elem-x1_elem;
            yy1[i] = 2*(i+ii)-size;
            xx2[i] = rand.nextInt()%x2_elem-size;
            yy2[i] = yy1[i];
        }
        int rand_x = 0;
        int rand_y = 0;
        if (big_FLG) {
            rand_x = rand.nextInt()%4;
            rand_y = rand.nextInt()%4;
        }
        getNowShape(xx1,yy1,x+rand_x,y+rand_y,rad);
        getNowShape(xx2,yy2,x+rand_x,y+rand_y,rad);

        // XOR against white makes the oval and lines invert whatever lies beneath them. Paint mode
        // is restored afterwards so later drawing is normal.
        g.setXORMode (Color.white);
        g.setColor ( new Color(255,100,100)) ;//pink
        Useful.fillOval (g,x+rand_x,y+rand_y,size,size);
        for (int i = 0;i < size;i++ ) {
            g.drawLine (xx1[i],yy1[i],xx2[i],yy2[i]);
        }
        g.setPaintMode();
    }
}
