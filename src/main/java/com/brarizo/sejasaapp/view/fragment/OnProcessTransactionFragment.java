/*
 * Loads wallet transactions page by page from getOnProgressTransactions into a RecyclerView,
 * keeping only those whose state_text is "Menunggu Proses" or "Sedang Diproses". onCreateView
 * creates the list and adapter and fetches page 1, and a scroll listener fetches currentPage
 * whenever the last row is fully visible and nothing is pending. getHistory appends a placeholder
 * "load" row and enqueues the request. Its callback either logs the user out to the login screen
 * on a 401 or passes the result to setupAfterCallGetApi, which removes the placeholder, appends
 * matching rows and clears isLoading. The list, currentPage, isLoading and isLoadFirstTime tie
 * these steps together.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.WalletTransactionAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.wallet.Transaction;
import com.brarizo.sejasaapp.model.v2.base.wallet.TransactionsResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnProcessTransactionFragment extends Fragment {
    /**
     * Shared by the fragment and each adapter it builds; during a load, its last row may be the
     * placeholder.
     */
    List<Transaction> list;
    LinearLayout loadingLayout, emptyLayout;
    RecyclerView rvOn;
    private WalletTransactionAdapter adapter;
    /**
     * Page the scroll listener asks for next; setupAfterCallGetApi raises it.
     */
    private int currentPage = 1;
    /**
     * True from a bottom-of-list request until setupAfterCallGetApi finishes; it stops duplicate
     * requests while scrolling.
     */
    private boolean isLoading = false;
    /**
     * Stays true until a non-empty page arrives; afterwards, failures toast instead of showing the
     * empty layout.
     */
    private boolean isLoadFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_process_transaction, container, false);
        list = new LinkedList<>();
        rvOn = view.findViewById(R.id.rv_on);
        loadingLayout = view.findViewById(R.id.layout_on_loading);
        emptyLayout = view.findViewById(R.id.layout_on_empty);

        adapter = new WalletTransactionAdapter(getActivity(), list);
        rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOn.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        rvOn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // An empty list gives -1 (NO_POSITION) on both sides, so this matches with no
                    // rows too; with 15 rows it matches when row 14 is fully visible.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        //bottom of list!
                        executeGetReview(currentPage);
                        adapter.setLoading(true);
                        // Retrofit runs the callback later on the main thread, so setting the flag
                        // after enqueue still blocks further scroll requests in time.
                        isLoading = true;
                    }
                }
            }
        });
        // The first call passes currentPage 1, which resets the adapter, shows the loading layout
        // and fetches page 1.
        executeGetReview(currentPage);

        return view;
    }

    /**
     * A page of 1 or less swaps in a fresh adapter and layout manager over the same list and
     * fetches page 1; the loading view appears only while nothing has loaded yet. Any higher page
     * is fetched directly.
     */
    private void executeGetReview(int page) {
        adapter.setLoading(true);
        if (page <= 1) {
            if (isLoadFirstTime) {
                setupLayout("LOADING");
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOn.setAdapter(adapter);
            } else {
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOn.setAdapter(adapter);
            }
            getHistory(1);
        } else {
            getHistory(page);
        }
    }

    /**
     * Exactly one of list, loading or empty view is visible for "IDLE", "LOADING" or "EMPTY"; an
     * unknown string hides them all.
     */
    void setupLayout(String condition) {
        rvOn.setVisibility(condition.equals("IDLE") ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(condition.equals("LOADING") ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(condition.equals("EMPTY") ? View.VISIBLE : View.GONE);
    }

    private void getHistory(final int page) {
        // The placeholder row is added only if rows already exist, since the first page uses the
        // loading layout; one of the response paths later removes it.
        if (list.size() > 0) {
            Transaction transaction = new Transaction();
            transaction.setTransaction_type("load");
            transaction.setState_text("");
            transaction.setState("");
            list.add(transaction);
            adapter.notifyItemInserted(list.size() - 1);
        }
        // Sends the mobile token, page, version name and OneSignal user id with each request.
        Call<TransactionsResponse> service = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getActivity())).getOnProgressTransactions(SharedPreferenceUtil.getMobileToken(getActivity()), page, VersionUtil.getVersionName(getActivity()), SharedPreferenceUtil.getOneSignalUserId(getContext()));
        service.enqueue(new Callback<TransactionsResponse>() {
            @Override
            public void onResponse(Call<TransactionsResponse> call, Response<TransactionsResponse> response) {
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                        // Intercom is logged out only in release mode, and any exception from it
                        // is just logged.
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    // The activity is required from here to start the login screen and to finish.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Shows the JSON error body's "message" field, or the exception message if
                    // reading or parsing fails.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String reason = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), reason, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Ends this activity and those below it with the same affinity, so the user
                    // cannot navigate back here.
                    getActivity().finishAffinity();
                } else {
                    if (response.isSuccessful()) {
                        // An error field in a successful response is treated the same as a failed
                        // call.
                        if (response.body().getError() != null) {
                            setupAfterCallGetApi(null);
                        } else {
                            if (response.body().getTransactions().isEmpty()) {
                                if (isLoadFirstTime) {
                                    setupLayout("EMPTY");
                                }
                                adapter.setLoading(false);
                            } else {
                                // setupAfterCallGetApi removes the placeholder only for a null
                                // body, so it is removed here for a non-empty page.
                                if (list.size() > 0) {
                                    list.remove(list.size() - 1);
                                    adapter.notifyItemRemoved(list.size());
                                }
                                setupAfterCallGetApi(response.body());
                            }
                        }
                    } else {
                        setupAfterCallGetApi(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionsResponse> call, Throwable t) {
                // A network failure is handled like an unsuccessful response.
                setupAfterCallGetApi(null);
            }
        });
    }

    /**
     * A null body means an error field, an unsuccessful response or a network failure, and removes
     * the placeholder row if rows exist. currentPage advances only on a
     * non-empty page, so a failed page is requested again on the next scroll. After pages 1 and 2
     * load, currentPage is 3. Nothing is done once the fragment has left its activity.
     */
    private void setupAfterCallGetApi(TransactionsResponse body) {
        if (getActivity() == null) return;
        if (body == null && list.size() > 0) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
        if (body != null) {
            if (body.getTransactions() != null) {
                if (body.getTransactions().size() > 0) {
                    // Marks the first load done, so later failures produce a toast.
                    isLoadFirstTime = false;
                    currentPage++;

                    setupLayout("IDLE");
                    for (int i = 0; i < body.getTransactions().size(); i++) {
                        // Both labels are matched case-insensitively; a page of 8 rows with 2
                        // matches adds 2 rows, while currentPage still goes up by one.
                        if (body.getTransactions().get(i).getState_text().equalsIgnoreCase("Menunggu Proses") || body.getTransactions().get(i).getState_text().equalsIgnoreCase("Sedang Diproses")) {
                            Transaction m = body.getTransactions().get(i);
                            list.add(m);
                        }
                    }
                    adapter.setTransactionList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isLoadFirstTime) {
                        setupLayout("EMPTY");
                    }
                }
            } else {
                if (isLoadFirstTime) {
                    setupLayout("EMPTY");
                } else {
                    Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (isLoadFirstTime) {
                setupLayout("EMPTY");
            } else {
                Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
            }
        }
        // Every path past the check above reaches this, so the next scroll to the bottom can
        // request again.
        adapter.setLoading(false);
        isLoading = false;
    }

}
