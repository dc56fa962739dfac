/*
 * DHead is a fixed foe that never moves. It fires from its own position each frame through shot
 * with a three-way pattern, type 21 bullets and a bullet speed 5 above the inherited value. Its
 * hit box is 40 by 50 and it is worth 800 points. myPaint draws a green head and neck with dark
 * stripes, red eyes, black arcs and yellow line groups above on both sides.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class DHead extends Enemy {

    DHead(int x, int y) {

    super (x, y, 21);

    max_x = 30;
    max_y = 28;

    size_x = 40; size_y = 50;

    bulletReady(15,50);

    score = 800;

    // Adds to whatever speed the Enemy constructor set.
    BSpd += 5;

    Btype = 21;

    normal_FLG = false;
    three_way_FLG = true;
    }

    void myMove() {
    shot(x,y);
    }

    void myPaint(Graphics g) {

    // The neck is a quad from the head centre down 30 pixels, 10 wide at the top and 6 at the
    // bottom.
    int[] hosol_x = {x - 5,x - 3,x + 3,x + 5};
    int[] hosol_y = {y,y + 30,y+30,y};

    g.setColor(Color.green);

    Useful.fillOval(g,x,y,8,12);
    g.fillPolygon(hosol_x,hosol_y,hosol_x.length);

    g.setColor(Color.green.darker());
    g.drawLine(x-2,y+21,x+2,y+21);
    g.drawLine(x-2,y+17,x+2,y+17);

    g.setColor(Color.red);
    Useful.fillOval(g,x-5,y,2,2);
    Useful.fillOval(g,x+5,y,2,2);

    g.setColor(Color.black);
    Useful.drawArc(g,x-2,y+7,12,20,200,70);
    Useful.drawArc(g,x+2,y+7,12,20,270,70);
    
    g.setColor(Color.yellow);
    g.drawLine(x-17,y-25,x - 5,y - 8);
    g.drawLine(x-20,y-22,x - 15,y - 12);
    g.drawLine(x-15,y-12,x - 5,y - 8);
    g.drawLine(x-12,y-28,x - 6,y - 20);
    g.drawLine(x-6,y-20,x - 5,y - 8);
    
    g.drawLine(x+17,y-25,x + 5,y - 8);
    g.drawLine(x+19,y-19,x + 14,y - 9);
    g.drawLine(x+14,y-9,x + 5,y - 8);
    g.drawLine(x+13,y-27,x + 5,y - 8);
    }
}
