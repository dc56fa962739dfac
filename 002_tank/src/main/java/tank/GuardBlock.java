/*
 * Draws a grid block of type 2 that removes itself once the shared Tank.hit counter passes
 * hit_limit 12.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class GuardBlock extends Block {
    int hit_limit;

    GuardBlock(int x, int y) {
        super(x, y);
        type = 2;
        hit_limit = 12;
    }

    @Override
    void paint(Graphics g) {
        // The kill happens inside paint, and the block is still drawn this frame.
        if (Tank.hit > hit_limit)
            kill();
        g.setColor(Color.black);
        Useful.fillRect(g, x, y, BLOCKSIZE, BLOCKSIZE);
        g.setColor(Color.red);
        Useful.drawRect(g, x, y, BLOCKSIZE, BLOCKSIZE);
        g.fillRect(x - 1, y - BLOCKHALF, 1, BLOCKSIZE);    //Column
        Useful.fillOval(g, x - 6, y, 2, 2);                    //Left-eye
        Useful.fillOval(g, x + 6, y, 2, 2);                    //Right-eye
    }
}
