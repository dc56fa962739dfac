/*
 * CofStar is a player tank with speed 8, a 4-type shot at speed 20 and up to ten bullets. Its
 * flags select twin fire instead of the normal shot. paint builds its tread and twin-barrel
 * outlines around the origin and scales them when rate is not 1. It then places the tread by
 * direct and the turret by hou_direct, shifting the turret by bure, and records the muzzle point
 * in shot_x and shot_y.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class CofStar extends Mine {

    CofStar(int energy) {
    super(energy);

    now_spd = init_spd = 8;
    
    max_y = max_x = 26;
    size_y = size_x = 30;
    BSpd = 20;
    Btype = 4;
    bullet_max = 10;

    normal_FLG = false;
    twin_FLG = true;
    }

    void paint(Graphics g, int bure, double rate) {

    int[] pola_x = new int[12];
    int[] pola_y = new int[12];
    int[] kabe_x = {-13,-13,18};
    int[] kabe_y = {-10,10,0};
    int[] cap_x = {-9,-9,7};
    int[] cap_y = {-5,5,0};
    int[] hospeda_x = {4,19,19,-3};
    int[] hospeda_y = {-4,-4,-7,-7};
    int[] hospedb_x = new int[4];
    int[] hospedb_y = new int[4];

    for (int i = 0; i < 6; i++) {
        int px = -15 + i * 6;

        // Points 0 to 5 run along y = -5 and points 11 down to 6 along y = -15 at matching x, so
        // the outline goes out along one edge and back along the other.
        pola_x[11-i] = px;
        pola_x[i] = px;
        pola_y[i] = -5;
        pola_y[11-i] = -15;
    }

    for (int i = 0; i < 4; i++) {
        // The second barrel takes the first barrel's points in reverse x order, moved down 11,
        // giving (-3,7), (19,7), (19,4) and (4,4).
        hospedb_x[i] = hospeda_x[3-i];
        hospedb_y[i] = hospeda_y[i] + 11;
    }

    if (rate != 1.0) {
        getBai(pola_x,pola_y,rate);
        getBai(kabe_x,kabe_y,rate);
        getBai(cap_x,cap_y,rate);
        getBai(hospeda_x,hospeda_y,rate);
        getBai(hospedb_x,hospedb_y,rate);
    }

    rotate(pola_x,pola_y,direct);

    for (int i = 0; i < 2; i++) {
        // The second pass starts from the first pass's points moved back by -x,-y, so the tread is
        // drawn a second time from those shifted points.
        getNowShape(pola_x,pola_y,x,y,Math.PI);
        g.setColor(Color.darkGray);
        g.fillPolygon(pola_x,pola_y,12);
        g.setColor(Color.black);
        // Points j and 11 - j share an x, so these are cross lines at x = -9, -3, 3 and 9.
        for (int j = 1; j < 5; j++) {
        g.drawLine(pola_x[j],pola_y[j],pola_x[11-j],pola_y[11-j]);
        }

        getShape(pola_x,pola_y,-x,-y);
    }

    getNowShape(kabe_x,kabe_y,x,y+bure,hou_direct);
    getNowShape(cap_x,cap_y,x,y+bure,hou_direct);
    getNowShape(hospeda_x,hospeda_y,x,y+bure,hou_direct);
    getNowShape(hospedb_x,hospedb_y,x,y+bure,hou_direct);

    // The shot point is the middle of the two barrel tips; unrotated this is (19, -4) and (19, 7),
    // giving (19, 1).
    shot_x = (hospeda_x[1] + hospedb_x[1]) >>1;
    shot_y = (hospeda_y[1] + hospedb_y[1]) >>1;

    g.setColor(new Color(0,0,180));
    g.fillPolygon(kabe_x,kabe_y,3);
    g.setColor(Color.blue);
    g.fillPolygon(cap_x,cap_y,3);
    g.setColor(Color.gray);
    g.fillPolygon(hospeda_x,hospeda_y,4);
    g.fillPolygon(hospedb_x,hospedb_y,4);
    }
    
}
