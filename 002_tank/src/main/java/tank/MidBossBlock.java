package tank;

import java.awt.Graphics;

/**
 * A block of type 2 that kills itself when painted once Tank.mid_boss_FLG is false.
 */
final class MidBossBlock
    extends BlockA
{
    MidBossBlock (int x,int y)
    {
        super (x,y);
        type = 2;
    }

    void paint (Graphics g)
    {
        if (! Tank.mid_boss_FLG)
            kill();
        super.paint (g);
    }
}
