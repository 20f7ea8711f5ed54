package com.brarizo.sejasaapp.helper;

import android.content.Context;

import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    /**
     * The ids in list order, duplicates kept; callers remove repeats with ArrayHelper.
     */
    public static int[] getIdsFromLocationList(List<LocationItem> locationList) {
        int[] ids = new int[locationList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = locationList.get(i).getId();
        }
        return ids;
    }

    /**
     * Countries of the cached location list (SharedPreferenceUtil.getLocationNewList) whose names
     * match nameArray; see findByName.
     */
    public static List<LocationItem> getCountryListByName(Context context, String[] nameArray) {
        Location location = SharedPreferenceUtil.getLocationNewList(context);
        return findByName(location != null ? location.getCountries() : null, nameArray);
    }

    /**
     * Areas (the states of the cached location list) whose names match nameArray.
     */
    public static List<LocationItem> getAreaListByName(Context context, String[] nameArray) {
        Location location = SharedPreferenceUtil.getLocationNewList(context);
        return findByName(location != null ? location.getStates() : null, nameArray);
    }

    public static List<LocationItem> getCityListByName(Context context, String[] nameArray) {
        Location location = SharedPreferenceUtil.getLocationNewList(context);
        return findByName(location != null ? location.getCities() : null, nameArray);
    }

    /**
     * Like CategoryHelper.getCategoryListByName: the result follows the order of nameArray and
     * takes the first item for each name. Names are trimmed first, because the texts split on ","
     * may be joined with ", ". Unknown names are skipped. The list is empty when either array is
     * null.
     */
    private static List<LocationItem> findByName(LocationItem[] originList, String[] nameArray) {
        List<LocationItem> locationList = new ArrayList<LocationItem>();

        if (originList != null && nameArray != null) {
            for (String name: nameArray) {
                for (LocationItem item: originList) {
                    if (item.getName() != null && item.getName().equals(name.trim())) {
                        locationList.add(item);
                        break;
                    }
                }
            }
        }

        return locationList;
    }
}
