/*
 * A hopping enemy. getMySpd picks a sideways speed from cnt and an upward kick. myMove, called
 * each frame, re-picks at random and adds one to spd_y while y is above 340. Once y reaches 340 it
 * cancels any downward speed, so the walker settles on that level until the next re-pick.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class IronWalker
    extends Enemy
{
    IronWalker (int x,int y)
    {
        super (x,y,20);
        size_y = size_x = 30;
        max_y  = max_x  = 30;

        getMySpd();
        score  = 1400;
    }
    void  getMySpd()
    {
        // cnt % 3 cycles through 0, 3 and -3, so the sideways speed depends on cnt at the moment
        // of the re-pick.
        switch (cnt % 3)
        {
        case 0:
            spd_x  =  0; break;
        case 1:
            spd_x  =  3; break;
        case 2:
            spd_x  = -3; break;
        }
        // The remainder of a signed nextInt lies in -2..2, so spd_y starts between -12 and -8.
        spd_y = -10 + rand.nextInt() % 3;
    }
    void  myMove()
    {
        // Math.abs keeps the remainder non-negative, so roughly one call in 15 re-picks the speed.
        if (Math.abs (rand.nextInt()) % 15 == 0)
            getMySpd();
        if (y < 340)
        {
            spd_y++;
        }
        else
        if (spd_y > 0)
            spd_y = 0;
    }
    void  myPaint (Graphics g)
    {
        g.setColor (Color.darkGray);
        Useful.fillOval (g,x,y - 12,3,3);
        g.setColor (new Color (140,140,140));
        Useful.fillOval (g,x - 9,y - 4,3,3);
        Useful.fillOval (g,x - 12,y,3,3);
        Useful.fillOval (g,x + 9,y - 4,3,3);
        Useful.fillOval (g,x + 12,y,3,3);
        Useful.fillOval (g,x - 5,y + 6,4,4);
        Useful.fillOval (g,x - 8,y + 11,4,4);
        Useful.fillOval (g,x + 5,y + 6,4,4);
        Useful.fillOval (g,x + 8,y + 11,4,4);
        g.setColor (Color.darkGray);
        Useful.fillOval (g,x,y,9,9);
    }
}
