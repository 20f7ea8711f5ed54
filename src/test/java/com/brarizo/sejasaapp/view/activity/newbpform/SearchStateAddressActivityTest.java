/*
 * Checks the district picker for a city whose districts were all removed from the backend's data.
 * It must show the empty-district message both in its label and as a toast, and it must hide its
 * loading shimmer.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchStateAddressActivityTest {

    @Test
    public void cityWithoutDistrictsSaysSoAndStopsLoading() throws Exception {
        ArrayNode districts = AppHost.backend().state().list("districts");
        // Walks the list from the end so that removing an entry does not shift the indexes still
        // to be visited. The list returned by state() is edited in place, so the picker's later
        // request finds no district of city 12.
        for (int i = districts.size() - 1; i >= 0; i--) {
            if (districts.get(i).path("city_id").asInt() == 12) {
                districts.remove(i);
            }
        }
        AppHost.signedIn("budi", "rahasia123");
        // FROM_FIELD 3 and CITY_ID 12 go in as extras, and the city must be the one emptied above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStateAddressActivity.class)
                .putExtra(NewBPFormActivity.FROM_FIELD, 3).putExtra(NewBPFormActivity.CITY_ID, 12);
        SearchStateAddressActivity picker = Robolectric.buildActivity(SearchStateAddressActivity.class, intent).setup().get();
        TextView notFound = picker.findViewById(R.id.txt_not_found_district);
        // The wait's result is not asserted; if the label never becomes visible, the first
        // assertEquals below fails instead.
        AppHost.waitUntil(() -> notFound.getVisibility() == View.VISIBLE, 5000);

        assertEquals(picker.getString(R.string.msg_empty_kecamatan), notFound.getText().toString());
        assertEquals(picker.getString(R.string.msg_empty_kecamatan), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, picker.findViewById(R.id.loading_shimmer).getVisibility());
    }
}
