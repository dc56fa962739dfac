/*
 * ColorB is a bullet whose damage and colour depend on its type code. Type 11 and any unlisted
 * code share the default of damage 5 and red. A big bullet gets a larger hit box, plus 5 damage,
 * and is drawn as rings that lighten toward the middle.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class ColorB extends Bullet {

    int Btype;

    ColorB(int x, int y, double rad, int spd, int type) {
    super(x, y, rad, spd);

    max_y = max_x = 6;
    size_y = size_x = 8;

    Btype = type;

    switch (type) {
        case 10:
        damage = 4;
        break;
        case 12:
        damage = 6;
        burst_color = Color.blue;
        break;
        case 13:
        damage = 7;
        burst_color = Color.yellow;
        break;
        case 24:
        damage = 8;
        burst_color = Color.white;
        break;
        case 11:
        default:
        damage = 5;
    }
    // big_FLG is read just after super(...), so only a value it already has at that point enlarges
    // the bullet.
    if (big_FLG) {
        size_y = size_x = 20;
        max_y = max_x = 18;
        damage += 5;
    }
    }

    void myPaint(Graphics g) {
    int r = 0,ga = 0,b = 0;

    switch (Btype) {
        case 10:
        break;
        case 12:
        b = 255;
        break;
        case 13:
        ga = r = 255;
        break;
        case 24:
        ga = b = r = 255;
        break;
        case 11:
        default:
        r = 255;
    }

    if (big_FLG) {
        // Three rings of size 10, 7 and 4, each 50 lighter per channel and capped at 255; type 11
        // goes (255,0,0), (255,50,50), (255,100,100).
        for (int i = 10; i > 1; i -= 3) {
        g.setColor(new Color(r,ga,b));
        Useful.fillOval(g,x,y,i,i);

        r += 50;
        if (r > 255) r = 255;
        ga += 50;
        if (ga > 255) ga = 255;
        b += 50;
        if (b > 255) b = 255;
        }

    }
    else {
        g.setColor(new Color(r,ga,b));
        Useful.fillOval(g,x,y,4,4);
        // A 2-pixel white highlight sits up and to the left of the centre.
        g.setColor(Color.white);
        Useful.fillOval(g,x-1,y-1,2,2);
    }

    }

}
