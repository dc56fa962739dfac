/*
 * Checks the screen layouts Tank.getMapData returns on a 14x14 grid: row sizes and special-block
 * counts, that a breadth-first walk over screens from each stage's start reaches the boss and
 * mid-boss screens without leaving the area, that arenas are empty with sealed mid-boss exits, and
 * that start and Maxer screens keep their middle free. map sets the static stage and the shared
 * tank's map position before each call, so every test works through the one Tank built in size.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** The maps as Tank.getMapData hands them to the game (see MapData). */
public class MapDataTest {
  /**
   * The grid size; the block limits are set to it before Tank is built, matching MapData's minimum
   * of 14.
   */
  static final int N = 14;
  /**
   * Per stage index, the screen where play begins.
   */
  static final int[][] START = {{0, 0}, {1, 0}, {2, 0}, {0, 0}, {4, 5}, {5, 0}, {2, 0}};
  /**
   * Per stage index, the screens holding a Maxer, whose 4x4 middle must be free.
   */
  static final int[][][] MAXER = {{{1, 2}, {0, 3}}, {{0, 1}, {1, 1}}, {{0, 0}, {0, 3}, {2, 2}},
      {{1, 0}, {3, 0}, {3, 7}}, {{0, 0}, {1, 4}, {4, 1}}, {{5, 5}, {1, 5}}, {{5, 5}}};
  static Tank tank;

  @BeforeClass
  public static void size() {
    Tank.block_x_lim = Tank.block_y_lim = N;
    tank = new Tank();
  }

  static String[] map(int stage, int x, int y) {
    Tank.stage = stage;
    tank.map_x = x;
    tank.map_y = y;
    return tank.getMapData();
  }

  /**
   * Space, the mid-boss exit 5 and any other character count as passable; 0 to 4 and 6 to 8 block.
   */
  static boolean open(char c) {
    return c != '0' && c != '1' && c != '2' && c != '3' && c != '4' && c != '6' && c != '7'
        && c != '8';
  }

  /**
   * Whether the machine (50 px) can pass from (x,y) in direction d to its neighbour. A boss arena
   * may be closed: the machine is put inside its wall.
   */
  static boolean passes(int stage, int x, int y, int dx, int dy) {
    // An arena neighbour is checked only on the leaving side, since MapData gives the boss cell a
    // closed room.
    int[] area = MapData.STAGE_MAP[stage];
    boolean arena = x + dx == area[2] && y + dy == area[3];
    String[] a = map(stage, x, y);
    String[] b = map(stage, x + dx, y + dy);
    int run = 0;
    for (int i = 0; i < N; i++) {
      // For dx = 1, column 13 of this screen is compared with column 0 of the next, row by row;
      // for dy = 1, row 0 here with row 13 there.
      char from = dx < 0 ? a[i].charAt(0) : dx > 0 ? a[i].charAt(N - 1)
          : dy > 0 ? a[0].charAt(i) : a[N - 1].charAt(i);
      char to = dx < 0 ? b[i].charAt(N - 1) : dx > 0 ? b[i].charAt(0)
          : dy > 0 ? b[N - 1].charAt(i) : b[0].charAt(i);
      // Any blocked pair resets the run; two open pairs in a row are enough for the 50 px machine.
      run = open(from) && (arena || open(to)) ? run + 1 : 0;
      if (run >= 2) {
        return true;
      }
    }
    return false;
  }

  static void assertEmptyInside(String[] rows) {
    for (int r = 1; r < N - 1; r++) {
      for (int c = 1; c < N - 1; c++) {
        // Every cell inside the border must be passable and must not be a mid-boss exit.
        assertTrue(open(rows[r].charAt(c)) && rows[r].charAt(c) != '5');
      }
    }
  }

