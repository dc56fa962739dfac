/*
 * Clock is a boss drawn as two clock hands turning about the screen center, and its hit point
 * rides near the tip of the long hand. bossMove runs an intro (mode 0) that lines the hands up,
 * creates the Huriko foe and moves to mode 1. After that, getNextMode picks one of four attack
 * modes each time the long hand returns to the top of the dial. setRad advances both hands every
 * frame in modes 1 to 4, and myPaint draws the hands from the same angles, adding a shake offset
 * that it removes again once the boss is beaten.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Clock extends Boss {

    int center_x,center_y;
    /**
     * Pull per frame in mode 2, fixed at construction from the player's speed at that time.
     */
    int spd_minus;

    double long_rad,short_rad,long_d,short_d;

    double shot_rad;

    Huriko huriko;

    FlowString fs = new FlowString();

    Clock(int energy) {
    super(WIDTH>>1, (HEIGHT>>1)-100, energy);

    size_y = 18; size_x = 18;
    max_y = 20; max_x = 20;
    score = 25000;

    damage = 5;

    bulletReady(50,10);

    Btype = 17;
    BSpd = 9;

    long_d = Math.PI / 60;
    // The short hand turns at a twelfth of the long hand's rate, as on a real clock.
    short_d = long_d / 12;
    // Both hands start five steps before straight up, and the intro adds those five steps back.
    long_rad = Math.PI * 1.5 - long_d * 5;
    short_rad = Math.PI * 1.5 - short_d * 5;

    center_x = WIDTH>>1;
    center_y = HEIGHT>>1;

    fs.rainbowOK(true);
    fs.setRGBGrad(60,60,60);

    // For example, a player speed of 7 gives a pull of 6.
    spd_minus = Tank.mine.now_spd - 1;

    }

    // hour on the dial that the given hand angle points to
    int getNowInt(double d) {
    // For example, 1.5π gives (9 + 3) % 12 = 0, the top of the dial. Hour 0 covers angles from
    // 1.5π to 1.5π + π/6, which is ten frames at π/60.
    return (int)((6.0 * d / Math.PI + 3.0) % 12.0);
    }

    /**
     * Every step chosen here is smaller than the π/6 hour-0 window, so a mode's end check cannot
     * skip past it. Modes 1 and 3 stop the Huriko and modes 2 and 4 restart it, so huriko must
     * already exist.
     */
    void getNextMode() {

    switch (Math.abs(rand.nextInt()) % 4) {
        case 0:
        huriko.move_mode = 0;
        move_mode = 1;

        // Restores the bullet settings that mode 3 overrides.
        BSpd = 9; Btype = 17;

        long_d = Math.PI / 60;
        short_d = long_d / 12;

        break;
        case 1:
        move_mode = 2;

        long_d = Math.PI / 20;
        short_d = long_d / 12;
        break;
        case 2:
        huriko.move_mode = 0;
        move_mode = 3;

        BSpd = 12; Btype = 11;

        long_d = Math.PI / 60;
        short_d = long_d / 12;
        break;
        case 3:
        move_mode = 4;

        long_d = Math.PI / 30;
        short_d = long_d / 12;
    }

    }

    void setRad() {
    // A beaten boss's hands freeze.
    if (energy <= 0) return;

    long_rad += long_d;
    short_rad += short_d;

    // Subtracting one turn keeps each angle within (0, 2π], so getNowInt sees values only from 3
    // up to 15.
    if (long_rad > Math.PI * 2)
        long_rad -= Math.PI * 2;
    if (short_rad > Math.PI * 2)
        short_rad -= Math.PI * 2;
    }

    void bossMove() {

    switch (move_mode) {
        case 0:
        // cnt 1, 4, ..., 28 gives ten half steps, or five whole steps, which undoes the starting
        // offset and leaves the hands pointing straight up.
        if (cnt <= 30 && cnt % 3 == 1) {
            long_rad += long_d / 2.0;
            short_rad += short_d / 2.0;
        }

        // Mode 0 is the only place the Huriko is created, so every later mode depends on it having
        // run.
        if (cnt == 61) {
            huriko = new Huriko(10);
            Tank.enemyOn(huriko);
        }


        if (cnt == 90) {
            move_mode = 1;
            Tank.boss_msg_FLG = true;
            // With cnt set to 30, the 20-frame wait in mode 1 is skipped, and at least 91 more
            // frames pass before a mode switch.
            cnt = 30;
        }
        break;
        case 1:
        setRad();
        // The first 20 frames of each mode are quiet, and myPaint colours the long hand during
        // them.
        if (cnt < 20) break;

        if (cnt % 14 == 1) nWay(center_x,center_y,
                getRad(center_x,center_y),4,Math.PI/2);

        if (120 < cnt && getNowInt(long_rad) == 0) {
            getNextMode();
            cnt = 0;
        }

        paint_energy_FLG = true;
        break;
        case 2:
        setRad();
        if (cnt < 20) break;

        huriko.move_mode = 1;

        // push the player's tank along the line to the clock center
        double rd = getRad(my_x,my_y,center_x,center_y);
        // The pull has length spd_minus split by cosine and sine, each part truncated; at 45° a
        // pull of 6 becomes 4 and 4.
        int px = (int)(spd_minus * Math.cos(rd));
        int py = (int)(spd_minus * Math.sin(rd));

        Tank.mine.x += px;
        Tank.mine.y += py;

        if (cnt > 150 && getNowInt(long_rad) == 0) {
            getNextMode();
            cnt = 0;
        }

        break;
        case 3:
        setRad();
        if (cnt < 20) break;

        if (cnt % 4 == 1) {
            // A fixed 0.14 radian turn every 4 frames makes the volleys sweep in a spiral.
            shot_rad += 0.14;
            nWay(center_x,center_y,shot_rad,4,Math.PI/2);
        }

        if (cnt > 120 && getNowInt(long_rad) == 0) {
            getNextMode();
            cnt = 0;
        }
        
        break;
        case 4:
        setRad();
        if (cnt < 20) break;

        huriko.move_mode = 1;
        if (cnt > 150 && getNowInt(long_rad) == 0) {
            getNextMode();
            cnt = 0;
        }
    }

    // The hit point is placed 121 units along the long hand, just short of its tip at 133.
    int[] hand_x = {121};
    int[] hand_y = {0};
    getNowShape(hand_x,hand_y,center_x,center_y,long_rad);

    x = hand_x[0];
    y = hand_y[0];
    }

    void myPaint(Graphics g) {

    if (energy <= 0) {
        // The shake offset is added here and subtracted at the end with the same cnt index, so the
        // center never drifts.
        center_x += bure[cnt % 8][0];
        center_y += bure[cnt % 8][1];
    }

    // A full-screen white flash on the frame before the Huriko appears.
    if (move_mode == 0 && cnt == 60) {
        g.setColor(Color.white);
        g.fillRect(0,0,WIDTH,HEIGHT);
    }

    if (move_mode == 2 || move_mode == 4) {

        // The outer ring shrinks from 140 to 80 in steps of 10 over seven frames; the inner ring
        // runs from 70 to 10.
        int size = 140 - cnt % 7 * 10;
        fs.move();
        g.setColor(fs.getColor());

        Useful.drawOval(g, center_x, center_y, size, size);
        Useful.drawOval(g, center_x, center_y, size-70, size-70);
    }

    int[] kaiten_long_x = {-12,-12,110,105,133,105,110};
    int[] kaiten_long_y = {-3,3,3,8,0,-8,-3};
    int[] kaiten_short_x = {-8,-8,64,58,86,58,64};
    int[] kaiten_short_y = {-5,5,5,9,0,-9,-5};

    getNowShape(kaiten_long_x,kaiten_long_y,center_x,center_y,long_rad);
    getNowShape(kaiten_short_x,kaiten_short_y,center_x,center_y,short_rad);

    if (move_mode != 0 && cnt < 20) {
        fs.move();
        g.setColor(fs.getColor());
    }
    else g.setColor(Color.black);

    g.fillPolygon(kaiten_long_x,kaiten_long_y,7);
    g.setColor(Color.black);
    g.fillPolygon(kaiten_short_x,kaiten_short_y,7);

    g.setColor(Color.black);
    Useful.fillOval(g,center_x,center_y,7,7);

    if (energy <= 0) {
        center_x -= bure[cnt % 8][0];
        center_y -= bure[cnt % 8][1];
    }

    }
}
