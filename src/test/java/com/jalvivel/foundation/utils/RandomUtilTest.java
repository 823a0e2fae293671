package com.jalvivel.foundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** getRandomPersent draws an index by the percentage each one holds. */
public class RandomUtilTest {

    @Test
    public void onlyAnIndexWithAPercentageIsDrawnAndNoneAtAllIsRefused() {
        assertEquals(1, RandomUtil.getRandomPersent(new short[]{0, 100}));
        assertThrows(NullPointerException.class, () -> RandomUtil.getRandomPersent(new short[]{0, -5}));
    }
}
