package tank;

import java.awt.Color;
import java.awt.Graphics;

// ================================ 中ボス ===========================================
class MidBoss
    extends Boss
{
    MidBoss (int x,int y,int energy)
    {
        super (x,y,energy);
        paint_energy_FLG = true;

        Tank.mid_boss_FLG = true;
        Tank.boss_FLG     = false;
    }
    void  burst (Graphics g)
    {
        // The sound plays only on the first burst frame.
        if (cnt == 0)
            app.soundPlay ("mid_burst");

        for (int i = 0;i < 2;i++)
        if (burst[i] == null)
        {
            int xx = rand.nextInt() % size_x + x;
            int yy = rand.nextInt() % size_y + y;
            burst[i] = new BurstPoint (xx,yy);
            break;
        }
        else
        {
            int rr = burst[i].cnt * (size_x >> 1);
            int xx = burst[i].x;
            int yy = burst[i].y;

            if (burst_color == null)
                g.setColor (new Color (255,170 - burst[i].cnt * 40,0));
            else
                g.setColor (burst_color);

            Useful.fillOval (g,xx,yy,rr,rr);

            burst[i].cnt++;
            if (burst[i].cnt == 3)
                burst[i] = null;
        }
        cnt++;
        // Clearing mid_boss_FLG here makes any MidBossBlock kill itself on its next paint.
        if (cnt >= 50)
        {
            Tank.mid_boss_FLG = false;
            Tank.enemyOff();
        }
    }
}
