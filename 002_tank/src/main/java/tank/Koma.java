/*
 * An enemy that keeps its heading until a block lies four steps ahead. It then takes a new speed
 * of 6 plus a signed remainder of -2..2 and a new direction from getMySpd. If that direction is
 * blocked too, it reverses its old heading.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//-------- コマ -----------------------------------------------------------
final class Koma
    extends Pilot
{
    Koma (int x,int y)
    {
        super (x,y);
        energy = 3;
        size_x = max_x = 30;
        size_y = max_y = 26;
        spd  =   6;
        damage = 15;
        getMySpd();
        score  = 400;
        bullet = null;
    }
    void myMove()
    {
        // For the first 10 values of cnt no block check is made.
        if (cnt < 10)
            return;
        // The check looks four steps ahead, so the turn happens before the block is reached.
        if (isAttackBlock
            (4 * spd_x,4 * spd_y))
        {
            spd = 6 + rand.nextInt() % 3;

            // The old direction is saved because getMySpd overwrites spd_x and spd_y.
            int backup_x = spd_x;
            int backup_y = spd_y;
            getMySpd();
            if (isAttackBlock
                (4 * spd_x,4 * spd_y))
            {
                // 新しい方向もBlockにはばまれる場合は
                // あきらめて逆方向へ退散
                spd_x = -backup_x;
                spd_y = -backup_y;
            }
        }
    }

    void  myPaint (Graphics g)
    {
        int xx[] = {x - 15,x, x + 15};
        int yy[] = {y -  6,y +  9,y - 6};

        g.setColor (new Color (140,140,140));
        g.fillPolygon (xx,yy,xx.length);

        g.setColor (new Color (80,80,80));
        Useful.fillOval (g,x,y - 6,15,4);

        g.setColor (Color.black);
        g.drawLine (x,y + 9,x,y + 15);
        g.drawLine (x,y - 6,x,y - 15);
    }
}
