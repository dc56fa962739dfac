/*
 * A mid-boss eye that drifts toward my_x, my_y and fires on a 140-tick cycle counted in cnt.
 * bossMove keeps it 40 px inside the side border and 30 px inside the top and bottom, and re-aims
 * every 30 ticks. It stays quiet until tick 50, fires normal shots of Btype 22 until 90 and
 * five-way shots of Btype 13 until 120, then waits until cnt is reset at 140. myPaint colors the
 * pupil yellow during the five-way window, so the phase is visible.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Eye extends MidBoss {
    Eye(int energy) {
        super(WIDTH>>1,(HEIGHT>>1)-80,energy);
        size_x = 60;
        size_y = 40;
        max_x = 60;
        max_y = 40;
        score = 8000;
        bulletReady (20,12);
        BSpd = 11;
        Btype = 22;
    }

    void bossMove() {
        if (x < BLOCKSIZE+40) x = BLOCKSIZE+40;
        else if (x > WIDTH-(BLOCKSIZE+40)) x = WIDTH-(BLOCKSIZE+40);
        if (y < BLOCKSIZE+30) y = BLOCKSIZE+30;
        else if (y > HEIGHT-(BLOCKSIZE+30)) y = HEIGHT-(BLOCKSIZE+30);
        if ((cnt%30) == 0) getSpd (getRad(x,y,my_x,my_y),3);
        if (cnt < 50 ) return;
        if (cnt < 90 ) {
            Btype = 22;
            bullet_freq = 16;
            normal_FLG = true;
            five_way_FLG = false;
            shot(x,y);
        } else if (cnt < 120) { 
            Btype = 13;
            bullet_freq = 10;
            normal_FLG = false;
            five_way_FLG = true;
            shot(x,y);
        }
        if (cnt == 140) cnt = 0;
    }

    void myPaint(Graphics g) {
        //枠 
        g.setColor (Color.white);
        Useful.fillArc (g,x,y+15,40,35,24,126);
        Useful.fillArc (g,x,y-14,40,35,205,125);
        //瞳
        double rad = getRad (x,y,my_x,my_y);
        if (90 <= cnt && cnt < 120) {
            g.setColor (Color.yellow) ;
        } else g.setColor (Color.black);
        // The pupil sits 6 px from the center along the angle to my_x, my_y, drawn as three nested
        // circles of 10, 8 and 6.
        int xxx = (int)(x+6*Math.cos(rad)); 
        int yyy = (int)(y+6*Math.sin(rad));
        Useful.fillOval (g,xxx,yyy,10,10);
        g.setColor (Color.yellow) ;
        Useful.fillOval (g,xxx,yyy,8,8);
        g.setColor (Color.black) ;
        Useful.fillOval (g,xxx,yyy,6,6);
    }
}
