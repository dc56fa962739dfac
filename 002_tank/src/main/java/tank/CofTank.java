/*
 * CofTank is the basic player tank, with speed 7 and the type-0 shot at speed 17. paint scales the
 * outlines by rate when needed, places the tread by direct and places the body, barrel and hatch
 * by hou_direct, with bure shifting them down. It stores the barrel tip in shot_x and shot_y for
 * firing.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class CofTank extends Mine {

    CofTank(int energy) {
    super(energy);

    now_spd = init_spd = 7;
    
    max_y = max_x = 26;
    size_y = size_x = 30;
    BSpd = 17;
    Btype = 0;
    }

    void paint(Graphics g, int bure, double rate) {

    int[] pola_x = {-13,-13,-8,-3,3,8,13,13,8,3,-3,-8};
    int[] pola_y = {-15,-5,-5,-5,-5,-5,-5,-15,-15,-15,-15,-15};
    int[] tayaa_x = {-7,-10,-10,-7,7,10,10,7};
    int[] tayaa_y = {-10,-7,7,10,10,7,-7,-10};
    int[] kabe_x = {5,5,23,23,23};
    int[] kabe_y = {-3,3,3,0,-3};
    int[] sen_x = {-3};
    int[] sen_y = {0};

    if (rate != 1.0) {
        getBai(pola_x,pola_y,rate);
        getBai(tayaa_x,tayaa_y,rate);
        getBai(kabe_x,kabe_y,rate);
        getBai(sen_x,sen_y,rate);
    }

    rotate(pola_x,pola_y,direct);

    for (int i = 0; i < 2; i++) {
        // Angle i·π takes one strip at 0 and one at π. Between the passes the points are moved
        // back by -x,-y.
        getNowShape(pola_x,pola_y,x,y,i * Math.PI);
        g.setColor(Color.gray);
        g.fillPolygon(pola_x,pola_y,12);
        g.setColor(new Color(100,100,100));
        // Pairs j and 13 - j share an x, giving cross lines at x = -8, -3, 3 and 8.
        for (int j = 2; j <= 5; j++) {
        g.drawLine(pola_x[j],pola_y[j],pola_x[13-j],pola_y[13-j]);
        }

        getShape(pola_x,pola_y,-x,-y);
    }

    getNowShape(tayaa_x,tayaa_y,x,y + bure,hou_direct);
    getNowShape(kabe_x,kabe_y,x,y + bure,hou_direct);
    getNowShape(sen_x,sen_y,x,y + bure,hou_direct);
    // Point 3 of the barrel, (23,0) before placing, is its tip.
    shot_x = kabe_x[3]; shot_y = kabe_y[3];

    g.setColor(new Color(0,190,0));
    g.fillPolygon(tayaa_x,tayaa_y,8);
    g.setColor(new Color(0,140,0));
    g.fillPolygon(kabe_x,kabe_y,5);
    g.setColor(new Color(0,90,0));
    // The hatch size is truncated, e.g. a rate of 0.5 gives 2.
    Useful.fillOval(g,sen_x[0],sen_y[0],(int)(5.0 * rate),(int)(5.0 * rate));

    }



}
