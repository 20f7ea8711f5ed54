/*
 * Builds one page of the service detail form opened from the dashboard, adding one RecyclerView
 * per Group from the fragment's arguments to layout_dynamic. A radio group becomes a two-column
 * ServiceListCheckBoxAdapter grid with a divider below it. A checkbox group becomes a vertical
 * ServiceInputDetailFromDashboardAdapter list, which is also appended to the host's adapterList.
 * The host must be a ServiceDetailFromAdapterActivity: its groupPriceLists array, indexed by the
 * LIST argument, gives the page, and its serviceManualAdapter backs the manual-service section.
 * onAttach sets context, which onCreateView depends on.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ServiceInputDetailFromDashboardAdapter;
import com.brarizo.sejasaapp.controller.ServiceListCheckBoxAdapter;
import com.brarizo.sejasaapp.controller.ServiceManualFromDashboardAdapter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.Group;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.GroupPriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailFromAdapterFragment extends Fragment {

    public int id;
    /**
     * Argument key for the position in the host's groupPriceLists that this page represents.
     */
    private static final String LIST = "index_list";
    private static final String ID_KEY = "id_key";

    /**
     * Parent for the dynamically built group lists; ButterKnife fills it in onCreateView before
     * the loop uses it.
     */
    @BindView(R.id.layout_dynamic)
    LinearLayout rootLayout;
    @BindView(R.id.txt_service_manual)
    TextView txtServiceManual;
    /**
     * Found by id instead of bound; it becomes visible only when the page group is named
     * "Lainnya".
     */
    LinearLayout btn_add_service;
    private RecyclerView rv_manual;
    /**
     * The page entry taken from the host array at the LIST index.
     */
    GroupPriceLists groupPriceLists;
    PriceLists[] list;
    LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerManual;
    ServiceListCheckBoxAdapter adapter;
    Group groups;


    private FragmentActivity context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host has to be a FragmentActivity; views and layout managers in onCreateView are
        // built with this context.
        context = (FragmentActivity) activity;
    }


    /**
     * Without a group list, onCreateView gets a null dataGroup and builds no lists, although it
     * still indexes the host's page array.
     */
    public static ServiceDetailFromAdapterFragment newInstance(int id, int listNo) {


        ServiceDetailFromAdapterFragment myFragment = new ServiceDetailFromAdapterFragment();

        Bundle args = new Bundle();
        args.putInt(ID_KEY, id);
        args.putInt(LIST, listNo);
        myFragment.setArguments(args);

        return myFragment;
    }

    private static final String LIST_PRICE = "group";

    /**
     * Keeps the group list as a Serializable under LIST_PRICE; onCreateView casts it back to
     * ArrayList<Group>.
     */
    public static ServiceDetailFromAdapterFragment newInstanceGroup(int id, int listNo, ArrayList<Group> listGroup) {
        ServiceDetailFromAdapterFragment myFragment = new ServiceDetailFromAdapterFragment();

        Bundle args = new Bundle();
        args.putInt(ID_KEY, id);
        args.putInt(LIST, listNo);
        args.putSerializable(LIST_PRICE, listGroup);

        myFragment.setArguments(args);
        return myFragment;
    }


    /**
     * Fragments are re-created through this constructor, so the factory methods pass all input as
     * arguments.
     */
    public ServiceDetailFromAdapterFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle data = getArguments();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        View v = inflater.inflate(R.layout.fragment_service_detail_from_adapter, container, false);
        // Must run before the group loop, because the loop adds views to rootLayout and may show
        // txtServiceManual.
        ButterKnife.bind(this, v);
        btn_add_service = v.findViewById(R.id.btn_add_service);
        rv_manual = v.findViewById(R.id.rv_service_manual);

        ServiceDetailFromAdapterActivity service = (ServiceDetailFromAdapterActivity) getActivity();

        // With no host activity or no arguments, only the empty inflated layout is shown.
        if (service != null && data != null) {
            // A missing LIST argument reads as 0, the first page; an index beyond the array
            // throws.
            groupPriceLists = service.groupPriceLists[data.getInt(LIST)];
            ArrayList<Group> dataGroup = (ArrayList<Group>) data.getSerializable(LIST_PRICE);

            if (dataGroup != null) {
                for (Group g : dataGroup) {
                    // A null type, or any type except radio or checkbox (matched ignoring case),
                    // creates no view.
                    if (g.type_group != null) {
                        if (g.type_group.equalsIgnoreCase("radio")) {
                            RecyclerView rvNew = new RecyclerView(context);

                            // Divider line below the radio group
                            View view = new View(context);
                            // Width matches the parent and height is 2 pixels, since LayoutParams
                            // measures in pixels.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                            view.setLayoutParams(params);
                            view.setBackgroundColor(ContextCompat.getColor(context, R.color.hint_color));

                            // Adding the list first places the divider under it.
                            rootLayout.addView(rvNew);
                            rootLayout.addView(view);

                            // The tag is the child position as a string, counting dividers. For
                            // example, a first checkbox list in an empty container gets "0", and a
                            // radio list after it gets "1".
                            rvNew.setTag(Integer.toString(rootLayout.indexOfChild(rvNew)));

                            ServiceListCheckBoxAdapter serviceListAdapter = new ServiceListCheckBoxAdapter(context, g.price_lists);
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                            rvNew.setLayoutManager(layoutManager);
                            rvNew.setAdapter(serviceListAdapter);

                            // Disable scrolling
                            rvNew.setNestedScrollingEnabled(false);

                        } else if (g.type_group.equalsIgnoreCase("checkbox")) {

                            RecyclerView rvNew = new RecyclerView(getContext());
                            rootLayout.addView(rvNew);
                            rvNew.setTag(Integer.toString(rootLayout.indexOfChild(rvNew)));

                            // The page name, not the group's, is tested, so every checkbox group
                            // on that page re-attaches the host's one manual adapter.
                            if (groupPriceLists.getGroup_name().equals("Lainnya")) {
                                txtServiceManual.setVisibility(View.VISIBLE);
                                btn_add_service.setVisibility(View.VISIBLE);
                                ServiceManualFromDashboardAdapter serviceManualAdapter = service.serviceManualAdapter;
                                layoutManagerManual = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                rv_manual.setLayoutManager(layoutManagerManual);
                                rv_manual.setAdapter(serviceManualAdapter);
                            }

                            final List<PriceLists> priceList = g.price_lists;

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            ServiceInputDetailFromDashboardAdapter adapter = new ServiceInputDetailFromDashboardAdapter(context, g.price_lists);
                            // The host gathers each checkbox adapter from every page; recreating
                            // this view appends fresh ones.
                            service.adapterList.add(adapter);

                            rvNew.setLayoutManager(linearLayoutManager);
                            rvNew.setAdapter(adapter);

                            // Each checkbox group sets this listener again, but all versions
                            // behave the same. A click adds an empty manual row (blank name, price
                            // 0, quantity 0) at the end, then scrolls to it. For example, with 2
                            // rows the row is inserted at 2 and position 2 is shown.
                            btn_add_service.setOnClickListener(v1 -> {
                                        ServiceManualsAttributes attr = new ServiceManualsAttributes();
                                        attr.setName("");
                                        attr.setPrice(0);
                                        attr.setQuantity(0);
                                        service.serviceManualAdapter.addItem(attr, service.serviceManualAdapter.getItemCount());
                                        rv_manual.scrollToPosition(service.serviceManualAdapter.getItemCount() - 1);
                                    }
                            );
                        }
                    }
                }


            }
        }
        return v;
    }
}
