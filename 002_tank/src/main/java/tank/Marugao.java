/*
 * A boss that first shows a disc spiralling in to the screen centre, then rises. After that it
 * alternates two attack modes, each followed by a quarter turn around the centre. bossMove takes
 * move_mode from 0 to 1 to 2, then swaps 2 and 3 each time rad has moved by π/2. The hit sizes
 * stay zero until the end of mode 1, and myPaint draws the disc in mode 0 and a face afterwards.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//-------- 丸顔怪獣 -----------------------------------------------------------
final class Marugao
    extends Boss
{
    int    r;
    int    to_x,to_y;

    double rad,rad_tmp;

    Marugao (int energy)
    {
        super (WIDTH >> 1,HEIGHT >> 1,energy);
        size_y = size_x = 0;
        max_y  = max_x  = 0;
        score = 15000;
        bulletReady (30,15);

        BSpd  = 11;
        Btype = 15;

        normal_FLG       = false;
        five_way_FLG     = true;

        r = WIDTH >> 1;
    }
    void bossMove()
    {
        int xx[] = new int[1];
        int yy[] = new int[1];

        switch (move_mode)
        {
        case 0:
            if (cnt < 20)
                return;

            // After a 20-frame pause the disc's distance from the centre shrinks by 5 per frame
            // from WIDTH/2, while its angle is cnt * 0.2.
            r -= 5;
            rad = cnt * 0.2;

            if (r <= 0)
            {
                move_mode = 1;
                r = 0;
                cnt   = 0;
                return;
            }
            break;

        case 1:
            // spd_y is set to -5 at cnt 30 and zeroed once y is below 85.
            if (cnt == 30)
                spd_y = -5;
            if (y < 85)
                spd_y = 0;
            if (cnt == 80)
            {
                cnt      = 0;
                rad_tmp  = -Math.PI / 2;
                rad      = -Math.PI / 2;
                // The orbit starts at angle -π/2 with radius WIDTH/2 minus the current y.
                r        = (WIDTH >> 1) - y;
                size_y    = size_x = 80;

                max_y = 74;
                max_x = 74;

                // 当たり判定生き返り
                Tank.boss_msg_FLG = true;
                move_mode         = 2;
            }
            break;

        case 2:
        case 3:
            paint_energy_FLG = true;

            // After 120 frames rad rises by 0.1 per frame. Once it passes a quarter turn from
            // rad_tmp, it snaps to exactly rad_tmp + π/2, which becomes the new base; cnt restarts
            // and the mode toggles.
            if (cnt > 120)
            {
                rad += 0.1;
                if (rad > rad_tmp + Math.PI / 2)
                {
                    cnt = 0;

                    if (move_mode == 2)
                        move_mode = 3;
                    else
                        move_mode = 2;
                    rad = rad_tmp + Math.PI / 2;
                    rad_tmp = rad;
                }

                xx[0] = r;
                yy[0] = 0;

                getNowShape (xx,yy,WIDTH >> 1,HEIGHT >> 1,rad);
                x = xx[0];
                y = yy[0];

                return;
            }

            int index;
            // In mode 2, every fifth frame with a free slot from BSpace, a Foods bullet of random
            // kind 0..2 is thrown at speed 13 toward my_x, my_y.
            if (move_mode == 2               &&
                cnt % 5 == 0                 &&
                (index = BSpace()) < bullet_max)
            {
                // This local rad shadows the orbit angle field, so aiming leaves the orbit
                // untouched. (nextInt % π) / 6 keeps the spread within ±π/6.
                double rad = getRad (x,y,my_x,my_y) +
                    rand.nextInt() % Math.PI / 6;
                bullet[index] = new Foods (x,y,rad,13,
                                           Math.abs (rand.nextInt()) % 3);
            }
            if (move_mode == 3)
                shot (x,y);
            break;
        }
    }
    void  myPaint (Graphics g)
    {
        g.setColor (new Color (255,145,145));

        if (move_mode == 0)
        {
            if (cnt < 20)
                return;

            // The disc sits at (r, 0) rotated by rad, offset from x, y.
            int xx[] = {r};
            int yy[] = {0};

            rotate (xx,yy,rad);
            Useful.fillOval (g,xx[0] + x,yy[0] + y,40,40);
            return;
        }
        Useful.fillOval (g,x,y,40,40);

        g.setColor (new Color (255,180,180));
        g.drawLine (x - 30,y - 10,x - 5,y - 10);
        g.drawLine (x + 30,y - 10,x + 5,y - 10);

        // Damage or zero energy switches the face to angled eye lines and an open mouth, taking
        // priority over the mode 3 mouth.
        if (damage_FLG || energy <= 0)
        {
            g.drawLine (x - 25,y - 30,x - 5,y - 10);
            g.drawLine (x - 25,y + 10,x - 5,y - 10);
            g.drawLine (x + 25,y - 30,x + 5,y - 10);
            g.drawLine (x + 25,y + 10,x + 5,y - 10);

            g.drawLine (x - 30,y + 25,x + 30,y + 25);

            g.setColor (Color.red);
            Useful.fillArc (g,x,y + 25,12,18,180,180);
            g.setColor (new Color (255,180,180));
            g.drawLine (x,y + 25,x,y + 45);
        }
        else
        if (move_mode == 3)
            g.drawLine (x - 30,y + 22,x + 30,y + 22);
        else
            Useful.fillOval (g,x,y + 20,8,15);
    }
}
