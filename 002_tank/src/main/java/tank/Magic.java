package tank;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A boss that moves to the top centre while unfolding its wings, then orbits the screen centre in
 * three attack modes. bossMove runs once per frame: mode 1 moves in, and modes 2 to 4 sweep the
 * orbit angle rad inside a mode-specific range for lim_cnt frames while myShot fires. Then it
 * glides rad to the next mode's start angle from getNextRad and loads that mode's settings with
 * getNextStat. burst and myBurst run the death sequence, using burst_cnt2 as their own clock.
 */
final class Magic
    extends Boss
{
    /**
     * Orbit radius around the screen centre in modes 2 and above.
     */
    int    r;
    int    next_mode;
    /**
     * Frames a mode attacks before switching; set by getNextStat.
     */
    int    lim_cnt;
    /**
     * Frames of the death sequence after the inherited explosion; drives the beam and the
     * spreading bars.
     */
    int    burst_cnt2;

    /**
     * Position saved when burst_cnt2 is 29 and used as the centre of the spreading bars.
     */
    int    dead_x,dead_y;

    FlowString fs;

    /**
     * Wing angle: grows to π/2 while unfolding in mode 1, then spins by 0.4 per frame.
     */
    double wing_rad;
    /**
     * Orbit angle; its start value of 3π/2 equals mode 2's start angle.
     */
    double rad;
    /**
     * Per-frame step of rad while attacking; its sign flips to sweep back and forth.
     */
    double spd_rad;
    double next_rad;
    /**
     * Range that rad sweeps within during the current mode.
     */
    double min_rad,max_rad;

    Magic (int energy)
    {
        super (0 ,30,energy);
        size_y = size_x = 80;
        max_y  = max_x  = 76;
        score = 50000;
        bulletReady (50,12);
        damage = 30;

        Btype = 13;
        BSpd  = 13;
        r = (WIDTH >> 1) - 80;
        rad = 2.0 * Math.PI - Math.PI / 2.0;
        fs = new FlowString();
        fs.setRGBGrad (100,100,100);
        fs.rainbowOK (true);

        // Stays undamageable until it reaches its spot at the end of mode 1.
        no_damage_FLG = true;
        spd_rad = 0.07;
    }

    void bossMove()
    {
        switch (move_mode)
        {
        case 0:
            break;

        case 1:
            // Moves in steps of 5 toward (WIDTH/2, 80), snapping once within 5 so the exact
            // equality check below can hold.
            if (Math.abs (y - 80) < 5)
                y = 80;
            else
            if (y < 80)
                y += 5;
            else
                y -= 5;
            if (Math.abs (x - (WIDTH >> 1)) < 5)
                x = WIDTH >> 1;
            else
            if (x < (WIDTH >> 1))
                x += 5;
            else
                x -= 5;

            // 羽が生えてくるところ
            if (cnt > 10)
            {
                // Snaps to exactly π/2 for the same reason: the comparison below uses ==.
                if (Math.PI / 2 - wing_rad < 0.1)
                    wing_rad = Math.PI / 2;
                else
                    wing_rad += 0.1;
            }

            if (wing_rad == Math.PI / 2 &&
                x        == WIDTH >> 1  &&
                y        == 80)
            {
                // Entering mode 2 loads its settings, restarts the wing angle small and restarts
                // cnt, then makes the boss damageable with its energy shown.
                move_mode = 2;
                getNextStat (move_mode);
                wing_rad = 0.1;
                cnt = 0;
                no_damage_FLG = false;
                paint_energy_FLG = true;
            }
            break;

        default:
            if (cnt < lim_cnt)
            {
                rad += spd_rad;

                // The sweep turns back on a random roll, where nextInt % 10 == 0 happens about one
                // call in ten, or whenever rad is outside the mode's range.
                if (rand.nextInt() % 10 == 0 ||
                    rad < min_rad || rad > max_rad)
                {
                    spd_rad *= -1.0;
                }

                myShot (move_mode);
            }
            else
            {
                // At the last attack frame the next mode and its start angle are chosen once.
                if (cnt == lim_cnt)
                {
                    next_mode = getNextMode (move_mode);
                    next_rad = getNextRad (next_mode);
                }
                // rad only grows here, by 0.05, so a smaller target is reached by wrapping past
                // 2π. For example, from 4.9 toward π/6 it climbs past 2π, drops by 2π at the end
                // of the method, then climbs on to about 0.52.
                if (rad != next_rad)
                {
                    if (Math.abs (rad - next_rad) < 0.05)
                        rad = next_rad;
                    else
                        rad += 0.05;
                }
                else
                {
                    move_mode = next_mode;
                    cnt = 0;
                    getNextStat (move_mode);
                }
            }
        }
        // The point (r, 0), the screen centre and rad are passed to getNowShape, and the point
        // read back becomes x, y, so in these modes only rad moves the boss.
        if (move_mode > 1)
        {
            wing_rad += 0.4;
            int xx[] = {r};
            int yy[] = {0};
            getNowShape (xx,yy,WIDTH >> 1,HEIGHT >> 1,rad);
            x = xx[0];
            y = yy[0];
        }

        fs.move();

        if (rad > 2.0 * Math.PI)
            rad -= 2.0 * Math.PI;
    }

    // currentのmodeからnextのmodeを探す
    int getNextMode (int mode)
    {
        // A random bit picks a direction around the cycle 2→3→4→2: forward, or backward (2→4, 3→2,
        // 4→3). Any other mode gives 2 or 3.
        switch (Math.abs (rand.nextInt()) & 1)
        {
        case 0:
            switch (mode)
            {
            case 2: return 3;
            case 3: return 4;
            default:return 2;
            }

        default:
            switch (mode)
            {
            case 2: return 4;
            case 3: return 2;
            default:return 3;
            }
        }
    }
    void myShot (int mode)
    {
        // Fires only on the last frame of each bullet_freq period, e.g. cnt 11, 23, 35 for a
        // period of 12.
        if (cnt % bullet_freq != bullet_freq - 1)
            return;

        switch (mode)
        {
        case 2:
            // The static Bullet flag is raised only for the duration of this randomShot call.
            Bullet.tame_bullet_FLG = true;
            randomShot (x,y,getRad (x,y),2,0.3);
            Bullet.tame_bullet_FLG = false;
            break;

        case 3:
            shot (x,y);
            app.soundPlay ("honoo");
            break;

        default:
            // The offset rand.nextInt() % 0.8 lies strictly between -0.8 and 0.8 radians.
            Tank.enemyOn (new WhiteBreak
                          (x,y,
                           getRad (x,y)
                           + rand.nextInt() % 0.8));
        }
    }
    void getNextStat (int mode)
    {
        switch (mode)
        {
        case 2:
            bullet_freq = 12;
            Btype = 13;
            BSpd  = 13;
            normal_FLG   = true;
            five_way_FLG = false;
            lim_cnt = 150;
            min_rad = Math.PI * 7 / 6;
            max_rad = Math.PI * 11 / 6;
            break;

        case 3:
            bullet_freq = 10;
            Btype = 18;
            BSpd  = 2;
            normal_FLG   = false;
            five_way_FLG = true;
            lim_cnt = 150;
            min_rad = -Math.PI / 6;
            max_rad = Math.PI / 2;
            break;

        // Mode 4 leaves Btype, BSpd and the shot flags as the previous mode set them, because its
        // attack goes through WhiteBreak instead.
        default:
            bullet_freq = 12;
            lim_cnt = 130;
            min_rad = Math.PI / 2;
            max_rad = Math.PI * 7 / 6;
        }
    }
    /**
     * Each start angle lies inside that mode's sweep range from getNextStat: 3π/2 in 7π/6..11π/6,
     * π/6 in -π/6..π/2, 5π/6 in π/2..7π/6.
     */
    double getNextRad (int mode)
    {
        switch (mode)
        {
        case 2: return Math.PI * 3 / 2;
        case 3: return Math.PI / 6;
        default:return Math.PI * 5 / 6;
        }
    }

    /**
     * Uses two explosion slots. Occupied slots are drawn and aged up to the first empty one, which
     * gets a new point within ±size of the boss and ends the loop. A slot's circle grows by
     * size_x/2 per age, and its green drops by 40 per age until the slot is freed at age 3.
     */
    void myBurst (Graphics g)
    {
        int i,rr;

        for (i = 0;i < 2;i++)
        if (burst[i] == null)
        {
            int xx = rand.nextInt() % size_x + x;
            int yy = rand.nextInt() % size_y + y;
            burst[i] = new BurstPoint (xx,yy);
            break;
        }
        else
        {
            rr = burst[i].cnt * (size_x >> 1);
            int xx = burst[i].x;
            int yy = burst[i].y;
            g.setColor (new Color (255,170 - burst[i].cnt * 40,0));
            Useful.fillOval (g,xx,yy,rr,rr);

            burst[i].cnt++;
            if (burst[i].cnt == 3)
                burst[i] = null;
        }
        // cnt advances here, and burst relies on that to keep its counter moving.
        cnt++;
    }
    void burst (Graphics g)
    {
        // For the first 80 counts the inherited explosion runs.
        if (cnt < 80)
        {
            super.burst (g);
            return;
        }

        {
            int r,b;

            // Holds cnt in the 80..89 band while myBurst keeps incrementing it, until burst_cnt2
            // reaches 80 and cnt is set to 100.
            if (cnt == 90)
                cnt -= 10;

            if (burst_cnt2 == 20)
                app.soundPlay ("rocket");
            burst_cnt2++;

            // While burst_cnt2 is below 30, a yellow beam from y+40 to the top edge widens by one
            // pixel on each side every two frames.
            if (burst_cnt2 < 30)
            {
                g.setColor (Color.yellow);
                for (r = 0;r < burst_cnt2 >> 1;r++)
                {
                    g.drawLine (x + r,y + 40,x + r,0);
                    g.drawLine (x - r,y + 40,x - r,0);
                }
                if (burst_cnt2 == 29)
                {
                    dead_x = x;
                    dead_y = y;
                }
                myBurst (g);
                return;
            }

            b = 30;
            // Two 5-pixel bars spread 15 pixels per frame from the saved spot, capped at WIDTH +
            // 120, with inner bars paler. For example, at burst_cnt2 32, r = 30, and the bars at
            // 30, 25, ..., 5 get blue 30, 35, ..., 55.
            if ((r = (burst_cnt2 - 30) * 15) > WIDTH + 120)
                r = WIDTH + 120;
            while (r > 0)
            {
                g.setColor (new Color (255,255,b));
                g.fillRect (dead_x - r,0,5,HEIGHT);
                g.fillRect (dead_x + r - 5,0,5,HEIGHT);

                r -= 5;
                if ((b += 5) > 255)
                    b = 255;
            }

            myBurst (g);
            if (burst_cnt2 == 80)
                cnt = 100;
        }
    }
    void myPaint (Graphics g)
    {
        if (move_mode == 0)
            return;

        int ww = 15;
        int xx[] = {-ww, ww,0};
        int yy[] = {-40,-40,-9};
        int i;

        switch (move_mode)
        {
        case 1:
            g.setColor (Color.black);
            Useful.fillOval (g,x,y,7,7);

            int j;

            // 変形回転機構 :-)
            for (j = 0;j < 2;j++)
            {
                // The second pass rotates the wing template by wing_rad. Together with the first
                // pass at angles 0 and π, this draws four wings that open out as wing_rad grows to
                // π/2.
                if (j == 1)
                    rotate (xx,yy,wing_rad);

                for (i = 0;i < 2;i++)
                {
                    getNowShape (xx,yy,x,y,
                                 Math.PI * i);
                    g.setColor (Color.black);
                    g.fillPolygon (xx,yy,3);
                    // After each polygon the points are shifted by -x, -y before the next
                    // getNowShape call.
                    getShape (xx,yy,-x,-y);
                }
            }
            break;

        default:
            int R = fs.R, G = fs.G, B = fs.B;

            // グラデーション
            for (i = 7;i > 1;i--)
            {
                g.setColor (new Color (R,G,B));
                Useful.fillOval (g,x,y,i,i);

                if ((R += 40) > 255)
                    R = 255;
                if ((G += 40) > 255)
                    G = 255;
                if ((B += 40) > 255)
                    B = 255;
            }

            // The four wings at quarter turns spin with wing_rad, which bossMove raises every
            // frame.
            rotate (xx,yy,wing_rad);

            for (i = 0;i < 4;i++)
            {
                getNowShape (xx,yy,x,y,
                             Math.PI * i / 2);
                g.setColor (Color.black);
                g.fillPolygon (xx,yy,3);
                getShape (xx,yy,-x,-y);
            }
            break;
        }
    }
}
