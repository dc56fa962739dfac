package tank;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Leaving each edge moves to the neighbouring screen and puts the machine inside the other edge. */
public class ScreenChangeTest {

  @Test
  public void eachEdgeLeadsToItsNeighbour() throws Exception {
    GameDriver d = new GameDriver();
    d.startStage(0, false, 1);
    Mine mine = Tank.mine;
    int inside = Tank.BLOCKSIZE;

    d.leave(1, 1, 1, 0); // right edge -> x+1, enters at the left
    assertEquals(inside + mine.size_x / 2, mine.x);
    d.leave(2, 1, -1, 0); // left edge -> x-1, enters at the right
    assertEquals(Tank.WIDTH - inside - mine.size_x / 2, mine.x);
    d.leave(1, 1, 0, 1); // top edge -> y+1, enters at the bottom
    assertEquals(Tank.HEIGHT - inside - mine.size_y / 2, mine.y);
    d.leave(1, 2, 0, -1); // bottom edge -> y-1, enters at the top
    assertEquals(inside + mine.size_y / 2, mine.y);
  }
}
