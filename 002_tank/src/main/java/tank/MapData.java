package tank;

/************************************

   class MapData

     ステージのマップデータ．

     一画面は block_y_lim 行，各行 block_x_lim 文字 (420x420 なら 14x14)．
     '0' 壁，'1' 破壊可能，'2' ガード，'3' ボスへ，'4' 注意，
     '5' 中ボスの出口，それ以外は何もない．

 ************************************/

final class MapData
{
  /**
   * Per stage: the area's largest x and y, the boss cell, and the mid-boss cell (-1 for none).
   */
  static final int[][] STAGE_MAP = {
    {5, 4,  5, 4,  -1, -1},
    {6, 3,  0, 3,   6,  2},
    {5, 4,  4, 4,   1,  3},
    {3, 7,  2, 0,   1,  7},
    {4, 5,  0, 5,   1,  3},
    {5, 5,  0, 5,   3,  2},
    {5, 5,  2, 5,   2,  1},
  };

  /**
   * Returns the rows of one screen. Stage -1 asks for a shared layout: only 0/7, the boss arena,
   * is one; the others give null, so Tank uses the stage's own screen. A screen outside the
   * stage's area is a closed room.
   */
  static String[] setMapData(int stage, int x, int y)
  {
    int w = Math.max(14, Tank.block_x_lim);
    int h = Math.max(14, Tank.block_y_lim);

    char[][] map = new char[h][w];

    for (int r = 0; r < h; ++r) {
      for (int c = 0; c < w; ++c) {
	map[r][c] = (r == 0 || r == h-1 || c == 0 || c == w-1) ? '0' : ' ';
      }
    }

    if (stage < 0) {
      return (x == 0 && y == 7) ? toRows(map) : null;
    }

    if (! inArea(stage, x, y) || isCell(stage, 2, x, y)) {
      return toRows(map);	// 閉じた部屋 (ボスの部屋も)
    }

    boolean mid = isCell(stage, 4, x, y);

    // 隣の画面への出口 (幅4)．上へ出ると map_y+1，下へ出ると map_y-1．
    char door = mid ? '5' : ' ';
    for (int i = -2; i < 2; ++i) {
      if (inArea(stage, x-1, y)) { map[h/2+i][0] = door; }
      if (inArea(stage, x+1, y)) { map[h/2+i][w-1] = door; }
      if (inArea(stage, x, y+1)) { map[0][w/2+i] = door; }
      if (inArea(stage, x, y-1)) { map[h-1][w/2+i] = door; }
    }

    if (mid) {
      return toRows(map);	// 中ボスの部屋の中は空ける
    }

    // 中央を空けて，四隅に 2x2 の柱を置く．柱の種類は画面ごとに変える．
    int variant = (3*x + 5*y + stage) % 4;
    for (int r = 0; r < 2; ++r) {
      for (int c = 0; c < 2; ++c) {
	char upper = "0102".charAt(variant);
	char lower = "0121".charAt(variant);
	map[h/2-4+r][w/2-4+c] = map[h/2-4+r][w/2+2+c] = upper;
	map[h/2+2+r][w/2-4+c] = map[h/2+2+r][w/2+2+c] = lower;
      }
    }

    // ボスや中ボスの隣には看板を立てる．
    for (int d = -1; d <= 1; d += 2) {
      if (isCell(stage, 2, x+d, y) || isCell(stage, 2, x, y+d)) { map[2][2] = '3'; }
      if (isCell(stage, 4, x+d, y) || isCell(stage, 4, x, y+d)) { map[2][w-3] = '4'; }
    }

    return toRows(map);
  }

  private static boolean inArea(int stage, int x, int y)
  {
    return stage < STAGE_MAP.length
      && 0 <= x && x <= STAGE_MAP[stage][0]
      && 0 <= y && y <= STAGE_MAP[stage][1];
  }

  /**
   * Whether (x, y) is the cell whose coordinates stand at index i of the stage's row.
   */
  private static boolean isCell(int stage, int i, int x, int y)
  {
    return stage < STAGE_MAP.length && STAGE_MAP[stage][i] == x && STAGE_MAP[stage][i+1] == y;
  }

  private static String[] toRows(char[][] map)
  {
    String[] rows = new String[map.length];
    for (int r = 0; r < map.length; ++r) {
      rows[r] = new String(map[r]);
    }
    return rows;
  }
}
