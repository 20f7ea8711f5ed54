/*
 * Two linear-scan helpers for int arrays: one drops repeated values while keeping first-occurrence
 * order, the other tests membership.
 */
package com.brarizo.sejasaapp.helper;

import java.util.ArrayList;
import java.util.List;

public class ArrayHelper {
    /**
     * A null array yields an empty one. For example, {3,1,3,2,1} gives {3,1,2}.
     */
    public static int[] getDistinctArray(int[] arr) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < (arr != null ? arr.length : 0); i++) {
            if (!list.contains(arr[i]))
                list.add(arr[i]);
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = list.get(i);

        return result;
    }
    /**
     * A null array throws NullPointerException in the loop.
     */
    public static boolean isContain(int[] arr, int targetValue) {
        for (int s : arr)
            if (s == targetValue)
                return true;
        return false;
    }

}
