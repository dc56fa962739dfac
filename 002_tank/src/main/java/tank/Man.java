/*
 * Draws a figure from line, oval and polygon parts, scaled by R and turned by direct, and fires
 * three-way shots by default. paint stores the turned head position in shot_x, shot_y. tameGreat
 * fires from there, so it relies on paint having run first.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//-------- Ｍａｎ -----------------------------------------------------------
final class Man
    extends Mine
{
    Man (int energy)
    {
        super (energy);

        now_spd = init_spd = 7;
        max_y = 26;
        max_x = 26;

        size_y = 30;
        size_x = 30;

        BSpd  = 19;
        Btype = 3;

        bullet_max = 12;

        normal_FLG    = false;
        three_way_FLG = true;
    }
    void tameGreat (double rad)
    {
        // Fires one three-way volley of a bullet type 5 above Btype. It then restores Btype but
        // leaves five-way on and three-way off, whatever was set before.
        Btype += 5;
        five_way_FLG  = false;
        three_way_FLG = true;

        shot (shot_x,shot_y,rad);

        three_way_FLG =  false;
        five_way_FLG  = true;
        Btype -= 5;
    }

    void paint (Graphics g,int bure,double R)
    {
        int xx0[] = {-15,-10};
        int xx1[] = { 12  };// 頭
        int yy0[] = { -5, -5};
        int yy1[] = {  0  };

        int ax[] = {-15,-10};
        int ay[] = {  5,  5};// 脚

        int bx[] = {0,5, 15};
        int by[] = {0,-12,-12};
        int mx[] = {0,5, 15};
        int my[] = {0,12, 12};

        // ボティ
        int t1[] = {-11,9,9,-11,-9,-9};
        int t2[] = {15, 5,-5,-15,-7, 7};

        int i;

        // 第一インタフェース : getBai(各変数,R);
        if (R != 1.0)
        {
            getBai (xx0,yy0,R);

            getBai (ax,ay,R);

            getBai (bx,by,R);
            getBai (mx,my,R);

            getBai (xx1,yy1,R);

            getBai (t1,t2,R);
        }
        // 第二インタフェース : getNowShape(各変数,座標x,y,方向(円度法));
        getNowShape (xx0,yy0,x,y,direct);
        getNowShape (ax,ay,x,y,direct);
        getNowShape (bx,by,x,y,direct);
        getNowShape (mx,my,x,y,direct);
        getNowShape (xx1,yy1,x,y,direct);
        getNowShape (t1,t2,x,y,direct);

        g.setColor (new Color (100,100,100));
        for (i = 0;i < 2;i++)
        {
            g.drawLine (bx[i],by[i],bx[i + 1],by[i + 1]);
            g.drawLine (mx[i],my[i],mx[i + 1],my[i + 1]);
        }
        g.drawLine (xx0[0],yy0[0],xx0[1],yy0[1]);

        g.drawLine (ax[0],ay[0],ax[1],ay[1]);

        // The head's size scales with R; 3 * R is truncated to int.
        Useful.fillOval (g,xx1[0],yy1[0],(int)(3 * R),(int)(3 * R));

        g.setColor (Color.red);
        // Only the first four of the six body points form the filled polygon; points 4 and 5 serve
        // as ends of the two lines below.
        g.fillPolygon (t1,t2,4);

        // 線 : 欠けが入る
        g.drawLine (t1[4],t2[4],t1[2],t2[2]);
        g.drawLine (t1[5],t2[5],t1[1],t2[1]);

        // The head position saved here is where tameGreat's shot starts.
        shot_x = xx1[0];
        shot_y = yy1[0];
    }
}
