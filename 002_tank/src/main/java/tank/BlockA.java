/*
 * Draws a bevelled square: a brighter upper-left triangle, a darker lower-right triangle, and a
 * base-colour square on top, with the base colour picked from Tank.stage.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

class BlockA extends Block {
  BlockA(int x, int y) { super(x, y); type = 0; }
  void paint(Graphics g) {
    int[] sx = {-BLOCKHALF, -BLOCKHALF, BLOCKHALF};
    int[] sy = {-BLOCKHALF, BLOCKHALF, -BLOCKHALF};
    int[] sx2 = {-BLOCKHALF, BLOCKHALF, BLOCKHALF};
    int[] sy2 = {BLOCKHALF, BLOCKHALF, -BLOCKHALF};
    getShape(sx, sy, x, y);
    getShape(sx2, sy2, x, y);

    Color c;
    // Stages 0 to 5 each have their own colour; any other stage gets the light blue default.
    switch(Tank.stage) {    
    case 0: c = Color.green;
      break;
    case 1: c = Color.pink;
      break;
    case 2: c = new Color(170, 100, 100);
      break;
    case 3: c = Color.gray;
      break;
    case 4: c = new Color(140, 90, 00);
      break;
    case 5: c = new Color(100, 160, 100);
      break;
    default: c = new Color(150, 150, 255);
      break;
    }

    g.setColor(c.brighter().brighter());
    g.fillPolygon(sx, sy, 3);
    g.setColor(c.darker());
    g.fillPolygon(sx2, sy2, 3);
    g.setColor(c);
    // The square is 14 pixels narrower than the block, so the two triangles show around it as a
    // bevel.
    Useful.fillRect(g, x, y, BLOCKSIZE - 14, BLOCKSIZE - 14);

  }
}
