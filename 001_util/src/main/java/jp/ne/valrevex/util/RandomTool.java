package jp.ne.valrevex.util;

import java.util.Random;

/**
 * ゲーム用の乱数
 */
@SuppressWarnings("serial")
public class RandomTool extends Random {
}