  @Test
  public void everyScreenHasFullRowsAndFewSpecialBlocks() {
    for (int s = 0; s < 7; s++) {
      // The ranges reach past every stage's area, so the closed rooms outside are checked too.
      for (int x = -2; x < 9; x++) {
        for (int y = -2; y < 10; y++) {
          String[] rows = map(s, x, y);
          assertNotNull(rows);
          assertTrue(rows.length >= N);
          int special = 0;
          for (String row : rows) {
            assertTrue(row.length() >= N);
            for (char c : row.toCharArray()) {
              special += "1234578".indexOf(c) >= 0 ? 1 : 0;
            }
          }
          // MapData's four 2x2 pillars give at most 16 special cells and its two signs 2 more, so
          // 18 is the most.
          assertTrue(special <= 18);
        }
      }
    }
  }

  @Test
  public void theBossIsReachedFromTheStartAndTheAreaIsClosed() {
    int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    for (int s = 0; s < 7; s++) {
      int[] area = MapData.STAGE_MAP[s];
      Set<String> seen = new HashSet<String>();
      Deque<int[]> todo = new ArrayDeque<int[]>();
      todo.add(START[s]);
      seen.add(START[s][0] + "," + START[s][1]);
      while (!todo.isEmpty()) {
        int[] c = todo.poll();
        for (int[] d : dirs) {
          int nx = c[0] + d[0];
          int ny = c[1] + d[1];
          if (passes(s, c[0], c[1], d[0], d[1])) {
            // Any open edge inside the walk must lead to a screen within the area's bounds.
            assertTrue("stage " + s + " leads out of its area at " + nx + "," + ny,
                0 <= nx && nx <= area[0] && 0 <= ny && ny <= area[1]);
            if (seen.add(nx + "," + ny)) {
              todo.add(new int[] {nx, ny});
            }
          }
        }
      }
      assertTrue("stage " + s, seen.contains(area[2] + "," + area[3]));
      // Stage 0 has -1 here, so only stages with a mid-boss check that screen.
      if (area[4] >= 0) {
        assertTrue("stage " + s, seen.contains(area[4] + "," + area[5]));
      }
    }
  }

  @Test
  public void arenasAreEmptyAndMidBossExitsSealed() {
    for (int s = 0; s < 7; s++) {
      int[] area = MapData.STAGE_MAP[s];
      String[] boss = map(s, area[2], area[3]);
      assertEmptyInside(boss);
      // The last stage's boss arena has no breakable block anywhere, border included.
      if (s == 6) {
        for (String row : boss) {
          assertEquals(-1, row.indexOf('1'));
        }
      }
      if (area[4] >= 0) {
        String[] mid = map(s, area[4], area[5]);
        assertEmptyInside(mid);
        // Each border cell of the mid-boss screen is wall or exit, and at least one exit exists.
        for (int i = 0; i < N; i++) {
          for (char c : new char[] {mid[0].charAt(i), mid[N - 1].charAt(i),
              mid[i].charAt(0), mid[i].charAt(N - 1)}) {
            assertTrue(c == '0' || c == '5');
          }
        }
        assertTrue(String.join("", mid).indexOf('5') >= 0);
      }
    }
  }

  @Test
  public void startAndMaxerScreensKeepTheirPlacesFree() {
    for (int s = 0; s < 7; s++) {
      String[] start = map(s, START[s][0], START[s][1]);
      // The central 2x2 cells of the start screen, rows 7 and 8 at columns 6 and 7, must be
      // passable.
      for (int r = 7; r <= 8; r++) {
        assertTrue(open(start[r].charAt(6)) && open(start[r].charAt(7)));
      }
      for (int[] m : MAXER[s]) {
        String[] rows = map(s, m[0], m[1]);
        for (int r = 5; r <= 8; r++) {
          for (int c = 5; c <= 8; c++) {
            assertTrue(open(rows[r].charAt(c)));
          }
        }
      }
    }
  }

  @Test
  public void sharedLayoutsAreTheBossArenaOrNone() {
    // Stage -1 gives the boss arena at (0, 7) and null elsewhere; stage 7, past STAGE_MAP, gives a
    // closed room with a wall at the top.
    assertEmptyInside(MapData.setMapData(-1, 0, 7));
    assertEquals(null, MapData.setMapData(-1, 4, 1));
    assertFalse(open(MapData.setMapData(7, 0, 0)[0].charAt(6)));
  }
}
