/*
 * Looks up cached search categories by name and tests whether a category is already in a list.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;

import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryHelper {
    /**
     * The result follows nameArray's order and takes the first exact-name match for each name.
     * Unknown names are skipped, repeated names give repeated entries, and a null cache or null
     * array gives an empty list.
     */
    public static List<Category> getCategoryListByName(Context context, String[] nameArray) {
        List<Category> categoryList = new ArrayList<Category>();
        Category[] originCategoryList = SharedPreferenceUtil.getSearchCategoryList(context);

        if (originCategoryList != null && nameArray != null) {
            for (String name: nameArray) {
                for (Category category: originCategoryList) {
                    if (category.getName().equals(name)) {
                        categoryList.add(category);
                        break;
                    }
                }
            }
        }

        return categoryList;
    }

    public static boolean categoryIsAddedInsideList(List<Category> categoryList, Category checkedCategory) {
        for (Category category: categoryList) {
            // Both id and name must match, so a category with the same id but another name counts
            // as absent.
            if (category.getId() == checkedCategory.getId()
                    && category.getName().equals(checkedCategory.getName())) {
                return true;
            }
        }

        return false;
    }
}
