/*
 * Random helpers built on java.util.Random and Math.random: strings drawn from fixed alphabets,
 * integers in a closed range, percentage hit tests, and several ways to pick an array index with
 * chosen odds. getRandom is the base of the hit tests, and getRandomPersent uses those tests to
 * accept or reject uniformly drawn indexes. getRandom and getRandomIndex share one static Random,
 * while the string methods make a new Random per character.
 */
package com.jalvivel.foundation.utils;

import java.util.Arrays;
import java.util.Random;

public abstract class RandomUtil {
    /**
     * Alphabet of getRandomCode: 10 digits, 26 lowercase and 26 uppercase letters, 62 characters
     * in all.
     */
    private final static String RANDOM = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Alphabet of getRandomKey: all 26 lowercase letters but only uppercase M through Z, so
     * uppercase A through L never appear.
     */
    private final static String RANDOM1 = "abcdefghijklmnopqrstuvwxyzMNOPQRSTUVWXYZ";

    /**
     * 返回一个定长的随机纯英文字母串(可包含大小写)
     *
     * @param length
     * @return
     */
    public static String getRandomKey(int length) {
        StringBuilder builder = new StringBuilder();
        // The counter is an int, so the loop covers any non-negative length.
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from RANDOM1; a length of 0 or less returns an
            // empty string.
            builder.append(RANDOM1.charAt(new Random().nextInt(RANDOM1.length())));
        }
        return builder.toString();
    }


    /**
     * 返回一个定长的随机字符串(只包含大小写字母、数字)
     *
     * @param length 随机字符串长度
     * @return 随机字符串
     */
    public static String getRandomCode(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.charAt(new Random().nextInt(RANDOM.length())));
        }
        return builder.toString();
    }


    /**
     * 返回随机数在数组中的位置索引
     *
     * @param num
     * @param arr 从小到大的数组
     * @return
     */
    public static int randomIdxOfArr(int num, int[] arr) {
        int idx = 0;
        // Scans from the top for arr[i-1] < num <= arr[i] and returns that i; with {10,20,30}, num
        // 25 gives 2. A num at or below arr[0] or above the last entry, or an array shorter than
        // 2, gives 0.
        for (int i = arr.length - 1; i > 0; --i) {
            if (num <= arr[i] && num > arr[i - 1]) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * 产生一个[m,n]之间的随机数
     *
     * @param m
     * @param n
     * @return
     */
    public static int getRandom(int m, int n) {
        int r = 0;
        // A reversed range is reported as a NullPointerException.
        if (m > n) {
            throw new NullPointerException("参数有误,请检参数");
        } else if (m == n) {
            r = m;
        } else {
            if (m < 0) {
                // Both bounds at or below 0: draw a magnitude in [|n|,|m|] and negate it; m=-5,
                // n=-2 gives nextInt(4)+2 in 2..5, so -2..-5.
                if (n <= 0) {
                    int temp1 = Math.abs(m);
                    int temp2 = Math.abs(n);
                    r = (random.nextInt(temp1 - temp2 + 1) + temp2) * -1;
                } else {
                    // Mixed signs: m=-3, n=4 gives m + nextInt(8), in -3..4.
                    r = m + random.nextInt(Math.abs(n + 1 - m));
                }
            } else {
                // If n+1-m exceeds Integer.MAX_VALUE, as with m=0 and n=Integer.MAX_VALUE, the
                // bound wraps negative and nextInt throws IllegalArgumentException.
                r = m + random.nextInt(n + 1 - m);
            }

        }

        return r;
    }

    /**
     * 生成一个[1,100]之间的随机数,是否在限定百分比内，该百分比不受原先的概率影响
     *
     * @param persent 小于100的值
     * @return
     */
    public static boolean getSinglePersent(int persent) {
        return getHitPersent(persent, 100);
    }


    /**
     * 产生一个随机概率
     *
     * @param persent 命中概率
     * @param total   随机总数
     * @return
     */
    public static boolean getHitPersent(int persent, int total) {
        boolean isHit = true;
        // At or above total a hit is certain, and at 0 or below it is impossible, so no number is
        // drawn in those cases.
        if (persent >= total) {
            return isHit;
        } else if (persent > 0) {
            // Hits when a draw from 1..total is at most persent; persent 30 with total 100 hits on
            // 30 of the 100 values.
            int random = getRandom(1, total);
            if (random > persent) {
                isHit = false;
            }
        } else {
            return false;
        }

        return isHit;
    }

    /**
     * 生成一个随机下标,该下标的概率可以由数组定义
     * 产生公式
     * (1+Math.random())  [0,1] ==> [1, 2]     生成方式Math.random() 有点小问题 貌似是生成0.0-1.0   ,再+1 则为1.0-2.0
     * (1+Math.random())*100  ==> ex: 长度为4的数组 求概率的随机数[1,4]
     * ==> [100,200]
     * %4  absIndex*100 % randomCount
     * ==> 0/1/2/3
     * 执行概率基本上 randomPersent * 1.0/arr.legnth
     *
     * @param randomPersents
     * @return
     */
    public static int getRandomPersent(short[] randomPersents) {
        if (randomPersents == null || randomPersents.length < 2) {
            throw new NullPointerException("参数有误,请检参数");
        }
        // With no percentage above 0 no index could ever pass, so that is a wrong argument too.
        boolean canPass = false;
        for (short persent : randomPersents) {
            canPass |= persent > 0;
        }
        if (!canPass) {
            throw new NullPointerException("参数有误,请检参数");
        }
        // tempRan*length lies in [length, 2*length), so the remainder truncated to an int is a
        // uniform index; length 4 and tempRan 1.6 give 6.4 % 4 = 2.4, index 2.
        double tempRan = (1 + Math.random());
        int absIndex = (short) ((tempRan * randomPersents.length) % (randomPersents.length));
        // The index is kept with probability persent/100, otherwise the method draws again, so
        // indexes come out in proportion to their percentages; each rejection adds a nested call.
        if (getSinglePersent(randomPersents[absIndex])) {
            return absIndex;
        } else {
            return getRandomPersent(randomPersents);
        }
    }

    /**
     * 根据权重获得随机下标
     *
     * @param weights
     * @return
     */
    public static int getRandomIndex(short[] weights) {
        // A null array returns -1; an empty or all-zero array makes weightSum 0 and nextInt throws
        // IllegalArgumentException.
        if (weights != null) {
            int weightSum = 0;
            for (int i = 0; i < weights.length; i++) {
                weightSum += weights[i];
            }

            // Index i owns the slice (min, max] of the running sum; weights {2,3,5} with target 4
            // return 1, and a weight of 0 owns an empty slice.
            int target = random.nextInt(weightSum) + 1;

            int max = 0;
            int min = 0;
            for (int i = 0; i < weights.length; i++) {
                max += weights[i];
                if (min < target && target <= max) {
                    return i;
                }
                min = max;
            }
        }

        return -1;
    }


    /**
     * Set at class initialisation, so getRandom and getRandomIndex can use it even though it is
     * declared after them.
     */
    private static final Random random = new Random();

    /**
     * 生成一个随机下标,该下标的概率可以由数组定义
     *
     * @param randomPersents
     * @return
     */
    public static int getRandomPersent2(short[] randomPersents) {

        if (randomPersents == null || randomPersents.length < 2) {
            throw new NullPointerException("参数有误,请检参数");
        }
        // A pool of 100 slots, each holding an index; an index fills as many slots as its
        // percentage, and -1 marks an unfilled slot.
        short[] tempArray = new short[100];
        short[] tempArray2 = new short[randomPersents.length];

        for (short i = 0; i < randomPersents.length; ++i) {
            tempArray2[i] = randomPersents[i];
        }

        Arrays.fill(tempArray, (short) -1);

        int sum = 0;
        for (int j = 0; j < tempArray2.length; ++j) {
            sum += tempArray2[j];
        }

        if (sum != 100 && sum != 0) {
            for (int k = 0; k < tempArray2.length; ++k) {
                // Rescales to truncated percentages of the total; {1,1,1} becomes 33 each, summing
                // to 99.
                tempArray2[k] = (short) (1.0 * tempArray2[k] / sum * 100);
            }


            sum = 0;
            for (int j = 0; j < tempArray2.length; ++j) {
                sum += tempArray2[j];
            }

            if (sum != 100) {
                // The shortfall goes to a uniformly drawn index, by the same scheme as
                // getRandomPersent.
                int check = (int) ((1 + Math.random()) * tempArray2.length);

                int absIndex = check % tempArray2.length;

                // 将取整造成的差额补到随机一位上
                tempArray2[absIndex] += 100 - sum;

                // Clamping to 0..100 can leave the total different from 100.
                if (tempArray2[absIndex] < 0) {
                    tempArray2[absIndex] = 0;
                }

                if (tempArray2[absIndex] > 100) {
                    tempArray2[absIndex] = 100;
                }
            }
        }

        for (int i = 0; i < 100; ++i) {
            double temp = (Math.random() + 1);
            int checkNum = (int) (temp * tempArray2.length);
            short checkIndex = (short) (checkNum % tempArray2.length);

            // When the drawn index has no count left, the slot goes to the first other index that
            // still has one; if none has, the slot keeps -1.
            if (tempArray2[checkIndex] <= 0) {
                for (short j = 0; j < tempArray2.length; ++j) {
                    if (j == checkIndex) {
                        continue;
                    }

                    if (tempArray2[j] > 0) {
                        tempArray[i] = j;
                        --tempArray2[j];
                        break;
                    }

                }
            } else {
                tempArray[i] = checkIndex;
                --tempArray2[checkIndex];
            }
        }

        // tempSum*100 lies in [100,200), so the remainder picks one of the 100 slots uniformly;
        // with all-zero input every slot stays -1 and so does the result.
        double tempSum = (Math.random() + 1);
        int sumIndex = (int) (tempSum * 100);
        int absResult = sumIndex % 100;

        return tempArray[absResult];
    }
}
